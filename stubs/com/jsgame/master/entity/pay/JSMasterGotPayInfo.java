/* Replacement for the JSMaster base SDK, which no registry serves: an order made by the backend. */
package com.jsgame.master.entity.pay;

public class JSMasterGotPayInfo {
    private String orderId;

    public String getOrderId() { return orderId; }

    public void setOrderId(String orderId) { this.orderId = orderId; }
}
