/* Stand-in for YSDK (Tencent's channel SDK, a sign-in and billing service): extra info for a crash report. */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String OnCrashExtMessageNotify();
}
