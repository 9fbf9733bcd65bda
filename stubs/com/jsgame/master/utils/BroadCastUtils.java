/* Replacement for the JSMaster base SDK, which no registry serves: its broadcast receiver on the game activity. */
package com.jsgame.master.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jsgame.master.callback.JSMasterBroadcastCallBack;

public class BroadCastUtils {
    /** A login handed over by the base SDK's own pages: the JSON under EXTRA_LOGIN, a flag under EXTRA_FLAG. */
    public static final String ACTION_LOGIN = "com.jsgame.master.action.LOGIN";
    /** Pay again. */
    public static final String ACTION_PAY = "com.jsgame.master.action.PAY";
    public static final String EXTRA_LOGIN = "login";
    public static final String EXTRA_FLAG = "flag";
    private static JSMasterBroadcastCallBack callBack;
    private static BroadcastReceiver receiver;

    public static void setBroadcastReceiverBack(JSMasterBroadcastCallBack broadcastCallBack) {
        callBack = broadcastCallBack;
    }

    public static void registerBroadcast(Activity activity) {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (callBack == null) {
                    return;
                }
                if (intent.hasExtra(EXTRA_LOGIN)) {
                    callBack.onReceiver(context, intent.getStringExtra(EXTRA_LOGIN), intent.getIntExtra(EXTRA_FLAG, 0));
                } else {
                    callBack.onReceiver(context, intent);
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_LOGIN);
        filter.addAction(ACTION_PAY);
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void destoryBroadcast(Activity activity) {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
