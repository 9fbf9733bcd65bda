/*
 * Replacement for the JSMaster base SDK, which no registry serves: the base that a channel adapter
 * extends. It keeps the game activity and the config, asks for permissions, registers the broadcast
 * receiver and signs the channel user in on the JSMaster backend. The channel's own members are abstract.
 */
package com.jsgame.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;

import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.contacts.JSMasterGameAction;
import com.jsgame.master.entity.JSMasterConfigInfo;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.member.JSMasterMemberInfo;
import com.jsgame.master.entity.pay.JSMasterCpPayInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.jsgame.master.entity.user.JSMasterPlatformSubUserInfo;
import com.jsgame.master.utils.BroadCastUtils;
import com.jsgame.master.utils.ConfigUtil;
import com.jsgame.master.utils.JSHttpUtil;
import com.jsgame.master.utils.JSPermissionUtil;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class JSMasterBaseSDK {
    /** The shortest time between two pays, in ms. */
    public static final long PAY_INTERVAL = 2000;

    /** Event reports of the SDK's views, which the game hands in. */
    public interface StatisticsCallBack {
        void onEvent(String event);
    }

    /** The game's screenshot for sharing, which the game hands in. */
    public interface CapturerCallBack {
        Bitmap caputureImage();
    }

    public Activity mActivity;
    public JSMasterConfigInfo configInfo;
    public boolean debug;
    protected JSMasterCallBack<JSMasterGotUserInfo> loginCallBack;
    public StatisticsCallBack statisticsCallBack;
    public CapturerCallBack capturerCallback;
    /** When the last pay went through (SystemClock.uptimeMillis), 0 before the first. */
    protected long startTime;

    public void initGameActivity(Activity activity) {
        mActivity = activity;
        String[] channelKeys = getConfigKeys();
        String[] keys = Arrays.copyOf(channelKeys, channelKeys.length + 1);
        keys[keys.length - 1] = ConfigUtil.APP_KEY;
        configInfo = new JSMasterConfigInfo(ConfigUtil.loadConfig(activity, keys));
        debug = Boolean.parseBoolean(ConfigUtil.get(activity, ConfigUtil.DEBUG));
        JSPermissionUtil.requestPermissions(activity);
        BroadCastUtils.registerBroadcast(activity);
    }

    public void setStatisticsCallBack(StatisticsCallBack callBack) {
        statisticsCallBack = callBack;
    }

    public void setCapturerCallback(CapturerCallBack callBack) {
        capturerCallback = callBack;
    }

    /** The double-click guard: true, with a new stamp, only when PAY_INTERVAL has passed since the last one. */
    protected boolean timeOut(long lastTime) {
        long now = SystemClock.uptimeMillis();
        if (lastTime != 0 && now - lastTime < PAY_INTERVAL) {
            return false;
        }
        startTime = now;
        return true;
    }

    public void login(Context context, JSMasterCallBack<JSMasterGotUserInfo> callBack) {
        loginCallBack = callBack;
    }

    /** Signs the channel user (the map of its channel login) in on the JSMaster backend. */
    public void onGotUserInfo(Activity activity, String channel, Map<String, String> channelUser, final JSMasterCallBack<JSMasterGotUserInfo> callBack) {
        Map<String, String> params = new HashMap<>(channelUser);
        params.put("game_id", ConfigUtil.getAppgameAppId(activity));
        params.put("channel", channel);
        JSHttpUtil.post(activity, "/user/login", params, new JSMasterCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                JSMasterGotUserInfo userInfo = new JSMasterGotUserInfo();
                userInfo.setUserName(data.optString("username"));
                userInfo.setToken(data.optString("token"));
                userInfo.setSession_id(data.optString("session_id"));
                userInfo.setTimestamp(data.optString("timestamp"));
                userInfo.setRegister_time(data.optString("register_time"));
                userInfo.setRegister(data.optBoolean("register"));
                userInfo.setPay_times(data.optInt("pay_times"));
                userInfo.setMonney(data.optString("money"));
                callBack.onSuccess(userInfo);
            }

            @Override
            public void onFailed(JSMasterErrorInfo errorInfo) {
                callBack.onFailed(errorInfo);
            }
        });
    }

    public void onCreate(Context context) {
    }

    public void doPayBySDK(Context context, JSMasterCpPayInfo payInfo, JSMasterCallBack<Bundle> callBack) {
    }

    public void submitUserInfo(Context context, JSMasterGameAction gameAction, JSMasterPlatformSubUserInfo userInfo) {
    }

    public void setFloatViewSwitchAccountListener(Context context, JSMasterCallBack<JSMasterGotUserInfo> callBack) {
    }

    public void onGetQQMemberUI(String zoneId) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onStop(Context context) {
    }

    public void onDestroy(Context context) {
    }

    public void destroySDK(Context context) {
    }

    public void onRestart(Context context) {
    }

    public void onNewIntent(Context context, Intent intent) {
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    public abstract JSMasterMemberInfo onGetMemberInfo(Context context);

    public abstract void logout(Context context, JSMasterCallBack<String> callBack);

    public abstract boolean hadPlatformQuitUI();

    public abstract String[] getConfigKeys();

    public abstract String getChannelName();

    public abstract String getUsername();

    public abstract String getPlatformVersion();
}
