/* Stand-in for YSDK (Tencent's channel SDK, a sign-in and billing service): an anti-addiction notice. */
package com.tencent.ysdk.module.antiaddiction;

public class AntiAddictRet {
    /** A notice that only tells the player. */
    public static final int TYPE_TIP = 1;
    /** A notice that sends the player off the game. */
    public static final int TYPE_LOGOUT = 2;
    public final int type;
    public final String content;

    public AntiAddictRet(int type, String content) {
        this.type = type;
        this.content = content;
    }
}
