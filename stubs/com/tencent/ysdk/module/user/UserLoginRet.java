/* Stand-in for YSDK (Tencent's channel SDK, a sign-in and billing service): a login record. */
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    /** 0 for a good record, else the reason it failed. */
    public int flag = -1;
    /** 1 QQ, 2 WX. */
    public int platform;
    public String open_id;
    public String pf;
    public String pf_key;
    public String accessToken;
    public String payToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    public int getLoginType() {
        return platform;
    }

    public void copyTo(UserLoginRet ret) {
        ret.flag = flag;
        ret.platform = platform;
        ret.open_id = open_id;
        ret.pf = pf;
        ret.pf_key = pf_key;
        ret.accessToken = accessToken;
        ret.payToken = payToken;
    }

    @Override
    public String toString() {
        return "UserLoginRet{flag=" + flag + ", platform=" + platform + ", open_id=" + open_id + "}";
    }
}
