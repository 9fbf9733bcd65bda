/*
 * Keeps one switch-account button per game activity. Chained setters configure it before it is
 * shown. showFloat adds the button to the activity's content the first time and afterwards only
 * makes it visible; after setShow(false) it does nothing. A click hides the button, reports a
 * statistics event and logs out through JSMasterSDK. Once logout succeeds, a new LoginDialog opens
 * with the stored login callback.
 */
package com.lib.jsmaster.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jsgame.master.api.JSMasterBaseSDK;
import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.lib.jsmaster.sdk.JSMasterSDK;
import com.lib.jsmaster.weiget.LoginDialog;

/**
 * A small button over the game activity. A click switches account: the channel logs out and the
 * login dialog opens again; the new login reaches the switch callback through the SDK.
 */
public class FloatView {
    /**
     * Replaced whenever getInstance is called with another context, so settings made on an older
     * activity's instance are not carried over.
     */
    private static FloatView instance;
    private final Activity activity;
    private String channel;
    private JSMasterCallBack<JSMasterGotUserInfo> loginCallBack;
    private JSMasterBaseSDK.StatisticsCallBack statistics;
    private JSMasterGotUserInfo userInfo;
    private boolean show;
    private Button button;

    private FloatView(Activity activity) {
        this.activity = activity;
    }

    /** One instance over the game activity; a new game activity gets a new one. */
    public static FloatView getInstance(Context context) {
        // The context must be the Activity itself, because both the identity comparison and the
        // cast depend on it.
        if (instance == null || instance.activity != context) {
            instance = new FloatView((Activity) context);
        }
        return instance;
    }

    public FloatView setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public FloatView setLoginCallBack(JSMasterCallBack<JSMasterGotUserInfo> loginCallBack) {
        this.loginCallBack = loginCallBack;
        return this;
    }

    public FloatView setTestMode(boolean testMode) {
        // Test mode is kept on TestDialog's static flag rather than on this instance, so it
        // applies to every instance alike.
        TestDialog.isShow = testMode;
        return this;
    }

    public FloatView setStatistics(JSMasterBaseSDK.StatisticsCallBack statistics) {
        this.statistics = statistics;
        return this;
    }

    /** The signed-in user that the float acts for. */
    public void initAnti(JSMasterGotUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void showFloat() {
        if (!show) {
            return;
        }
        // The button is created and added only once, so repeated showFloat calls do not stack
        // buttons in the layout.
        if (button == null) {
            button = new Button(activity);
            button.setText("切换账号");
            button.setTextColor(Color.WHITE);
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFF0D47A1));
            background.addState(new int[0], new ColorDrawable(0xFF1E88E5));
            button.setBackground(background);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switchAccount();
                }
            });
            activity.addContentView(button, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        button.setVisibility(View.VISIBLE);
    }

    private void switchAccount() {
        // The button is hidden first so it cannot be clicked again while logout and the new login
        // run. It only reappears through another showFloat.
        button.setVisibility(View.GONE);
        if (statistics != null) {
            // The event text is the channel, "switch_account" and the user's channel uid, for
            // example "yyb switch_account <uid>". initAnti must have been called beforehand,
            // because userInfo is read here.
            statistics.onEvent(channel + " switch_account " + userInfo.getChanenelUid());
        }
        JSMasterSDK.getInstance().logout(activity, new JSMasterCallBack<String>() {
            @Override
            public void onSuccess(String msg) {
                // The dialog hands the chosen platform to YSDK, and the login result reaches
                // loginCallBack through the SDK. The dialog itself only calls loginCallBack when
                // it is cancelled.
                new LoginDialog(activity, loginCallBack).show();
            }

            @Override
            public void onFailed(JSMasterErrorInfo errorInfo) {
            }
        });
    }
}
