/*
 * Assembles the member-center query from the SDK's config and the user's ids and signs it with
 * MemberSign. It then starts CSWebviewActivity on the signed address.
 */
package com.lib.jsmaster.utils;

import android.app.Activity;
import android.content.Intent;

import com.jsgame.master.entity.JSMasterConfigInfo;
import com.lib.jsmaster.sdk.JSMasterSDK;

/**
 * Opens the QQ member center of a user in CSWebviewActivity. The address carries the same params,
 * in the same order, that its signature is made of.
 */
public class QQMembersUtil {

    public static void sendQQRequest(Activity activity, String zoneId, String userName, String openId, String openKey) {
        JSMasterConfigInfo configInfo = JSMasterSDK.getInstance().configInfo;
        // The signature covers exactly this text. Any change to field order or format here
        // therefore changes the signature too, and the URL and the signature stay in step only
        // because both use this same string.
        String params = "appid=" + configInfo.getSdkConfigMap().get("qqId") + "&openid=" + openId + "&openkey=" + openKey
                + "&roleid=" + userName + "&partition=" + zoneId;
        Intent intent = new Intent(activity, CSWebviewActivity.class);
        intent.putExtra("url", "https://mq.vip.qq.com/m/game/embed?" + params + "&signature=" + MemberSign.memberSign(configInfo, params));
        intent.putExtra("title", "会员中心");
        activity.startActivity(intent);
    }
}
