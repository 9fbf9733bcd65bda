/* Stand-in for YSDK (Tencent's channel SDK, a sign-in and billing service): a recharge result. */
package com.tencent.ysdk.module.pay;

public class PayRet {
    /** 0 when the pay flow ran (payState tells how it ended), else flag tells why not. */
    public int ret;
    public int flag;
    /** 0 paid, 1 cancelled, 2 failed, -1 unknown. */
    public int payState;
    public int realSaveNum;
    public int payChannel;
    public int provideState;
    public String extendInfo;

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", flag=" + flag + ", payState=" + payState + ", realSaveNum=" + realSaveNum + ", extendInfo=" + extendInfo + "}";
    }
}
