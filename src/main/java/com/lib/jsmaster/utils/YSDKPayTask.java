/*
 * Posts the confirm request to /pay/confirm and retries on failure. Each retry is a new post
 * started from the previous attempt's failure callback, so attempts run one after another and
 * never in parallel. The attempt number travels as a parameter and starts at 1 in doRequest.
 */
package com.lib.jsmaster.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.utils.JSHttpUtil;

import org.json.JSONObject;

import java.util.Map;

/**
 * Asks the JSMaster backend to confirm a paid order, up to tries times while it fails. Success gives
 * a Bundle with the order id under "key_order_id"; the last failure gives the backend's code.
 */
public class YSDKPayTask {
    private final Context mContext;
    private final int tries;

    private YSDKPayTask(Context context, int tries) {
        this.mContext = context;
        this.tries = tries;
    }

    public static YSDKPayTask newInstance(Context context, int tries) {
        return new YSDKPayTask(context, tries);
    }

    /** With showProgress, a progress dialog shows until the answer comes. */
    public void doRequest(boolean showProgress, Map<String, Object> map, JSMasterCallBack<Bundle> callBack) {
        // The same progress dialog is passed through every retry and is dismissed only once, on
        // the final success or the last failure.
        ProgressDialog progress = showProgress ? ProgressDialog.show(mContext, null, "正在确认订单…") : null;
        request(1, map, progress, callBack);
    }

    private void request(final int attempt, final Map<String, Object> map, final ProgressDialog progress, final JSMasterCallBack<Bundle> callBack) {
        JSHttpUtil.post(mContext, "/pay/confirm", map, new JSMasterCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (progress != null) {
                    progress.dismiss();
                }
                Bundle bundle = new Bundle();
                // optString yields "" when the answer has no order_id, so the Bundle then holds an
                // empty order id.
                bundle.putString("key_order_id", data.optString("order_id"));
                callBack.onSuccess(bundle);
            }

            @Override
            public void onFailed(JSMasterErrorInfo errorInfo) {
                // With tries 3, failures on attempts 1 and 2 trigger a retry, and the third
                // failure goes to the callback. With tries 1 or less, the first failure goes
                // straight to the callback.
                if (attempt < tries) {
                    request(attempt + 1, map, progress, callBack);
                    return;
                }
                if (progress != null) {
                    progress.dismiss();
                }
                callBack.onFailed(errorInfo);
            }
        });
    }
}
