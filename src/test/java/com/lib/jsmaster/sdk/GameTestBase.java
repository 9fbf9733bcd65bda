/*
 * Shared Robolectric fixture. Before each test it starts the local JSMasterBackend, resets the
 * static state a new process would not have, clears the recorded GDT actions, and builds a fresh
 * activity and SDK. Subclasses then call initSdk and helpers such as loginWithQQ. These helpers
 * click through the real dialogs and pump the main looper until callbacks arrive.
 */
package com.lib.jsmaster.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jsgame.master.backend.JSMasterBackend;
import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.jsgame.master.utils.ConfigUtil;
import com.lib.jsmaster.callback.YSDKUserCallback;
import com.lib.jsmaster.utils.TestDialog;
import com.qq.gdt.action.GDTAction;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** A game activity under Robolectric, the backend stand-in at the manifest's address, and a fresh SDK. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected Activity activity;
    protected JSMasterSDK sdk;

    /** Keeps what a callback got. */
    public static class Result<T> implements JSMasterCallBack<T> {
        public T value;
        public JSMasterErrorInfo error;
        public int calls;

        @Override
        public void onSuccess(T t) {
            value = t;
            calls++;
        }

        @Override
        public void onFailed(JSMasterErrorInfo errorInfo) {
            error = errorInfo;
            calls++;
        }
    }

    @Before
    public void startGame() throws Exception {
        // The port comes from the configured server URL, so the SDK's requests reach this backend
        // without any further setup.
        JSMasterBackend.start(Uri.parse(ConfigUtil.get(RuntimeEnvironment.getApplication(), ConfigUtil.SERVER)).getPort());
        newProcess();
        // Clears any YSDK login left over from an earlier test, so the cached login record starts
        // empty.
        YSDKApi.logout();
        GDTAction.actions.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = JSMasterSDK.getInstance();
    }

    /** What a new process of the game starts with: no SDK yet, nobody logged in. */
    protected static void newProcess() throws Exception {
        // The SDK singleton and the login-in-progress flag are private statics, so reflection is
        // the only way to reset them. Without the reset, one test's login would carry into the
        // next.
        Field instance = JSMasterSDK.class.getDeclaredField("masterSDK");
        instance.setAccessible(true);
        instance.set(null, null);
        Field logining = YSDKUserCallback.class.getDeclaredField("logining");
        logining.setAccessible(true);
        logining.set(null, false);
        JSMasterSDK.isLogined = false;
        TestDialog.isShow = false;
    }

    protected void initSdk() {
        sdk.initGameActivity(activity);
        sdk.onCreate(activity);
    }

    /** Logs in through the login dialog's QQ button and waits for the callback. */
    protected Result<JSMasterGotUserInfo> loginWithQQ() throws InterruptedException {
        Result<JSMasterGotUserInfo> login = new Result<>();
        sdk.login(activity, login);
        click(ShadowDialog.getLatestDialog(), "QQ登录");
        await(() -> login.calls > 0);
        return login;
    }

    protected static void click(Dialog dialog, String text) {
        View button = find(dialog.getWindow().getDecorView(), text);
        // performClick returns false when no click listener is set, so the assertion also fails on
        // a view that is found but does nothing.
        assertTrue("no button " + text, button != null && button.performClick());
    }

    protected static View find(View view, String text) {
        // The search is depth-first in child order and returns the first match. contentEquals
        // compares characters, so any CharSequence type of text matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until done (answers of the backend come back on it). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after ten seconds, polling every 5 ms. Work posted to the main looper only runs
        // when idle() is called here, so callbacks cannot arrive without this loop.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Lets the pay double-click guard pass again. */
    protected static void laterOn() {
        // Advancing the main looper's clock by PAY_INTERVAL runs the tasks delayed by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(JSMasterSDK.PAY_INTERVAL));
    }
}
