/*
 * An alert dialog with a single confirm button that lists a logged-in user's name, channel uid,
 * token, session id and timestamp. Its static isShow flag carries the test-mode setting across all
 * instances.
 */
package com.lib.jsmaster.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.jsgame.master.entity.user.JSMasterGotUserInfo;

/**
 * Shows the login fields of a user after login, in test (debug) mode only.
 */
public class TestDialog extends AlertDialog {
    /** Set by FloatView.setTestMode from the SDK's debug setting. */
    public static boolean isShow = false;

    private TestDialog(Context context, JSMasterGotUserInfo userInfo) {
        super(context);
        setTitle("测试模式");
        setMessage("username: " + userInfo.getUserName()
                + "\nchannel uid: " + userInfo.getChanenelUid()
                + "\ntoken: " + userInfo.getToken()
                + "\nsession_id: " + userInfo.getSession_id()
                + "\ntimestamp: " + userInfo.getTimestamp());
        // A null listener means the button simply dismisses the dialog.
        setButton(BUTTON_POSITIVE, "确定", (OnClickListener) null);
    }

    public static TestDialog createDialog(Context context, JSMasterGotUserInfo userInfo) {
        return new TestDialog(context, userInfo);
    }

    /**
     * Returns this so the dismiss listener can be set in the same chain as createDialog. The plain
     * setOnDismissListener returns void and cannot be chained.
     */
    public TestDialog setOnDismissListener2(OnDismissListener listener) {
        setOnDismissListener(listener);
        return this;
    }
}
