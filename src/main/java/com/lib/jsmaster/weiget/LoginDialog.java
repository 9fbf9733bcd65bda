/*
 * Builds a titled dialog with a vertical pair of buttons, one per YSDK platform. Each button
 * dismisses the dialog and then calls YSDKApi.login for its platform. The callback passed in is
 * used only on cancel. Login success or failure is reported through YSDK's user listener instead.
 */
package com.lib.jsmaster.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

/**
 * Asks the player to log in with QQ or WeChat. A choice starts that YSDK login, whose result reaches
 * the YSDK user listener; closing the dialog without a choice reports a cancel to callBack.
 */
public class LoginDialog extends Dialog {

    public LoginDialog(Activity activity, final JSMasterCallBack<JSMasterGotUserInfo> callBack) {
        super(activity);
        setTitle("登录");
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(loginButton(activity, "QQ登录", ePlatform.QQ));
        layout.addView(loginButton(activity, "微信登录", ePlatform.WX));
        setContentView(layout);
        // A cancel listener fires on back press or a cancelling touch, but not on dismiss(). The
        // buttons' own dismiss therefore never reports a cancel.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callBack.onFailed(new JSMasterErrorInfo(-100102, "取消登录"));
            }
        });
    }

    private Button loginButton(Activity activity, String text, final ePlatform platform) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before YSDK takes over, so it is already gone when the
                // login result arrives.
                dismiss();
                YSDKApi.login(platform);
            }
        });
        return button;
    }
}
