/* Replacement for the JSMaster base SDK, which no registry serves: the config, read from the manifest's <meta-data>. */
package com.jsgame.master.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class ConfigUtil {
    public static final String GAME_ID = "JSMASTER_GAME_ID";
    public static final String APP_KEY = "JSMASTER_APP_KEY";
    public static final String DEBUG = "JSMASTER_DEBUG";
    /** The JSMaster backend's address. */
    public static final String SERVER = "JSMASTER_SERVER";

    /** The values of these keys; a key with no meta-data is left out. */
    public static Map<String, String> loadConfig(Context context, String[] keys) {
        Map<String, String> config = new HashMap<>();
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            for (String key : keys) {
                if (metaData != null && metaData.containsKey(key)) {
                    config.put(key, String.valueOf(metaData.get(key)));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("config: " + e);
        }
        return config;
    }

    public static String get(Context context, String key) {
        return loadConfig(context, new String[]{key}).get(key);
    }

    public static String getAppgameAppId(Context context) {
        return get(context, GAME_ID);
    }
}
