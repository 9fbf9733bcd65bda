/*
 * Receives YSDK login notices and, on success, exchanges the login tokens with the game server
 * through JSMasterSDK.onGotUserInfo, then hands the resulting user to the game. All fields are
 * static, so each constructor call replaces the callbacks, context and SDK used by every later
 * notice. The accessToken set here is what YSDKPayCallback sends with payments. A flag-0 notice
 * starts getUserInfo only when no exchange is running, while any other flag goes straight to
 * userCallback.onFailed with a code and message. autoLogin enters the same exchange directly,
 * without the logining guard.
 */
package com.lib.jsmaster.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.jsgame.master.utils.LogUtil;
import com.lib.jsmaster.sdk.JSMasterSDK;
import com.lib.jsmaster.utils.AccreditState;
import com.lib.jsmaster.utils.YSDKDataStat;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class YSDKUserCallback implements UserListener {
    //登录结果回调
    public static JSMasterCallBack<JSMasterGotUserInfo> userCallback;
    //获取用户信息的回调
    private static JSMasterCallBack<Map<String,Object>> mapCallBack;
    //登录后的用户信息回调
    private static JSMasterCallBack<JSMasterGotUserInfo> infoCallBack;
    /**
     * Static, so the context from the most recently constructed instance is the one kept and used.
     */
    private static Context mContext;
    private static JSMasterSDK ysdkMasterSDk;
    /**
     * Stops a second server login while one is in flight. It is cleared on success, on failure and
     * when the user is already logged in.
     */
    private static boolean logining = false;
    /**
     * Server token from the last successful exchange; nothing here clears it on a later failure or
     * logout.
     */
    public static String accessToken;
    public YSDKUserCallback(Context context, JSMasterSDK masterSDk, JSMasterCallBack<JSMasterGotUserInfo> callBack,
                            JSMasterCallBack<Map<String, Object>> map){
        this(context, masterSDk, callBack, map, null);
    }

    /**
     * info gets the signed-in user where map gets its map: after userCallback.
     */
    public YSDKUserCallback(Context context, JSMasterSDK masterSDk, JSMasterCallBack<JSMasterGotUserInfo> callBack,
                            JSMasterCallBack<Map<String, Object>> map, JSMasterCallBack<JSMasterGotUserInfo> info){
        // These assignments write static fields, so constructing another instance redirects the
        // results of an exchange already in flight to the new callbacks.
        this.mapCallBack = map;
        this.infoCallBack = info;
        this.userCallback = callBack;
        this.ysdkMasterSDk = masterSDk;
        this.mContext = context;
    }

    /**
     * 登录回调
     */
    @Override
    public void OnLoginNotify(final UserLoginRet userLoginRet) {
        LogUtil.e("libMaster","SDK登录成功返回1："+userLoginRet.toString());
        // Flag 0 is success; every other flag, listed or not, ends in userCallback.onFailed, with
        // unlisted flags mapped to -100103.
        switch (userLoginRet.flag) {
            case 0:
                //登录成功，获取用户信息
                if(!logining) {
                    logining = true;
                    getUserInfo(userLoginRet);
                }
                break;
            case 1001:
				/*
				手Q登录，用户取消授权。
				*/
                userCallback.onFailed(new JSMasterErrorInfo(1001,"取消授权"));
                Log.e("tag","取消授权");
                break;
            case 1002:
				/*
				手Q登录失败。
				*/
                userCallback.onFailed(new JSMasterErrorInfo(1002,"QQ登录失败"));
                Log.e("tag","QQ登录失败");
                break;
            case 1003:
				/*
				手Q登录异常。
				*/
                userCallback.onFailed(new JSMasterErrorInfo(1003,"QQ登录异常"));
                Log.e("tag","QQ登录异常");
                break;
            case 1004:
			/*
				手Q未安装。
			*/
                userCallback.onFailed(new JSMasterErrorInfo(1004,"QQ未安装"));
                Log.e("tag","QQ未安装");
                break;
            case 1005:
			     /*
			 	手Q版本太低。
				 */
                userCallback.onFailed(new JSMasterErrorInfo(1005,"QQ版本太低"));
                Log.e("tag","QQ版本太低");
                break;
            case 2000:
                /*
				微信未安装。
				*/
                userCallback.onFailed(new JSMasterErrorInfo(2000,"未安装微信"));
                Log.e("tag","未安装微信");
                break;
            case 2001:
			    /*
				微信版本太低。
				*/
                userCallback.onFailed(new JSMasterErrorInfo(2001,"微信版本太低"));
                Log.e("tag","微信版本太低");
                break;
            case 2002:
			    /*
				用户取消授权。
				*/
                userCallback.onFailed(new JSMasterErrorInfo(2002,"取消授权"));
                Log.e("tag","取消授权");
                break;
            case 2003:
			    /*
				用户拒绝授权。
				*/
                userCallback.onFailed(new JSMasterErrorInfo(2003,"拒绝授权"));
                Log.e("tag","拒绝授权");
                break;
            case 2004:
			    /*
				微信登录失败。
				*/
                userCallback.onFailed(new JSMasterErrorInfo(2004,"微信登录失败"));
                Log.e("tag","微信登录失败");
                break;
            case 3100:
			    /*
				需要重新登录。
				*/
                userCallback.onFailed(new JSMasterErrorInfo(3100,"请重新登录"));
                Log.e("tag","请重新登录");
                break;
            case 3101:
                /*
				账号未实名认证。
				*/
                userCallback.onFailed(new JSMasterErrorInfo(3101,"你的账号未实名认证"));
                Log.e("tag","你的账号未实名认证");
                break;
            case 3103:
                /*
				需完成实名认证后重试。
				*/
                userCallback.onFailed(new JSMasterErrorInfo(3103,"您的账号没有进行实名认证，请完成实名认证后重试"));
                Log.e("tag","您的账号没有进行实名认证，请完成实名认证后重试");
                break;
            case 3105:
                // 3105 reuses the re-login message of 3100 but keeps its own code.
                userCallback.onFailed(new JSMasterErrorInfo(3105,"请重新登录"));
                Log.e("tag","请重新登录");
                break;
		/*
		默认登录失败
		*/
            default:
                userCallback.onFailed(new JSMasterErrorInfo(-100103,"登录失败"));
                Log.e("tag","登录其他失败原因");
                break;
        }
    }

    /**
     * Wakeup notices are only logged and start no login exchange.
     */
    @Override
    public void OnWakeupNotify(WakeupRet wakeupRet) {
        LogUtil.e("tag","OnWakeupNotify:登录成功");
    }

    /**
     * 游戏好友关系链变更回调
     */
    @Override
    public void OnRelationNotify(UserRelationRet userRelationRet) {
        // Relation changes are only logged; no callback is invoked.
        LogUtil.e("tag","UserRelationRet:登录成功");
        LogUtil.e("ysdk","OnRelationNotify:qq的其他信息");
    }

    /**
     * 预先获取用户信息
     * @param userLoginRet
     */
    public static void autoLogin(UserLoginRet userLoginRet){
        // Skips the logining check and does not set it, so this can run alongside an exchange
        // started by OnLoginNotify; if already logged in, it returns at once and clears logining.
        getUserInfo(userLoginRet);
    }

    private static void getUserInfo(UserLoginRet userLoginRet){

        // Once logged in, the method returns before any request and before AccreditState is
        // updated, and frees the guard for the login after a logout.
        if(JSMasterSDK.isLogined){
            logining = false;
            return;
        }
        // The server call gets the open id, both the access and pay tokens, and the pf pair,
        // whatever the platform.
        Map<String,String> usermap = new HashMap<String, String>();
        usermap.put("openID",userLoginRet.open_id);
        usermap.put("accessToken",userLoginRet.getAccessToken());
        usermap.put("payToken",userLoginRet.getPayToken());
        usermap.put("pf",userLoginRet.pf);
        usermap.put("pfkey",userLoginRet.pf_key);
        userLoginRet.getLoginType();
        ysdkMasterSDk.onGotUserInfo(JSMasterSDK.getInstance().mActivity, JSMasterSDK.getInstance().getChannelName(), usermap,
                new JSMasterCallBack<JSMasterGotUserInfo>() {
                    @Override
                    public void onSuccess(JSMasterGotUserInfo jsMasterGotUserInfo) {
                        // Anti-addiction timing starts only after the server accepts the login.
                        YSDKApi.setAntiAddictGameStart();
                        LogUtil.i("==========setAntiAddictGameStart==========");
                        Log.e("tag","登录成功注册时间："+jsMasterGotUserInfo.getRegister_time());
                        // This is the token YSDKPayCallback.build later sends as access_token.
                        accessToken = jsMasterGotUserInfo.getToken();
                        //新注册用户时上报注册统计
                        if(jsMasterGotUserInfo.getRegister()!=null){
                            if(jsMasterGotUserInfo.getRegister()){
                                YSDKDataStat.logRegister(JSMasterSDK.getInstance().mActivity);
                            }
                        }

                        // isLogined is set before userCallback runs, so any later getUserInfo call
                        // returns early until a failure resets it.
                        JSMasterSDK.isLogined = true;
                        logining = false;
                        jsMasterGotUserInfo.setChanenelUid(userLoginRet.open_id);
                        userCallback.onSuccess(jsMasterGotUserInfo);
                        // The map repeats selected user fields for mapCallBack; both extra
                        // callbacks are optional and run only after userCallback.
                        Map<String ,Object> map= new HashMap<String, Object>();
                        map.put("money",jsMasterGotUserInfo.getMonney());
                        map.put("userName",jsMasterGotUserInfo.getUserName());
                        map.put("registerTime",jsMasterGotUserInfo.getRegister_time());
                        map.put("curTime",jsMasterGotUserInfo.getTimestamp());
                        map.put("pay_times",jsMasterGotUserInfo.getPay_times());
                        if (mapCallBack != null) {
                            mapCallBack.onSuccess(map);
                        }
                        if (infoCallBack != null) {
                            infoCallBack.onSuccess(jsMasterGotUserInfo);
                        }
                    }

                    @Override
                    public void onFailed(JSMasterErrorInfo masterErrorInfo) {
                        LogUtil.e("tag","登录失败");
                        logining = false;
                        // Failure clears both flags and logs out of YSDK, so the next success
                        // notice can start a new exchange.
                        JSMasterSDK.isLogined = false;
                        YSDKApi.logout();
                        userCallback.onFailed(masterErrorInfo);
                    }
                });

        //设置当前授权渠道
        AccreditState.setChannel(JSMasterSDK.getInstance().mActivity,ePlatform.getEnum(userLoginRet.platform));
        LogUtil.e("tag","授权登录成功");
    }


    /**
     * 截图保存为Camera Roll照片
     *
     * @param activity context
     * @param bitmap     bmp
     */
    private static void saveForCamera(Activity activity, Bitmap bitmap, String picName, String path) {
        // Writes the bitmap as a quality-100 JPEG named picName under DCIM/Camera on external
        // storage. An existing file is overwritten. I/O errors are only printed, and the scan
        // broadcast is sent anyway.
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
        File dirFile = new File(dirPath);
        // The mkdirs result is not checked; if the folder cannot be made, opening the stream fails
        // and that is only printed.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(dirPath, picName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedOutputStream bf = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bf);
            bf.flush();
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The scan broadcast asks the media scanner to index the new file so the gallery shows it.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(file));
        activity.sendBroadcast(intent);
    }
}
