/* Replacement for the JSMaster base SDK, which no registry serves: the channel member info. */
package com.jsgame.master.entity.member;

public class JSMasterMemberInfo {
    private String channel;
    private String openId;
    private String openKey;
    private Object object;

    public String getChannel() { return channel; }

    public void setChannel(String channel) { this.channel = channel; }

    public String getOpenId() { return openId; }

    public void setOpenId(String openId) { this.openId = openId; }

    public String getOpenKey() { return openKey; }

    public void setOpenKey(String openKey) { this.openKey = openKey; }

    public void setObject(Object object) { this.object = object; }
}
