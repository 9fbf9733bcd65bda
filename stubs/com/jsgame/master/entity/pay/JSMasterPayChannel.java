/* Replacement for the JSMaster base SDK, which no registry serves: an order request of a channel. */
package com.jsgame.master.entity.pay;

import android.app.Activity;

import java.util.Map;

public class JSMasterPayChannel {
    private final String channel;
    private final String token;
    private final JSMasterCpPayInfo payInfo;
    private final Map<String, Object> channelParams;

    public JSMasterPayChannel(Activity activity, String channel, String token, JSMasterCpPayInfo payInfo, Map<String, Object> channelParams) {
        this.channel = channel;
        this.token = token;
        this.payInfo = payInfo;
        this.channelParams = channelParams;
    }

    public String getChannel() { return channel; }

    public String getToken() { return token; }

    public JSMasterCpPayInfo getPayInfo() { return payInfo; }

    public Map<String, Object> getChannelParams() { return channelParams; }
}
