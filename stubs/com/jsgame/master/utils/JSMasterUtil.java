/* Replacement for the JSMaster base SDK, which no registry serves: the pay switch, which here lets every order through to the channel. */
package com.jsgame.master.utils;

import android.app.Activity;

import com.jsgame.master.callback.JSMasterTriggerCallBack;
import com.jsgame.master.entity.pay.JSMasterCpPayInfo;

public class JSMasterUtil {
    /** Code 2: pay through the channel. */
    public static final int TRIGGER_CHANNEL_PAY = 2;

    public static void trigger(Activity activity, String channel, String userName, Long registerTime, int payTimes,
                               JSMasterCpPayInfo payInfo, JSMasterTriggerCallBack callBack) {
        LogUtil.i("trigger " + channel + " user=" + userName + " registered=" + registerTime + " pay_times=" + payTimes + " amount=" + payInfo.getAmount());
        callBack.onFinish(TRIGGER_CHANNEL_PAY);
    }
}
