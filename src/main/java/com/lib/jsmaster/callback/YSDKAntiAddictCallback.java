/*
 * Turns YSDK anti-addiction notices into an alert dialog that holds the notice text. A logout-type
 * notice also logs out of YSDK and clears the SDK's shared logged-in flag. It then fails the
 * switch-account callback with -100104 and the notice text, which is how the game learns the
 * player was sent off.
 */
package com.lib.jsmaster.callback;

import android.app.AlertDialog;
import android.content.Context;

import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.lib.jsmaster.sdk.JSMasterSDK;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.AntiAddictRet;

/**
 * Shows YSDK's anti-addiction notices. A notice that sends the player off logs out and reaches the
 * switch-account callback's onFailed.
 */
public class YSDKAntiAddictCallback implements AntiAddictListener {
    private final Context mContext;
    private final JSMasterCallBack<JSMasterGotUserInfo> switchCallBack;

    public YSDKAntiAddictCallback(Context context, JSMasterCallBack<JSMasterGotUserInfo> callBack) {
        this.mContext = context;
        this.switchCallBack = callBack;
    }

    @Override
    public void onTimeLimitNotify(AntiAddictRet ret) {
        new AlertDialog.Builder(mContext).setTitle("健康游戏提示").setMessage(ret.content)
                .setPositiveButton("知道了", null).show();
        // Every other notice type only shows the dialog, and the player stays logged in.
        if (ret.type == AntiAddictRet.TYPE_LOGOUT) {
            YSDKApi.logout();
            JSMasterSDK.isLogined = false;
            switchCallBack.onFailed(new JSMasterErrorInfo(-100104, ret.content));
        }
    }
}
