/*
 * Tests the YSDK pay and member-centre paths of the channel SDK `sdk` that GameTestBase provides.
 * Each paying test first logs in through the "QQ" channel and keeps the user, because item() reads
 * that user's name. It then scripts the next recharge with YSDKApi.answerNextRecharge and calls
 * doPayBySDK. Last, it waits until the Result callback has been called and checks the order id or
 * the error code. The member test checks the signed page URL that onGetQQMemberUI starts and that
 * CSWebviewActivity loads it.
 */
package com.lib.jsmaster.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jsgame.master.backend.JSMasterBackend;
import com.jsgame.master.entity.pay.JSMasterCpPayInfo;
import com.jsgame.master.entity.user.JSMasterCpUserInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.jsgame.master.utils.BroadCastUtils;
import com.lib.jsmaster.callback.YSDKPayCallback;
import com.lib.jsmaster.utils.CSWebviewActivity;
import com.lib.jsmaster.utils.MemberSign;
import com.qq.gdt.action.GDTAction;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayRet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends GameTestBase {
    /**
     * Set only by login(). item() dereferences it, so calling item() before login() throws a
     * NullPointerException.
     */
    private JSMasterGotUserInfo user;

    /**
     * Builds a pay request for the logged-in user. Only amount and ratio vary; the product name
     * and zone "3" are fixed for every test.
     */
    private JSMasterCpPayInfo item(String amount, int ratio) {
        JSMasterCpUserInfo cpUser = new JSMasterCpUserInfo();
        cpUser.setUserName(user.getUserName());
        JSMasterCpPayInfo payInfo = new JSMasterCpPayInfo();
        payInfo.setCpUserInfo(cpUser);
        payInfo.setAmount(amount);
        payInfo.setRatio(ratio);
        payInfo.setProductName("60钻石");
        payInfo.setZoneId("3");
        return payInfo;
    }

    /**
     * Every pay made here is preceded by laterOn(). The double-click test shows that a doPayBySDK
     * made straight after another, without it, never reaches its callback.
     */
    private Result<Bundle> pay(JSMasterCpPayInfo payInfo) throws InterruptedException {
        laterOn();
        Result<Bundle> paid = new Result<>();
        sdk.doPayBySDK(activity, payInfo, paid);
        // calls counts failures as well as successes, since the failure test reads error from the
        // Result returned here.
        await(() -> paid.calls > 0);
        return paid;
    }

    /**
     * Runs initSdk() before login, the order the member test also keeps.
     */
    private void login() throws InterruptedException {
        initSdk();
        Result<JSMasterGotUserInfo> login = new Result<>();
        sdk.login(activity, "QQ", login);
        await(() -> login.calls > 0);
        user = login.value;
    }

    @Test
    public void payConfirmsTheOrderAndRetriesByBroadcast() throws Exception {
        login();
        // With the three-zero answer the recharge succeeds, and the order is then confirmed on the
        // backend.
        YSDKApi.answerNextRecharge(0, 0, 0);
        JSMasterCpPayInfo payInfo = item("6", 10);
        Result<Bundle> paid = pay(payInfo);
        String orderId = paid.value.getString("key_order_id");
        // The order id handed to the game is the same string as the static JSMasterSDK.ysdkExt and
        // as the order id in sdk.gotPayInfo.
        assertEquals(JSMasterSDK.ysdkExt, orderId);
        assertEquals(orderId, sdk.gotPayInfo.getOrderId());
        // The last GDT action recorded is the purchase report carrying the pay info's amount 6 and
        // product name.
        assertEquals("dmp1106000001/dmpkey-local PURCHASE amount=6&product=60钻石", GDTAction.actions.get(GDTAction.actions.size() - 1));

        // the base SDK's page asks to pay again: a new order of the last pay info
        YSDKApi.answerNextRecharge(0, 0, 0);
        // The repeat pay reports to the same `paid` callback, so calls rises to 2 and value now
        // holds a different order id.
        activity.sendBroadcast(new Intent(BroadCastUtils.ACTION_PAY));
        await(() -> paid.calls > 1);
        assertNotEquals(orderId, paid.value.getString("key_order_id"));

        // YSDK tells of the same paid order again: the backend refuses the second confirmation
        Result<Bundle> again = new Result<>();
        // The refusal arrives on the new `again` callback, not on `paid`, and a toast is shown as
        // well.
        new YSDKPayCallback(activity, sdk, payInfo, again).OnPayNotify(new PayRet());
        await(() -> again.calls > 0);
        assertEquals(JSMasterBackend.CONFIRM_REFUSED, again.error.getErrorCode());
        assertEquals("扣款失败，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payEndsInTheCodeOfEachFailure() throws Exception {
        login();
        // No recharge answer is scripted for this first pay, and it ends in -100200.
        assertEquals(-100200, pay(item("6", 10)).error.getErrorCode());
        YSDKApi.answerNextRecharge(0, 2, 0);
        // Answers (0,2,0) and (0,-1,0) both map to -100201.
        assertEquals(-100201, pay(item("6", 10)).error.getErrorCode());
        YSDKApi.answerNextRecharge(0, -1, 0);
        assertEquals(-100201, pay(item("6", 10)).error.getErrorCode());
        // Answers (1,0,4001) and (1,0,3100) differ only in the last number and give -100200 and
        // -100103 respectively.
        YSDKApi.answerNextRecharge(1, 0, 4001);
        assertEquals(-100200, pay(item("6", 10)).error.getErrorCode());
        YSDKApi.answerNextRecharge(1, 0, 3100);
        assertEquals(-100103, pay(item("6", 10)).error.getErrorCode());
        // After the 3100 answer the SDK's platform reads ePlatform.None.
        assertEquals(ePlatform.None, sdk.getPlatform());
        // Amount "0" fails with the backend's ORDER_REFUSED code, so this failure comes from the
        // order request rather than from the recharge.
        assertEquals(JSMasterBackend.ORDER_REFUSED, pay(item("0", 10)).error.getErrorCode());
    }

    @Test
    public void payRatioZeroCountsAsTen() throws Exception {
        login();
        YSDKApi.answerNextRecharge(0, 0, 0);
        JSMasterCpPayInfo payInfo = item("0.99", 0);
        pay(payInfo);
        // The ratio of 0 is rewritten to 10 on the caller's own pay info object.
        assertEquals(10, payInfo.getRatio());
    }

    @Test
    public void payIsGuardedAgainstDoubleClicksAndNeedsNetwork() throws Exception {
        login();
        Result<Bundle> first = pay(item("6", 10));
        Result<Bundle> second = new Result<>();
        // This pay follows the first one at once and is not preceded by laterOn().
        sdk.doPayBySDK(activity, item("6", 10), second);
        await(() -> true);
        assertEquals(0, second.calls);
        // The refused second pay did not reach the first callback either; it stays at one call.
        assertEquals(1, first.calls);

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        laterOn();
        sdk.doPayBySDK(activity, item("6", 10), second);
        // Checked with no await, so the toast is shown during the doPayBySDK call itself.
        assertEquals("没有网络,请检查网络设置", ShadowToast.getTextOfLatestToast());
        // Without a network the callback is not called at all, not even with an error.
        assertEquals(0, second.calls);
    }

    @Test
    public void memberCenterOpensTheSignedQQPage() throws Exception {
        initSdk();
        // Before login, with only initSdk() done, there is no member info.
        assertNull(sdk.onGetMemberInfo(activity));
        login();
        String openKey = sdk.onGetMemberInfo(activity).getOpenKey();
        assertEquals("QQ", sdk.onGetMemberInfo(activity).getChannel());

        sdk.onGetQQMemberUI("3");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The signature is computed over exactly this query string, so the parameter order and the
        // zone "3" passed to onGetQQMemberUI must match.
        String params = "appid=1106000001&openid=" + sdk.onGetMemberInfo(activity).getOpenId() + "&openkey=" + openKey
                + "&roleid=" + user.getUserName() + "&partition=3";
        assertEquals("https://mq.vip.qq.com/m/game/embed?" + params + "&signature=" + MemberSign.memberSign(sdk.configInfo, params),
                intent.getStringExtra("url"));
        // Opening the page from the started intent checks that CSWebviewActivity sets its title
        // and loads the URL from the "url" extra into the WebView it places first in its content
        // view.
        CSWebviewActivity page = Robolectric.buildActivity(CSWebviewActivity.class, intent).setup().get();
        assertEquals("会员中心", page.getTitle());
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(intent.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
    }
}
