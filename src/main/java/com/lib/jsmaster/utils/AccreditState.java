/*
 * Stores and reads the name of the last authorised YSDK platform under a single key in a private
 * SharedPreferences file.
 */
package com.lib.jsmaster.utils;

import android.content.Context;

import com.tencent.ysdk.framework.common.ePlatform;

/**
 * The channel ("QQ" or "WX") that the player last authorised, kept in SharedPreferences so that a
 * later start can log in again without asking.
 */
public class AccreditState {
    private static final String PREFS = "jsmaster_accredit";
    private static final String KEY_CHANNEL = "channel";

    public static void setChannel(Context context, ePlatform platform) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_CHANNEL, platform == ePlatform.None ? "" : platform.name()).apply();
    }

    /** "" when no channel was authorised. */
    public static String getChannel(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CHANNEL, "");
    }
}
