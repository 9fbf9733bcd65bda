/* Replacement for the JSMaster base SDK, which no registry serves: what the game pays for. */
package com.jsgame.master.entity.pay;

import com.jsgame.master.entity.user.JSMasterCpUserInfo;

public class JSMasterCpPayInfo {
    private String amount;
    private String productName;
    private String zoneId;
    private int ratio;
    private JSMasterCpUserInfo cpUserInfo;

    public String getAmount() { return amount; }

    public void setAmount(String amount) { this.amount = amount; }

    public String getProductName() { return productName; }

    public void setProductName(String productName) { this.productName = productName; }

    public String getZoneId() { return zoneId; }

    public void setZoneId(String zoneId) { this.zoneId = zoneId; }

    public int getRatio() { return ratio; }

    public void setRatio(int ratio) { this.ratio = ratio; }

    public JSMasterCpUserInfo getCpUserInfo() { return cpUserInfo; }

    public void setCpUserInfo(JSMasterCpUserInfo cpUserInfo) { this.cpUserInfo = cpUserInfo; }
}
