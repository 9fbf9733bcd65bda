/* Stand-in for YSDK (Tencent's channel SDK, a sign-in and billing service): the anti-addiction notice listener. */
package com.tencent.ysdk.module.antiaddiction;

public interface AntiAddictListener {
    void onTimeLimitNotify(AntiAddictRet ret);
}
