/*
 * Builds the extra text that YSDK attaches to crash reports from the SDK's channel name and YSDK's
 * cached login record.
 */
package com.lib.jsmaster.callback;

import com.lib.jsmaster.sdk.JSMasterSDK;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * Extra info for YSDK's crash reports: the channel and the open id of who is signed in, or none.
 */
public class YSDKBuglyCallback implements BuglyListener {

    @Override
    public String OnCrashExtMessageNotify() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        // A record flag of 0 means a login is on record. Any other flag yields open_id=none, for
        // example "channel=yyb;open_id=none" before anyone has logged in.
        return "channel=" + JSMasterSDK.getInstance().getChannelName() + ";open_id=" + (ret.flag == 0 ? ret.open_id : "none");
    }
}
