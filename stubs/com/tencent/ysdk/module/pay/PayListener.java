/* Stand-in for YSDK (Tencent's channel SDK, a sign-in and billing service): the recharge listener. */
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
