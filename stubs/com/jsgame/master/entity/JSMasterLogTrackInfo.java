/* Replacement for the JSMaster base SDK, which no registry serves: a log-track record (here it goes to the log). */
package com.jsgame.master.entity;

import android.content.Context;

import com.jsgame.master.api.JSMasterBaseSDK;
import com.jsgame.master.utils.LogUtil;

public class JSMasterLogTrackInfo {
    private final String text;

    private JSMasterLogTrackInfo(String text) {
        this.text = text;
    }

    public static JSMasterLogTrackInfo getInstance(Context context, JSMasterBaseSDK sdk, String type, String msg, String extra) {
        return new JSMasterLogTrackInfo(sdk.getChannelName() + " " + type + ": " + msg + (extra == null ? "" : " " + extra));
    }

    public void commitmsg() {
        LogUtil.e("logTrack", text);
    }
}
