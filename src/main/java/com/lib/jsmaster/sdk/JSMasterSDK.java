/*
 * Adapts the shared JSMasterBaseSDK flow to YSDKApi. It initializes the library and runs QQ or WX
 * login: login is automatic when the stored login record matches the requested or saved channel,
 * and otherwise goes through authorization or a LoginDialog. It pays by requesting an order from
 * the server and then calling YSDKApi.recharge. Fields carry state between calls: getYsdkLogin's
 * listener fills userName, registerTime and pay_times, which doPayBySDK passes to
 * JSMasterUtil.trigger, and doPayBySDK keeps the pay request so a broadcast can restart it.
 * onCreate must run before login, since both login paths stop with a toast until isInited is set.
 */
package com.lib.jsmaster.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.jsgame.master.api.JSMasterBaseSDK;
import com.jsgame.master.callback.JSMasterBroadcastCallBack;
import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.callback.JSMasterTriggerCallBack;
import com.jsgame.master.contacts.JSMasterGameAction;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.member.JSMasterMemberInfo;
import com.jsgame.master.entity.pay.JSMasterCpPayInfo;
import com.jsgame.master.entity.pay.JSMasterGotPayInfo;
import com.jsgame.master.entity.pay.JSMasterPayChannel;
import com.jsgame.master.entity.user.JSMasterCpUserInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.jsgame.master.entity.user.JSMasterPlatformSubUserInfo;
import com.jsgame.master.utils.BroadCastUtils;
import com.jsgame.master.utils.JSMasterUtil;
import com.jsgame.master.utils.JSPermissionGroup;
import com.jsgame.master.utils.JSPermissionUtil;
import com.jsgame.master.utils.LogUtil;
import com.jsgame.master.utils.NetworkUtil;
import com.lib.jsmaster.callback.YSDKAntiAddictCallback;
import com.lib.jsmaster.callback.YSDKBuglyCallback;
import com.lib.jsmaster.callback.YSDKPayCallback;
import com.lib.jsmaster.callback.YSDKUserCallback;
import com.lib.jsmaster.http.CSGotPayOrderTask;
import com.lib.jsmaster.utils.AccreditState;
import com.lib.jsmaster.utils.CSWebviewActivity;
import com.lib.jsmaster.utils.Constant;
import com.lib.jsmaster.utils.FloatView;
import com.lib.jsmaster.utils.MemberSign;
import com.lib.jsmaster.utils.QQMembersUtil;
import com.lib.jsmaster.utils.TestDialog;
import com.lib.jsmaster.utils.YSDKDataStat;
import com.lib.jsmaster.weiget.LoginDialog;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JSMasterSDK extends JSMasterBaseSDK {

    /**
     * Lazily created single instance returned by getInstance; the login and pay callbacks receive
     * it as masterSDK.
     */
    private static JSMasterSDK masterSDK;
    /**
     * Set by onCreate after YSDKApi.init; gates login, activity-result forwarding and the process
     * exit in onDestroy.
     */
    private boolean isInited = false;
    private Activity gameActivity;
    /**
     * Set by setFloatViewSwitchAccountListener; when null, a successful login neither forwards the
     * user nor shows the float view.
     */
    private JSMasterCallBack<JSMasterGotUserInfo> switchCallBack;
    /**
     * Read by onGetMemberInfo to decide whether member info exists; logout resets it to false.
     */
    public static boolean isLogined;
    /**
     * Order id of the latest created order, passed to YSDKApi.recharge as its extra value.
     */
    public static String ysdkExt = "";
    private static int permanentSessionsCleared = 0;

    /**
     * Pay request kept by doPayBySDK so the broadcast receiver can run yybPay again with the same
     * data.
     */
    private JSMasterCpPayInfo mPayInfo;
    private JSMasterCallBack<Bundle> mPayCallBack;
    /**
     * registerTime, userName and pay_times are filled from the login result map and later fed into
     * the pay trigger check.
     */
    Long registerTime;
    String userName;
    int pay_times = 0;

    public static JSMasterSDK getInstance() {
        // The second null check inside the lock keeps two racing threads from each building an
        // instance.
        if (masterSDK == null) {
            synchronized (JSMasterSDK.class) {
                if (masterSDK == null) {
                    masterSDK = new JSMasterSDK();
                }
            }
        }
        return masterSDK;
    }

    @Override
    public void initGameActivity(final Activity activity) {
        // The location permission group is added before the base class handles the activity.
        JSPermissionUtil.addPermissionGroup(JSPermissionGroup.LOCATION);
        super.initGameActivity(activity);
        gameActivity = activity;

        /**
         *设置广播回调
         */
        BroadCastUtils.setBroadcastReceiverBack(new JSMasterBroadcastCallBack() {
                                                    @Override
                                                    public void onReceiver(Context context, Intent intent) {
                                                        // Restarts payment with the request saved by the
                                                        // most recent doPayBySDK call.
                                                        yybPay(mPayInfo, mPayCallBack);
                                                    }

                                                    @Override
                                                    public void onReceiver(Context context, String json, int flag) {
                                                        try {
                                                            JSMasterGotUserInfo userInfo = new JSMasterGotUserInfo();
                                                            JSONObject jb = new JSONObject(json);
                                                            // getString throws JSONException for a missing key,
                                                            // so a payload lacking session_id, username, token
                                                            // or timestamp never reaches loginCallBack. userName
                                                            // is assigned before token is read, so it can
                                                            // already be updated when the later keys are
                                                            // missing.
                                                            String session_id = jb.getString("session_id");
                                                            userName = jb.getString("username");
                                                            String token = jb.getString("token");
                                                            String stamp = jb.getString("timestamp");

                                                            userInfo.setToken(token);
                                                            userInfo.setSession_id(session_id);
                                                            userInfo.setTimestamp(stamp);
                                                            userInfo.setUserName(userName);
                                                            loginCallBack.onSuccess(userInfo);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }

        );

    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // isInited is set only after YSDKApi.init has run, so login requests made earlier are
        // refused.
        YSDKApi.init();
        isInited = true;
        YSDKApi.setBuglyListener(new YSDKBuglyCallback());
        YSDKApi.setScreenCapturer(new IScreenImageCapturer() {
            @Override
            public Bitmap caputureImage() {
                // Screenshots come from the inherited capturerCallback; with none set, null is
                // returned.
                if (capturerCallback != null) {
                    return capturerCallback.caputureImage();
                }
                return null;
            }
        });
    }


    public void login(Context context, String loginType, JSMasterCallBack<JSMasterGotUserInfo> callBack) {
        super.login(context, callBack);
        // Registers the listener that records userName, registerTime and pay_times before any
        // login is started.
        getYsdkLogin(callBack);
        // A null type always starts QQ authorization. A cached platform that matches the requested
        // type logs in from the stored record. Otherwise authorization starts for the requested
        // type; for example, a cached WX with "QQ" requested starts QQ authorization. A type other
        // than "WX" or "QQ" with no matching cache starts nothing.
        if (loginType == null) {
            // 拉起手Q授权登陆
            YSDKApi.login(ePlatform.QQ);
        } else {
            //获取缓存状态
            ePlatform ep = getPlatform();
            if (ep == ePlatform.WX && loginType.equals("WX")) {
                autoLogin();
            } else if (ep == ePlatform.QQ && loginType.equals("QQ")) {
                autoLogin();
            } else {
                if (loginType.equals("WX")) {
                    // 拉起微信授权登陆
                    YSDKApi.login(ePlatform.WX);
                } else if (loginType.equals("QQ")) {
                    // 拉起手Q授权登陆
                    YSDKApi.login(ePlatform.QQ);
                }
            }
        }
    }

    @Override
    public void login(Context context, JSMasterCallBack<JSMasterGotUserInfo> callBack) {
        super.login(context, callBack);
        if (!isInited) {
            Toast.makeText(context, "尚未初始化", Toast.LENGTH_SHORT).show();
            return;
        }
        // The listener's success callback receives each logged-in user.
        YSDKApi.setUserListener(new YSDKUserCallback(context, masterSDK, callBack, null, new JSMasterCallBack<JSMasterGotUserInfo>() {

            @Override
            public void onSuccess(JSMasterGotUserInfo userInfo) {
                // Only the first such login in the process has its permanent-session flag cleared,
                // because permanentSessionsCleared is static.
                if (permanentSessionsCleared == 0 && userInfo.getPermanent_session()) {
                    userInfo.setPermanent_session(false);
                    permanentSessionsCleared++;
                }
                userInfo.setUserName(userName);
                if (switchCallBack != null) {
                    switchCallBack.onSuccess(userInfo);
                    // The float view is set up with the anti-addiction data of this user and shown
                    // only when a switch-account callback exists.
                    FloatView.getInstance(gameActivity).setChannel(getChannelName()).setLoginCallBack(switchCallBack).setTestMode(masterSDK.debug).setStatistics(statisticsCallBack).initAnti(userInfo);
                    FloatView.getInstance(gameActivity).setShow(true);
                    FloatView.getInstance(gameActivity).showFloat();
                }

                // When the static TestDialog flag is set, a dialog shows the user, and dismissing
                // it shows the float view again.
                if (TestDialog.isShow) {
                    TestDialog.createDialog(mActivity, userInfo)
                            .setOnDismissListener2(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    FloatView.getInstance(context).showFloat();
                                }
                            }).show();
                }
            }

            @Override
            public void onFailed(JSMasterErrorInfo masterErrorInfo) {

            }
        }));
        LoginDialog loginDialog = new LoginDialog(mActivity, loginCallBack);
        // The cached platform must agree with the channel saved by AccreditState for an automatic
        // login; for example, cached QQ with a saved "WX" falls through to the dialog.
        ePlatform ep = getPlatform();
        Log.e("tag", "platform:" + ep);
        Log.e("tag", "baocun platform:" + AccreditState.getChannel(mActivity));
        if (ep == ePlatform.WX && AccreditState.getChannel(mActivity).equals("WX")) {
            autoLogin();
            Log.d("tag", "微信自动登录");
        } else if (ep == ePlatform.QQ && AccreditState.getChannel(mActivity).equals("QQ")) {
            autoLogin();
            Log.d("tag", "qq自动登录");
        } else {
            Log.d("tag", "登录");
            loginDialog.show();
        }


    }

    /**
     * Returns without registering anything, after a toast, when onCreate has not run.
     */
    private void getYsdkLogin(JSMasterCallBack<JSMasterGotUserInfo> callBack) {
        if (!isInited) {
            Toast.makeText(mActivity, "尚未初始化", Toast.LENGTH_SHORT).show();
            return;
        }
        YSDKApi.setUserListener(new YSDKUserCallback(mActivity, masterSDK, callBack, new JSMasterCallBack<Map<String, Object>>() {

            @Override
            public void onSuccess(Map<String, Object> stringObjectMap) {
                userName = String.valueOf(stringObjectMap.get("userName"));
                // registerTime is parsed from the value's string form, so both Long and String
                // values work. pay_times is cast directly and must be an Integer.
                registerTime = Long.valueOf(String.valueOf(stringObjectMap.get("registerTime")));
                pay_times = (int) stringObjectMap.get("pay_times");
            }

            @Override
            public void onFailed(JSMasterErrorInfo masterErrorInfo) {

            }
        }));
    }

    /**
     * Reads the login record kept by YSDKApi and hands it to YSDKUserCallback, with no new
     * authorization.
     */
    private void autoLogin() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        YSDKUserCallback.autoLogin(ret);
    }

    /**
     * 根据缓存判断状态
     */
    public ePlatform getPlatform() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        // Only a record whose flag is 0 yields its stored platform; any other flag gives
        // ePlatform.None, which matches neither branch in the login methods.
        if (ret.flag == 0) {
            return ePlatform.getEnum(ret.platform);
        } else {
            return ePlatform.None;
        }

    }

    /**
     * Builds the member-center page address from one of two bases, chosen by channel, plus a
     * signed query, and opens it in CSWebviewActivity. It returns at once when no one is logged
     * in.
     */
    private void doOnMemberUI(Context context, JSMasterCpUserInfo cpUserInfo) {

        JSMasterMemberInfo memberInfo = onGetMemberInfo(context);
        StringBuffer sb = new StringBuffer();
        if (memberInfo == null) {
            return;
        }
        if (memberInfo.getChannel().equals("QQ")) {
            sb.append("https://mq.vip.qq.com/m/game/embed?");
        } else {
            sb.append("https://mq.vip.qq.com/m/game/embedwx?");
        }
        StringBuffer sbsign = new StringBuffer();
        // The signed string joins appid (the qqId config key), openid, openkey, roleid and
        // partition in this order. MemberSign signs exactly this string, and the same text is
        // reused as the query.
        sbsign.append("appid=" + configInfo.getSdkConfigMap().get("qqId") + "&");
        sbsign.append("openid=" + memberInfo.getOpenId() + "&");
        sbsign.append("openkey=" + memberInfo.getOpenKey() + "&");
        sbsign.append("roleid=" + cpUserInfo.getRoleId() + "&");
        sbsign.append("partition=" + cpUserInfo.getZoneId());
        String sign = MemberSign.memberSign(configInfo, sbsign.toString());


        sb.append(sbsign.toString() + "&signature=" + sign);
        // Only the part up to and including '?' is logged, so the keys and signature stay out of
        // the log.
        Log.i("tag", "url:" + sb.substring(0, sb.indexOf("?") + 1));
        String url = sb.toString();
        Intent intent = new Intent(gameActivity, CSWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "会员中心");
        gameActivity.startActivity(intent);
    }

    @Override
    public void onGetQQMemberUI(final String zoneId) {
        super.onGetQQMemberUI(zoneId);
        // The request is sent only when onGetMemberInfo finds a logged-in user.
        JSMasterMemberInfo memberInfo = getInstance().onGetMemberInfo(gameActivity);
        if (memberInfo != null) {
            QQMembersUtil.sendQQRequest(gameActivity, zoneId, userName, memberInfo.getOpenId(), memberInfo.getOpenKey());
        }

    }

    @Override
    public JSMasterMemberInfo onGetMemberInfo(Context context) {
        JSMasterMemberInfo memberInfo = null;
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        // Logged-in state comes from the static flag, not from the record's flag. WX records use
        // the pay token as openKey, and every other platform uses the access token with channel
        // "QQ".
        if (isLogined) {
            memberInfo = new JSMasterMemberInfo();
            String openId = ret.open_id;
            String openKey;
            if (ePlatform.getEnum(ret.platform) == ePlatform.WX) {
                openKey = ret.getPayToken();
                memberInfo.setChannel("WX");
            } else {
                openKey = ret.getAccessToken();
                memberInfo.setChannel("QQ");
            }
            memberInfo.setOpenId(openId);
            memberInfo.setOpenKey(openKey);
            memberInfo.setObject(ret);
            return memberInfo;
        } else {
            return null;
        }
    }

    @Override
    public void doPayBySDK(Context context, final JSMasterCpPayInfo masterCpPayInfo, final JSMasterCallBack<Bundle> masterPayCallBack) {
        // Nothing happens unless the inherited timeOut check on startTime passes.
        if (timeOut(startTime)) {
            super.doPayBySDK(context, masterCpPayInfo, masterPayCallBack);
            mPayInfo = masterCpPayInfo;
            mPayCallBack = masterPayCallBack;
            // The trigger check gets the login-derived user data. Only result code 2 continues to
            // yybPay; any other code ends the request here.
            JSMasterUtil.trigger(mActivity, getChannelName(), userName, registerTime, pay_times, masterCpPayInfo, new JSMasterTriggerCallBack() {
                @Override
                public void onFinish(int code) {
                    if (code == 2) {
                        yybPay(masterCpPayInfo, masterPayCallBack);
                    }
                }
            });
        }
    }

    /**
     * Holds the order info from the last successful order request.
     */
    public JSMasterGotPayInfo gotPayInfo;
    private void yybPay(JSMasterCpPayInfo masterCpPayInfo, JSMasterCallBack<Bundle> masterPayCallBack) {

        Map<String, Object> paymap = new HashMap<>();
        UserLoginRet ret = new UserLoginRet();
        // Platform 1 puts the pay token into "openkey" and 2 puts the access token. Any other
        // value leaves "openkey" out.
        int platform = YSDKApi.getLoginRecord(ret);
        if (platform == 1) {
            paymap.put("openkey", ret.getPayToken());
        } else if (platform == 2) {
            paymap.put("openkey", ret.getAccessToken());
        }
        paymap.put("openID", ret.open_id);
        paymap.put("pf", ret.pf);
        paymap.put("pfkey", ret.pf_key);
        paymap.put("zoneid", masterCpPayInfo.getZoneId());
        paymap.put("unequal_warning", Constant.existBlance);
        // The pay channel bundles the channel name "yyb", the access token kept by
        // YSDKUserCallback, the pay request and the parameter map for the order request.
        JSMasterPayChannel channel = new JSMasterPayChannel(mActivity, getChannelName(), YSDKUserCallback.accessToken, masterCpPayInfo, paymap);
        getyybOrder(masterCpPayInfo, channel, masterPayCallBack);
    }

    public void getyybOrder(final JSMasterCpPayInfo masterCpPayInfo, final JSMasterPayChannel channel, final JSMasterCallBack<Bundle> masterPayCallBack) {

        LogUtil.i("==========onGotOrderInfo==========");
        // Without a network a toast is shown and the pay callback is not called at all.
        if (!NetworkUtil.isNetworkConnected(mActivity)) {
            Toast.makeText(mActivity, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
            return;
        }
        CSGotPayOrderTask.newInstance(mActivity).doRequest(channel,new JSMasterCallBack<JSMasterGotPayInfo>() {
            public void onSuccess(JSMasterGotPayInfo csMasterGotPayInfo) {
                LogUtil.d("生成订单成功");
                // A ratio of 0 becomes 10. For example, an amount of "6" becomes a saveValue of
                // "60", and "6.5" becomes 65 after truncation to int.
                if (masterCpPayInfo.getRatio() == 0) {
                    masterCpPayInfo.setRatio(10);
                }
                gotPayInfo = csMasterGotPayInfo;
                // The recharge call always uses zone "1", whatever zone the pay request carries;
                // that zone went only into the order parameters.
                String zoneId = "1";
                String saveValue = String.valueOf((int) (Float.valueOf(masterCpPayInfo.getAmount()) * masterCpPayInfo.getRatio()));
                ysdkExt =csMasterGotPayInfo.getOrderId();
                boolean isCanChange = false;
                LogUtil.e("区服：" + zoneId + "   saveValue:" + saveValue + "    ysdkExt:" + ysdkExt+"   Ratio:"+masterCpPayInfo.getRatio()+"   Amount:"+masterCpPayInfo.getAmount()+"  ratio:"+masterCpPayInfo.getRatio());
                // The order id travels as the ext value, and YSDKPayCallback gets the original
                // request and callback to report the result.
                YSDKApi.recharge(zoneId, saveValue, isCanChange, null, ysdkExt, new YSDKPayCallback(gameActivity, masterSDK, masterCpPayInfo, masterPayCallBack));
            }

            @Override
            public void onFailed(JSMasterErrorInfo masterErrorInfo) {
                LogUtil.e("tag", "生成订单失败");
                masterPayCallBack.onFailed(masterErrorInfo);
            }
        });
    }


    /**
     * Turns the map into JSON and URL-encodes it as UTF-8. A key whose put throws JSONException is
     * dropped silently, and the raw JSON is returned if encoding fails.
     */
    private String getJsonToken(Map<String, Object> map) {
        JSONObject obj = new JSONObject();
        for (String k : map.keySet()) {
            try {
                obj.put(k, map.get(k));
            } catch (JSONException e) {
            }
        }
        String s = obj.toString();
        LogUtil.e("pay check data-json keys:" + map.keySet());
        String token = s;
        try {
            token = URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return token;
    }

    @Override
    public void logout(Context context, JSMasterCallBack<String> callBack) {
        LogUtil.i("==========logout==========");
        // With a null callback nothing happens: the user stays logged in and isLogined keeps its
        // value.
        if (callBack != null) {
            isLogined = false;
            YSDKApi.logout();
            callBack.onSuccess("注销成功");
        }
    }

    @Override
    public void submitUserInfo(Context context, JSMasterGameAction gameAction, JSMasterPlatformSubUserInfo userInfo) {
        // userName is overwritten before the base class sees the info, so the base class reports
        // the login-derived name.
        userInfo.setUserName(userName);
        super.submitUserInfo(context, gameAction, userInfo);
        if (gameAction == JSMasterGameAction.ENTER_SERVER || gameAction == JSMasterGameAction.LEVEL_UP) {
            // Role info is reported only on entering a server or leveling up. getGameLevel must
            // hold a decimal number, or Long.parseLong throws NumberFormatException.
            YSDKApi.reportGameRoleInfo(userInfo.getZoneId(), userInfo.getZoneName(), userInfo.getRoleId(), userInfo.getRoleName(), userInfo.getRoleCTime(), Long.parseLong(userInfo.getGameLevel()), -1, null);
        }

        if (gameAction == JSMasterGameAction.ROLE_LOGOUT) {
            // A role logout ends the anti-addiction game session.
            YSDKApi.setAntiAddictGameEnd();
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        // Start-app statistics are logged both here and in onResume.
        YSDKDataStat.logStartApp(context);//onRequestPermissionsResult中调用
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        YSDKDataStat.logStartApp(context);
        if (isInited) {
            System.out.println("fuck onResume invoked");
        }

    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
    }

    @Override
    public void onStop(Context context) {
        super.onStop(context);
    }

    @Override
    public void onDestroy(Context context) {
        // The broadcast receiver is torn down before the base class cleanup.
        BroadCastUtils.destoryBroadcast(gameActivity);
        super.onDestroy(context);
        if (isInited) {
            // Once initialized, destruction also ends the whole process with status 0, so no code
            // after it runs.
            System.exit(0);
        }
    }

    @Override
    public void destroySDK(Context context) {
        super.destroySDK(context);
    }


    @Override
    public void onRestart(Context context) {
        super.onRestart(context);
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        super.onNewIntent(context, intent);
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
        if (isInited) {
            // Results reach YSDKApi only after onCreate has initialized it.
            YSDKApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean hadPlatformQuitUI() {
        // false means this channel has no quit screen of its own.
        return false;
    }

    @Override
    public String[] getConfigKeys() {
        // qqId is read in doOnMemberUI; the dmp keys are the ones the application class loads for
        // statistics.
        return new String[]{"qqId", "dmpAppID", "dmpAppkey"};
    }

    @Override
    public String getChannelName() {
        // This name is sent with the pay trigger and the order request, and set on the float view.
        return "yyb";
    }

    @Override
    public String getUsername() {
        // Always empty; the userName field is not returned here.
        return "";
    }

    @Override
    public String getPlatformVersion() {
        return "v1.8.14";
    }

    public String getLoginType(Context context) {
        // The context argument is ignored; the saved channel is read through mActivity.
        return AccreditState.getChannel(mActivity);
    }

    /**
     * 保存本应用截图到相册
     */
    @SuppressLint("SdCardPath")
    private static void saveForCamera(Activity activity, Bitmap bitmap, String picName, String appName) {
        // The picture is written as a JPEG at quality 100 into DCIM/Camera on external storage,
        // and missing folders are created first.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/DCIM/Camera/";
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File myCaptureFile = new File(path, picName);
        if (!myCaptureFile.exists()) {
            try {
                myCaptureFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(
                    myCaptureFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The media scan broadcast is sent even when writing failed, so the gallery picks up
        // whatever file exists.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri uri = Uri.fromFile(myCaptureFile);
        intent.setData(uri);
        activity.sendBroadcast(intent);
    }

    @Override
    public void setFloatViewSwitchAccountListener(Context context, JSMasterCallBack<JSMasterGotUserInfo> callBack) {
        super.setFloatViewSwitchAccountListener(context, callBack);

        // Storing this callback turns on forwarding and the float view in the login success
        // handler; the same callback also serves the anti-addiction listener.
        switchCallBack = callBack;
        YSDKApi.setAntiAddictListener(new YSDKAntiAddictCallback(context, callBack));
    }

}
