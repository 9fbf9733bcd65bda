/*
 * Starts statistics collection when the application process is created, giving YSDKDataStat the
 * loaded dmpAppID and dmpAppkey config values.
 */
package com.lib.jsmaster.sdk;

import android.app.Application;

import com.jsgame.master.utils.ConfigUtil;
import com.lib.jsmaster.utils.YSDKDataStat;

public class JSMasterApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        YSDKDataStat.init(this, ConfigUtil.loadConfig(this, new String[]{"dmpAppID", "dmpAppkey"}));

    }

}
