/*
 * Stand-in for YSDK (Tencent's channel SDK, a sign-in and billing service), which no registry serves.
 * Login makes a local record (a steady open id per platform, new tokens) and hands it to the user
 * listener; recharge answers unpaid unless a test's own call says otherwise. The rest keeps what it is
 * told, and YSDK's own part (a notice, a crash, a share) can be played by a run.
 */
package com.tencent.ysdk.api;

import android.app.ActivityThread;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.HashMap;
import java.util.UUID;

public final class YSDKApi {
    public static boolean inited;
    public static UserListener userListener;
    public static AntiAddictListener antiAddictListener;
    public static BuglyListener buglyListener;
    public static IScreenImageCapturer screenCapturer;
    /** zoneId, zoneName, roleId, roleName, roleCTime, level of the last role report. */
    public static Object[] roleInfo;
    public static boolean antiAddictGameRunning;
    public static Intent lastActivityResult;

    private static UserLoginRet record;
    private static int nextLoginFlag;
    private static PayRet nextPay;

    private YSDKApi() {
    }

    public static void init() {
        inited = true;
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void login(ePlatform platform) {
        UserLoginRet ret = new UserLoginRet();
        ret.flag = nextLoginFlag;
        nextLoginFlag = 0;
        ret.platform = platform.ordinal();
        if (ret.flag == 0) {
            // The account of this platform on this device: made at its first login, then kept.
            SharedPreferences device = ActivityThread.currentApplication().getSharedPreferences("ysdk_device", 0);
            ret.open_id = device.getString(platform.name(), UUID.randomUUID().toString().replace("-", "").toUpperCase());
            device.edit().putString(platform.name(), ret.open_id).apply();
            ret.accessToken = UUID.randomUUID().toString();
            ret.payToken = UUID.randomUUID().toString();
            ret.pf = "desktop_m_" + platform.name().toLowerCase();
            ret.pf_key = UUID.randomUUID().toString();
            record = ret;
        }
        // The listener is called here, before login returns, whereas in YSDK the login result
        // arrives later, once the player has signed in through QQ or WeChat.
        userListener.OnLoginNotify(ret);
    }

    /** Fills ret with the cached record and returns its platform; with none, ret.flag stays non-zero and 0 is returned. */
    public static int getLoginRecord(UserLoginRet ret) {
        if (record == null) {
            ret.flag = 3100;
            return 0;
        }
        record.copyTo(ret);
        return record.platform;
    }

    public static void logout() {
        record = null;
    }

    /** Answers unpaid, unless a test's own call to answerNextRecharge said otherwise. */
    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData, String ext, PayListener listener) {
        PayRet ret = nextPay;
        nextPay = null;
        if (ret == null) {
            ret = new PayRet();
            ret.payState = 1;
        }
        if (ret.ret == 0 && ret.payState == 0) {
            ret.realSaveNum = Integer.parseInt(saveValue);
        }
        ret.extendInfo = ext;
        // The listener runs before recharge returns, whereas in YSDK the result comes later, after
        // the player has gone through its pay screen.
        listener.OnPayNotify(ret);
    }

    public static void reportGameRoleInfo(String zoneId, String zoneName, String roleId, String roleName, long roleCTime, long level, long balance, HashMap<String, String> ext) {
        roleInfo = new Object[]{zoneId, zoneName, roleId, roleName, roleCTime, level};
    }

    public static void setAntiAddictGameStart() {
        antiAddictGameRunning = true;
    }

    public static void setAntiAddictGameEnd() {
        antiAddictGameRunning = false;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setScreenCapturer(IScreenImageCapturer capturer) {
        screenCapturer = capturer;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the intent is kept and both codes are ignored, whereas YSDK hands the result back
        // into its QQ or WeChat login flow.
        lastActivityResult = data;
    }

    // ---- for tests and runs: what the real YSDK and its servers would do ----

    /** The next login ends in this YSDK flag (1001, 2002, 3100, ...) instead of a record. */
    public static void failNextLogin(int flag) {
        nextLoginFlag = flag;
    }

    /** The next recharge answers with this: ret 0 and a payState (0 paid), or a non-zero ret and a flag. */
    public static void answerNextRecharge(int ret, int payState, int flag) {
        nextPay = new PayRet();
        nextPay.ret = ret;
        nextPay.payState = payState;
        nextPay.flag = flag;
    }

    /** YSDK's anti-addiction server sends a notice. */
    public static void sendAntiAddictNotice(int type, String content) {
        antiAddictListener.onTimeLimitNotify(new AntiAddictRet(type, content));
    }

    /** A crash happens: YSDK asks for the extra info of its report. */
    public static String crashExtMessage() {
        return buglyListener.OnCrashExtMessageNotify();
    }

    /** YSDK's share takes a screenshot of the game. */
    public static Bitmap shareScreen() {
        return screenCapturer.caputureImage();
    }
}
