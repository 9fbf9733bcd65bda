/*
 * Builds an order request from a pay channel and the game's pay info and posts it to the backend's
 * /pay/order through JSHttpUtil. The JSON answer becomes a JSMasterGotPayInfo. Each instance comes
 * from newInstance and is bound to one activity. That activity supplies the config that holds the
 * game id and serves as the context for the request.
 */
package com.lib.jsmaster.http;

import android.app.Activity;

import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.pay.JSMasterCpPayInfo;
import com.jsgame.master.entity.pay.JSMasterGotPayInfo;
import com.jsgame.master.entity.pay.JSMasterPayChannel;
import com.jsgame.master.utils.ConfigUtil;
import com.jsgame.master.utils.JSHttpUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the JSMaster backend for an order. The callback gets the order id, or the backend's refusal,
 * on the main thread.
 */
public class CSGotPayOrderTask {
    private final Activity mActivity;

    private CSGotPayOrderTask(Activity activity) {
        this.mActivity = activity;
    }

    public static CSGotPayOrderTask newInstance(Activity activity) {
        return new CSGotPayOrderTask(activity);
    }

    /**
     * The pay info must carry a cp user info, because its user name is read below without a null
     * check.
     */
    public void doRequest(JSMasterPayChannel channel, final JSMasterCallBack<JSMasterGotPayInfo> callBack) {
        JSMasterCpPayInfo payInfo = channel.getPayInfo();
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", ConfigUtil.getAppgameAppId(mActivity));
        params.put("channel", channel.getChannel());
        params.put("token", channel.getToken());
        params.put("amount", payInfo.getAmount());
        params.put("product", payInfo.getProductName());
        params.put("zone", payInfo.getZoneId());
        params.put("user", payInfo.getCpUserInfo().getUserName());
        // The channel's extra params travel as one JSON string under channel_params rather than as
        // separate form fields.
        params.put("channel_params", new JSONObject(channel.getChannelParams()).toString());
        JSHttpUtil.post(mActivity, "/pay/order", params, new JSMasterCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                JSMasterGotPayInfo gotPayInfo = new JSMasterGotPayInfo();
                // optString yields "" when the answer has no order_id, so the callback then gets
                // an empty order id rather than a failure.
                gotPayInfo.setOrderId(data.optString("order_id"));
                callBack.onSuccess(gotPayInfo);
            }

            @Override
            public void onFailed(JSMasterErrorInfo errorInfo) {
                // Failures are passed on unchanged, so the caller sees the backend's own error
                // code.
                callBack.onFailed(errorInfo);
            }
        });
    }
}
