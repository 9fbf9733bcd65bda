/*
 * Runs one whole player session through the SDK as a Robolectric test and prints each callback's
 * outcome instead of asserting on it. Every printer callback adds one to the shared answers
 * counter. The test waits on that counter to know when the asynchronous login and pay answers have
 * come back on the main looper. Login must come first because it fills userName. The role sent
 * with the payment and with the role report reuses that name.
 */
package com.lib.jsmaster.example;

import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.contacts.JSMasterGameAction;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.pay.JSMasterCpPayInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.jsgame.master.entity.user.JSMasterPlatformSubUserInfo;
import com.lib.jsmaster.sdk.GameTestBase;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The game's part, run under Robolectric with the backend stand-in started: start the SDK, log in
 * with QQ, pay one item, report the role, log out. It prints what each callback got.
 */
public class GameExample extends GameTestBase {
    /**
     * Counts every onSuccess or onFailed of any printer. The awaits compare it with the number of
     * answers expected so far.
     */
    private int answers;
    private String userName;

    private <T> JSMasterCallBack<T> printer(final String call) {
        return new JSMasterCallBack<T>() {
            @Override
            public void onSuccess(T t) {
                // A login result is reduced to its user name and channel uid for printing, and the
                // name is kept for the role below. The unchecked cast only changes the value that
                // gets printed.
                if (t instanceof JSMasterGotUserInfo) {
                    userName = ((JSMasterGotUserInfo) t).getUserName();
                    t = (T) ("user " + userName + ", channel uid " + ((JSMasterGotUserInfo) t).getChanenelUid());
                }
                System.out.println(call + " onSuccess: " + t);
                answers++;
            }

            @Override
            public void onFailed(JSMasterErrorInfo errorInfo) {
                System.out.println(call + " onFailed: " + errorInfo);
                answers++;
            }
        };
    }

    @Test
    public void playTheGame() throws Exception {
        System.out.println("application: " + activity.getApplication().getClass().getName());
        sdk.initGameActivity(activity);
        sdk.onCreate(activity);
        sdk.setFloatViewSwitchAccountListener(activity, printer("switch account"));
        sdk.login(activity, printer("login"));
        click(ShadowDialog.getLatestDialog(), "QQ登录");
        // Two answers are expected here, because the login callback and the switch-account
        // listener registered above both receive the login result.
        await(() -> answers == 2);

        JSMasterPlatformSubUserInfo role = new JSMasterPlatformSubUserInfo();
        role.setUserName(userName);
        role.setZoneId("1");
        role.setZoneName("一区");
        role.setRoleId("r1");
        role.setRoleName("勇者");
        role.setGameLevel("1");
        JSMasterCpPayInfo payInfo = new JSMasterCpPayInfo();
        payInfo.setCpUserInfo(role);
        payInfo.setAmount("6");
        payInfo.setProductName("60钻石");
        payInfo.setZoneId("1");
        sdk.doPayBySDK(activity, payInfo, printer("pay"));
        // The pay callback gives the third answer. Waiting here means the pay result is printed
        // before the role report runs.
        await(() -> answers == 3);

        sdk.submitUserInfo(activity, JSMasterGameAction.ENTER_SERVER, role);
        System.out.println("role reported to YSDK: " + Arrays.toString(YSDKApi.roleInfo));
        // Logout answers within the call, so no await follows it.
        sdk.logout(activity, printer("logout"));
    }
}
