/* Stand-in for YSDK (Tencent's channel SDK, a sign-in and billing service): the login platforms. */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None, QQ, WX;

    /** 1 is QQ, 2 is WX, anything else None. */
    public static ePlatform getEnum(int platform) {
        return platform == 1 ? QQ : platform == 2 ? WX : None;
    }
}
