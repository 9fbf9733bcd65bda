/*
 * Receives YSDK payment results and turns each into success or failure on the game's
 * JSMasterCallBack<Bundle>. When ret and payState are both 0, build assembles the order fields
 * plus URL-encoded JSON of the login tokens, and YSDKPayTask sends them for server confirmation.
 * Only that server's success reaches paycallback.onSuccess, after a pay statistic is recorded.
 * Every other payState or flag ends in paycallback.onFailed: -100200 for a cancel, -100103 after
 * logout on an expired login, or -100201 otherwise. build also reads the static
 * YSDKUserCallback.accessToken, written by a successful login, and JSMasterSDK.ysdkExt.
 */
package com.lib.jsmaster.callback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.JSMasterLogTrackInfo;
import com.jsgame.master.entity.pay.JSMasterCpPayInfo;
import com.jsgame.master.utils.ConfigUtil;
import com.jsgame.master.utils.LogUtil;
import com.lib.jsmaster.sdk.JSMasterSDK;
import com.lib.jsmaster.utils.YSDKDataStat;
import com.lib.jsmaster.utils.YSDKPayTask;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YSDKPayCallback implements PayListener {
    private Context mContext;
    private JSMasterSDK ysdkMasterSDk;
    private JSMasterCpPayInfo payInfo;
    private JSMasterCallBack<Bundle> paycallback;
    /**
     * Login record captured once at construction and read only by submitMsg for open_id; build
     * fetches a fresh record on each call instead.
     */
    private UserLoginRet loginRet;


    public YSDKPayCallback(Context context,
                           JSMasterSDK masterSDk,
                           JSMasterCpPayInfo masterCpPayInfo,
                           JSMasterCallBack<Bundle> callBack){
        this.paycallback = callBack;
        this.ysdkMasterSDk = masterSDk;
        this.mContext = context;
        this.payInfo = masterCpPayInfo;

        // getLoginRecord fills the passed object in place, and its return value is ignored here.
        loginRet = new UserLoginRet();
        YSDKApi.getLoginRecord(loginRet);
    }

    /**
     * 支付结果回调
     */
    @Override
    public void OnPayNotify(PayRet payRet) {
        // ret 0 means the SDK call succeeded and payState gives the outcome; any other ret is
        // classified by flag in the else branch.
        if (payRet.ret == 0)
        {
            Log.e("tag", "ret==0");
            switch (payRet.payState) {
                case 0:
                /*
                 * 支付成功，再向服务端请求确认发货
				 */
                    LogUtil.e("libMaster", "用户支付成功，支付金额" + payRet.realSaveNum + ";使用渠道："
                            + payRet.payChannel + ";发货状态：" + payRet.provideState + ";业务类型：" + payRet.extendInfo +";建议查询余额："+payRet.toString());
                    // Only this case contacts the server, so the game hears of success only after
                    // the server confirms delivery, never straight from the SDK.
                    Map<String, Object> map = build(payRet);
                    YSDKPayTask.newInstance(mContext, 7).doRequest(true,map, new JSMasterCallBack<Bundle>() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            // The statistic uses the game's requested amount and product name, not
                            // realSaveNum reported by the SDK.
                            YSDKDataStat.pay(mContext,payInfo.getAmount(), payInfo.getProductName());
                            paycallback.onSuccess(bundle);
                        }

                        @Override
                        public void onFailed(JSMasterErrorInfo masterErrorInfo) {
                            // For error code -1000103 the user also sees a toast, posted to the UI
                            // thread through the Activity; a context that is not an Activity gets
                            // no toast.
                            if(masterErrorInfo.getErrorCode() ==-1000103){
                                if(mContext instanceof Activity){
                                    ((Activity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(mContext,"扣款失败，请重新登录",Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }
                            // Reached on every failure, whether or not a toast was shown.
                            paycallback.onFailed(masterErrorInfo);
                        }
                    });
                    break;

                case 1:
                /*
                 * 用户取消
				 */
                    LogUtil.e("tag", "用户取消支付："+payRet.toString());
                    paycallback.onFailed(new JSMasterErrorInfo(-100200,"支付取消"));
                    break;
                case 2:
                /*
                 * 支付异常
				 */
                    LogUtil.e("tag", "支付异常"+ payRet.toString());
                    paycallback.onFailed(new JSMasterErrorInfo(-100201,"支付失败"));
                    break;
                // An unknown result (-1) is reported with the same code and message as an
                // exception, so the game cannot tell the two apart by code.
                case -1:
                /*
                 * 用户支付结果未知,建议查询余额
				 */
                    LogUtil.e("tag", "用户支付结果未知，建议查询余额："+ payRet.toString());
                    paycallback.onFailed(new JSMasterErrorInfo(-100201,"支付失败"));
                    break;
                default:
                    paycallback.onFailed(new JSMasterErrorInfo(-100201,"支付失败"));
                    break;
            }

        }
        else
        {
            Log.e("tag", "ret!=0");
            switch (payRet.flag) {
                case 4002:// 用户传入的参数有错误
                    LogUtil.e("tag", "支付失败，参数错误:"+ payRet.toString());
                    paycallback.onFailed(new JSMasterErrorInfo(-100201,"支付失败"));
                    break;
                case 4001:// 支付取消
                    LogUtil.e("tag", "用户取消支付："+payRet.toString());
                    paycallback.onFailed(new JSMasterErrorInfo(-100200,"支付取消"));
                    break;
                case 3100://登录态过期
                    LogUtil.e("tag", "登录态过期，请重新登录："+payRet.toString());
                    // An expired login (3100) logs the user out before -100103 is reported, so the
                    // next payment needs a fresh login.
                    YSDKApi.logout();
                    paycallback.onFailed(new JSMasterErrorInfo(-100103,"请重新登陆"));
                    break;
                default:
                    LogUtil.e("tag", "支付异常"+ payRet.toString());
                    paycallback.onFailed(new JSMasterErrorInfo(-100201,"支付失败"));
                    break;


            }
        }

    }


    /**
     * Builds the request body for server confirmation; payRet is not read. The login platform
     * selects openkey: 1 uses the pay token and 2 the access token, while any other value leaves
     * openkey out but still adds openID, pf, pfkey, zoneid and ratio. For platform 2, extra_params
     * is the URL-encoded text of a JSON object whose openkey is the access token.
     */
    public Map<String, Object> build(PayRet payRet)
    {
        Map<String, Object> paymap = new HashMap<String, Object>();

        UserLoginRet ret = new UserLoginRet();
        int platform = YSDKApi.getLoginRecord(ret);
        if (platform == 1) {
            // QQ
            paymap.put("openkey",ret.getPayToken());

        } else if (platform == 2) {
            // 微信
            paymap.put("openkey",ret.getAccessToken());
        }

        paymap.put("openID", ret.open_id);
        paymap.put("pf", ret.pf);
        paymap.put("pfkey", ret.pf_key);
        paymap.put("zoneid", payInfo.getZoneId());
        paymap.put("ratio",payInfo.getRatio());

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("game_id", ConfigUtil.getAppgameAppId(mContext));
        map.put("out_trade_no", JSMasterSDK.ysdkExt);
        map.put("amount",payInfo.getAmount());
        // getCpUserInfo must return non-null here, or building the body throws.
        map.put("user_id",payInfo.getCpUserInfo().getUserName());
        map.put("extra_params",getJsonToken(paymap));
        map.put("access_token",YSDKUserCallback.accessToken);
        return map;
    }

    /**
     * Copies each entry into a JSONObject, skipping any entry whose put throws, then URL-encodes
     * the JSON text as UTF-8. If encoding throws, the raw JSON is returned unencoded. Key order
     * follows HashMap iteration, so it is not fixed.
     */
    private String getJsonToken(Map<String, Object> map) {
        JSONObject json=new JSONObject();
        for(String key:map.keySet()){
            try {
                json.put(key, map.get(key));
            } catch (JSONException e) {
            }
        }
        String tokenJson = json.toString();
        LogUtil.e("pay check data-json:"+map.keySet());

        try {
            return URLEncoder.encode(tokenJson, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return tokenJson;
    }

    /**
     * Builds a JSON report of the SDK result, open id, order id, amount and user name, all as
     * strings, and sends it through JSMasterLogTrackInfo under the tag unknownCrash. A flag of -5
     * marks the report as type OnPayNotify; any other value marks it inserdb and records flag as
     * issucc.
     */
    private void submitMsg(PayRet payRet,long flag){
        JSONObject json = new JSONObject();
        try {
            json.put("ret",""+payRet.ret);
            json.put("payState",""+payRet.payState);
            json.put("open_id",""+loginRet.open_id);
            json.put("orderid",""+ysdkMasterSDk.gotPayInfo.getOrderId());
            json.put("amount",""+payInfo.getAmount());
            json.put("username",""+payInfo.getCpUserInfo().getUserName());
            json.put("payRet",""+payRet.toString());
            if (flag!=-5){
                json.put("type","inserdb");
                json.put("issucc",flag);
            }else{
                json.put("type","OnPayNotify");
            }
        } catch (JSONException e) {
            // If building the JSON throws, the exception text is sent first, and the partly filled
            // JSON is still sent afterwards.
            JSMasterLogTrackInfo.getInstance(mContext,ysdkMasterSDk,
                    "unknownCrash",e.toString(),null).commitmsg();
        }
        JSMasterLogTrackInfo.getInstance(mContext,ysdkMasterSDk,
                "unknownCrash",json.toString(),null).commitmsg();
    }

}
