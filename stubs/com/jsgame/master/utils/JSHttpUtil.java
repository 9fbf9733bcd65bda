/* Replacement for the JSMaster base SDK, which no registry serves: its requests to the JSMaster backend. */
package com.jsgame.master.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.entity.JSMasterErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class JSHttpUtil {
    /** A request that did not reach the backend or got no answer it could read. */
    public static final int NETWORK_ERROR = -1;

    /**
     * Posts the params, form-encoded, to the backend's path off the main thread. The backend answers
     * {"code":0,"data":{...}} or {"code":N,"msg":"..."}; the callback gets data or the code and message
     * on the main thread. Null values are left out.
     */
    public static void post(Context context, String path, Map<String, ?> params, final JSMasterCallBack<JSONObject> callBack) {
        final String url = ConfigUtil.get(context, ConfigUtil.SERVER) + path;
        final StringBuilder body = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8))
                        .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
            }
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    answer = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                } catch (IOException | JSONException e) {
                    LogUtil.e("request " + url + " failed: " + e);
                    answer = null;
                }
                final JSONObject json = answer;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (json == null) {
                            callBack.onFailed(new JSMasterErrorInfo(NETWORK_ERROR, "网络错误"));
                        } else if (json.optInt("code", NETWORK_ERROR) == 0) {
                            callBack.onSuccess(json.optJSONObject("data"));
                        } else {
                            callBack.onFailed(new JSMasterErrorInfo(json.optInt("code", NETWORK_ERROR), json.optString("msg")));
                        }
                    }
                });
            }
        }).start();
    }
}
