/* Replacement for the JSMaster base SDK, which no registry serves: what its broadcast receiver hands on. */
package com.jsgame.master.callback;

import android.content.Context;
import android.content.Intent;

public interface JSMasterBroadcastCallBack {
    /** Any broadcast but a login. */
    void onReceiver(Context context, Intent intent);

    /** A login handed over as JSON. */
    void onReceiver(Context context, String json, int flag);
}
