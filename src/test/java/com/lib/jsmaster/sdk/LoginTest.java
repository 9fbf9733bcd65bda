/*
 * Exercises JSMasterSDK's login, logout, lifecycle and YSDK hooks end to end against the local
 * backend. Each test starts from GameTestBase's fresh process. Most tests call initSdk first,
 * because login before it only shows a toast. The assertions read public static fields on YSDKApi
 * and GDTAction that hold what the SDK handed to them.
 */
package com.lib.jsmaster.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.jsgame.master.backend.JSMasterBackend;
import com.jsgame.master.contacts.JSMasterGameAction;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.jsgame.master.entity.user.JSMasterPlatformSubUserInfo;
import com.jsgame.master.utils.BroadCastUtils;
import com.lib.jsmaster.callback.YSDKUserCallback;
import com.lib.jsmaster.utils.AccreditState;
import com.lib.jsmaster.utils.TestDialog;
import com.lib.jsmaster.weiget.LoginDialog;
import com.qq.gdt.action.GDTAction;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;

public class LoginTest extends GameTestBase {

    /**
     * Reads YSDK's cached login record. Its open id is what the SDK reports as the channel uid.
     */
    private String openId() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        return ret.open_id;
    }

    @Test
    public void appStartSetsUpTheDataStatisticsWithTheDmpKeys() {
        // The manifest's application class must be JSMasterApplication. The first action recorded
        // after onResume is START_APP, tagged with the configured dmp id and key.
        assertTrue(RuntimeEnvironment.getApplication() instanceof JSMasterApplication);
        sdk.onResume(activity);
        assertEquals("dmp1106000001/dmpkey-local START_APP", GDTAction.actions.get(0));
    }

    @Test
    public void sdkStartAsksForLocationAndInitsYsdk() {
        initSdk();
        // initSdk must do three things: request fine location, register a receiver for the login
        // broadcast, and initialise YSDK.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(receiver -> receiver.intentFilter.hasAction(BroadCastUtils.ACTION_LOGIN)));
        assertTrue(YSDKApi.inited);
    }

    @Test
    public void loginWithTheDialogSignsInAndAutoLoginsLater() throws Exception {
        initSdk();
        Result<JSMasterGotUserInfo> login = loginWithQQ();
        // The channel uid is YSDK's open id, and a first login counts as a register.
        assertEquals(openId(), login.value.getChanenelUid());
        assertTrue(login.value.getRegister());
        // After login the SDK's flag is set and YSDK's anti-addiction timing is running.
        assertTrue(JSMasterSDK.isLogined && YSDKApi.antiAddictGameRunning);
        assertEquals("QQ", AccreditState.getChannel(activity));
        // The first confirmed login records a REGISTER action.
        assertTrue(GDTAction.actions.get(0).endsWith(GDTAction.REGISTER));

        // the next start of the game: the cached record agrees with the saved channel, no dialog
        newProcess();
        sdk = JSMasterSDK.getInstance();
        initSdk();
        // Resetting the shadow dialogs makes the null check below prove that this start opened no
        // dialog at all.
        ShadowDialog.reset();
        Result<JSMasterGotUserInfo> again = new Result<>();
        sdk.login(activity, again);
        await(() -> again.calls > 0);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(login.value.getUserName(), again.value.getUserName());
        // The same user comes back, this time not marked as a register.
        assertFalse(again.value.getRegister());
    }

    @Test
    public void loginFailures() throws Exception {
        Result<JSMasterGotUserInfo> early = new Result<>();
        sdk.login(activity, early);
        // Login before initSdk is answered only with a toast.
        assertEquals("尚未初始化", ShadowToast.getTextOfLatestToast());

        initSdk();
        // The next YSDK login fails with code 1002, which reaches the login callback unchanged.
        YSDKApi.failNextLogin(1002);
        Result<JSMasterGotUserInfo> failed = loginWithQQ();
        assertEquals(1002, failed.error.getErrorCode());

        // the backend refuses a channel user without tokens
        Result<JSMasterGotUserInfo> refused = new Result<>();
        sdk.login(activity, refused);
        // A record with flag 0 but no open id or tokens. Handing it to YSDKUserCallback.autoLogin
        // sends it to the backend without a YSDK login call, and the backend refuses it.
        UserLoginRet empty = new UserLoginRet();
        empty.flag = 0;
        YSDKUserCallback.autoLogin(empty);
        await(() -> refused.calls > 0);
        assertEquals(JSMasterBackend.USER_REFUSED, refused.error.getErrorCode());
        // A refused user leaves the SDK logged out.
        assertFalse(JSMasterSDK.isLogined);

        Result<JSMasterGotUserInfo> cancelled = new Result<>();
        sdk.login(activity, cancelled);
        // Cancelling the dialog, rather than dismissing it, is what produces the -100102 error.
        ShadowDialog.getLatestDialog().cancel();
        await(() -> cancelled.calls > 0);
        assertEquals(-100102, cancelled.error.getErrorCode());
    }

    @Test
    public void loginByTypeKeepsTheUserForThePayTrigger() throws Exception {
        initSdk();
        Result<JSMasterGotUserInfo> login = new Result<>();
        // Login by type "WX" goes straight to WeChat. The SDK records the platform, user name,
        // register time and a zero pay count, and getLoginType reads the saved channel back.
        sdk.login(activity, "WX", login);
        await(() -> login.calls > 0);
        assertEquals(ePlatform.WX, sdk.getPlatform());
        assertEquals(login.value.getUserName(), sdk.userName);
        assertEquals(Long.valueOf(login.value.getRegister_time()), sdk.registerTime);
        assertEquals(0, sdk.pay_times);
        assertEquals("WX", sdk.getLoginType(activity));
    }

    @Test
    public void loginHandedOverByBroadcast() throws Exception {
        initSdk();
        Result<JSMasterGotUserInfo> login = new Result<>();
        sdk.login(activity, login);
        // Truncated JSON in the broadcast is dropped. Waiting for true runs the looper once, so
        // the broadcast is delivered and the zero call count is meaningful.
        activity.sendBroadcast(new Intent(BroadCastUtils.ACTION_LOGIN).putExtra(BroadCastUtils.EXTRA_LOGIN, "{\"username\":\"bad\""));
        await(() -> true);
        assertEquals(0, login.calls);

        // A complete login JSON reaches the callback as the user's name, token and session id.
        activity.sendBroadcast(new Intent(BroadCastUtils.ACTION_LOGIN).putExtra(BroadCastUtils.EXTRA_LOGIN,
                "{\"session_id\":\"s1\",\"username\":\"u1\",\"token\":\"t1\",\"timestamp\":\"100\"}"));
        await(() -> login.calls > 0);
        assertEquals("u1", login.value.getUserName());
        assertEquals("t1", login.value.getToken());
        assertEquals("s1", login.value.getSession_id());
    }

    @Test
    public void logoutForgetsTheLogin() throws Exception {
        initSdk();
        loginWithQQ();
        // YSDK tells of a login while the player is logged in
        sdk.login(activity, null, new Result<>());
        // With a login reported while already logged in, a logout with a null callback leaves the
        // player logged in.
        sdk.logout(activity, null);
        assertTrue(JSMasterSDK.isLogined);
        Result<String> logout = new Result<>();
        sdk.logout(activity, logout);
        // A logout with a callback answers within the call and resets the platform to None. A
        // fresh QQ login then works again.
        assertEquals("注销成功", logout.value);
        assertFalse(JSMasterSDK.isLogined);
        assertEquals(ePlatform.None, sdk.getPlatform());
        assertTrue(loginWithQQ().value != null && JSMasterSDK.isLogined);
    }

    @Test
    public void roleReportsReachYsdk() throws Exception {
        initSdk();
        loginWithQQ();
        JSMasterPlatformSubUserInfo role = new JSMasterPlatformSubUserInfo();
        role.setZoneId("1");
        role.setZoneName("一区");
        role.setRoleId("r1");
        role.setRoleName("勇者");
        role.setRoleCTime(1700000000L);
        role.setGameLevel("12");
        sdk.submitUserInfo(activity, JSMasterGameAction.ENTER_SERVER, role);
        // The role reaches YSDK as zone id, zone name, role id, role name, creation time and
        // level. The last two become longs, so "12" turns into 12L.
        assertEquals(Arrays.asList("1", "一区", "r1", "勇者", 1700000000L, 12L), Arrays.asList(YSDKApi.roleInfo));
        sdk.submitUserInfo(activity, JSMasterGameAction.ROLE_LOGOUT, role);
        // Reporting a role logout stops YSDK's anti-addiction timing.
        assertFalse(YSDKApi.antiAddictGameRunning);
    }

    @Test
    public void lifecycleReportsStartsForwardsResultsAndEndsTheProcess() throws Exception {
        initSdk();
        sdk.onRequestPermissionsResult(activity, 1, new String[0], new int[0]);
        sdk.onResume(activity);
        // Between them, the permission result and the resume record two GDT actions.
        assertEquals(2, GDTAction.actions.size());
        Intent data = new Intent();
        sdk.onActivityResult(activity, 1, 0, data);
        // onActivityResult hands the very same Intent on to YSDK.
        assertSame(data, YSDKApi.lastActivityResult);

        Result<JSMasterGotUserInfo> login = new Result<>();
        sdk.login(activity, login);
        SecurityManager before = System.getSecurityManager();
        // The security manager allows everything except System.exit, which it turns into an
        // exception. This lets the test observe onDestroy's exit call without ending the test JVM.
        // The old manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            sdk.onDestroy(activity);
            fail("the process goes on");
        } catch (SecurityException e) {
            // onDestroy ends the process with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // After onDestroy, even a complete login broadcast no longer reaches the pending login
        // callback.
        activity.sendBroadcast(new Intent(BroadCastUtils.ACTION_LOGIN).putExtra(BroadCastUtils.EXTRA_LOGIN,
                "{\"session_id\":\"s\",\"username\":\"u\",\"token\":\"t\",\"timestamp\":\"1\"}"));
        await(() -> true);
        assertEquals(0, login.calls);
    }

    @Test
    public void floatViewSwitchesAccount() throws Exception {
        initSdk();
        StringBuilder events = new StringBuilder();
        sdk.setStatisticsCallBack(events::append);
        Result<JSMasterGotUserInfo> switched = new Result<>();
        sdk.setFloatViewSwitchAccountListener(activity, switched);
        loginWithQQ();
        // The switch-account listener also receives the first login, so it has one call before any
        // switch.
        assertEquals(1, switched.calls);
        View floatButton = find(activity.getWindow().getDecorView(), "切换账号");
        assertEquals(View.VISIBLE, floatButton.getVisibility());

        floatButton.performClick();
        assertFalse(JSMasterSDK.isLogined);
        // The statistics event is the channel "yyb", "switch_account" and the old user's channel
        // uid.
        assertEquals("yyb switch_account " + switched.value.getChanenelUid(), events.toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        // Choosing WeChat in the reopened dialog sends the next answer to the switch listener,
        // carrying the new open id, and the platform becomes WX.
        click(ShadowDialog.getLatestDialog(), "微信登录");
        await(() -> switched.calls > 1);
        assertEquals(openId(), switched.value.getChanenelUid());
        assertEquals(ePlatform.WX, sdk.getPlatform());
    }

    @Test
    public void antiAddictionNoticesShowAndSendThePlayerOff() throws Exception {
        initSdk();
        Result<JSMasterGotUserInfo> switched = new Result<>();
        sdk.setFloatViewSwitchAccountListener(activity, switched);
        loginWithQQ();
        YSDKApi.sendAntiAddictNotice(AntiAddictRet.TYPE_TIP, "你已游戏1小时");
        // A tip notice only shows its text, and the player stays logged in.
        assertEquals("你已游戏1小时", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage());
        assertTrue(JSMasterSDK.isLogined);

        YSDKApi.sendAntiAddictNotice(AntiAddictRet.TYPE_LOGOUT, "今日游戏时间已用完");
        assertFalse(JSMasterSDK.isLogined);
        assertEquals(ePlatform.None, sdk.getPlatform());
        // A logout notice logs the player out, resets the platform to None and fails the switch
        // listener with -100104.
        assertEquals(-100104, switched.error.getErrorCode());
    }

    @Test
    public void testDialogAfterLoginInDebugMode() throws Exception {
        initSdk();
        sdk.setFloatViewSwitchAccountListener(activity, new Result<>());
        Result<JSMasterGotUserInfo> login = loginWithQQ();
        // With this test configuration, login ends with a TestDialog that shows the user's channel
        // uid.
        TestDialog dialog = (TestDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("channel uid: " + login.value.getChanenelUid()));
        View floatButton = find(activity.getWindow().getDecorView(), "切换账号");
        // Hiding the float first shows that dismissing the test dialog is what makes it visible
        // again.
        floatButton.setVisibility(View.GONE);
        dialog.dismiss();
        await(() -> floatButton.getVisibility() == View.VISIBLE);
    }

    @Test
    public void crashInfoAndScreenCaptureForYsdk() throws Exception {
        initSdk();
        // Before login the crash text has open_id=none, and without a capturer the screen share
        // returns null.
        assertEquals("channel=yyb;open_id=none", YSDKApi.crashExtMessage());
        assertNull(YSDKApi.shareScreen());
        loginWithQQ();
        assertEquals("channel=yyb;open_id=" + openId(), YSDKApi.crashExtMessage());
        Bitmap screen = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        sdk.setCapturerCallback(() -> screen);
        // Once a capturer is set, YSDK's screen share receives that very bitmap.
        assertSame(screen, YSDKApi.shareScreen());
    }

    @Test
    public void channelFacts() {
        // These channel facts hold before any login: the name yyb, the platform version, the three
        // config keys in order, platform None, and no platform quit UI.
        assertEquals("yyb", sdk.getChannelName());
        assertEquals("v1.8.14", sdk.getPlatformVersion());
        assertEquals(Arrays.asList("qqId", "dmpAppID", "dmpAppkey"), Arrays.asList(sdk.getConfigKeys()));
        assertEquals(ePlatform.None, sdk.getPlatform());
        assertFalse(sdk.hadPlatformQuitUI());
    }
}
