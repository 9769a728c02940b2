/*
 * Drives the genie SDK's redeem flow under Robolectric, playing the page's script by hand. A test
 * opens the SDK page, sends a redeem message through its bridge as the page would, then reads each
 * request the SDK loads into MBGenieApi's bridge web view and answers it through
 * MBJavaScriptInterface, signed the way MBGenieSignHelper signs. The tests share the SDK's static
 * setup from initSdk and the one-slot array the redeeming callback fills. A request only shows up
 * after the main looper has been idled.
 */
package com.telnenor.aladdin.genie.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.aladdin.app.MainActivity;
import com.telnenor.aladdin.genie.sdk.MBGenieOrderItem;
import com.telnenor.aladdin.genie.sdk.MBGenieRedeemingCallBack;
import com.telnenor.aladdin.genie.sdk.MBGenieSDK;
import com.telnenor.aladdin.genie.sdk.MBJavaScriptInterface;
import com.telnenor.aladdin.genie.ui.MBGenieActivity;
import com.telnenor.aladdin.genie.utils.MBGenieSignHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The genie SDK's redeem page: a redeem code from the page is queried, confirmed and handed to the app. */
@RunWith(RobolectricTestRunner.class)
public class GenieRedeemTest {
    /**
     * Must match the secret given to MBGenieSDK.init. Answers signed with it are accepted; the
     * refusal test signs with another one.
     */
    private static final String SECRET = "secret-1";
    /**
     * A one-slot array, so the anonymous callback can write into it. As an instance field it is
     * null again in each test, so assertNull shows the callback has not run yet.
     */
    private final MBGenieOrderItem[] redeemed = new MBGenieOrderItem[1];

    @Before
    public void initSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MBGenieSDK.init(app, "key-1", SECRET);
        // Registered before any test opens the page, so a confirmed order is delivered into
        // redeemed.
        MBGenieSDK.setRedeemingCallback(new MBGenieRedeemingCallBack() {
            @Override
            public void redeemingOrderFinished(MBGenieOrderItem orderItem) {
                redeemed[0] = orderItem;
            }
        });
    }

    /** Opens the page as the SDK does from the host app's screen and lets its page send a redeem code through its JS bridge. */
    private MBGenieActivity redeem(String code) throws Exception {
        // A bare Activity stands in as the host. The SDK only starts its page from it, so the
        // Intent is taken from the host's shadow and the page is built from it by hand.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MBGenieSDK.startMBGenieActivity(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        MBGenieActivity page = Robolectric.buildActivity(MBGenieActivity.class, intent).setup().get();
        // The web view is looked up by its resource name in the page's package, not through an R
        // constant.
        WebView web = (WebView) page.findViewById(page.getResources().getIdentifier("mbgenie_sdk_webview", "id", page.getPackageName()));
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("appKey=key-1"));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&page=main"));
        // This is the object the page registered under this name. Its send method is reached by
        // reflection, and setAccessible lets it be called even where the method or its class is
        // not public.
        Object bridge = shadowOf(web).getJavascriptInterface("AladdinWebViewBridge");
        Method send = bridge.getClass().getDeclaredMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, "{\"action\":\"redeem\",\"data\":{\"code\":\"" + code + "\"}}");
        // Idling runs what send posted to the main looper; without it the query would not yet be
        // loaded into the bridge web view.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The last request the SDK handed to the bridge's JS framework. */
    private static JSONObject lastRequest() {
        // Each request arrives as a URL ending in request(<json>). Cutting after "request(" and
        // dropping the final character, the closing parenthesis, leaves the JSON object.
        String call = shadowOf(MBGenieApi.getInstance().bridgeWeb).getLastLoadedUrl();
        return JSON.parseObject(call.substring(call.indexOf("request(") + "request(".length(), call.length() - 1));
    }

    /** The JS framework's answer to a request, signed with the given secret. */
    private static void answer(JSONObject request, JSONObject raw, String secret) {
        // reqId goes into raw before the sign is computed, so the sign covers it along with the
        // order fields.
        raw.put("reqId", request.getString("reqId"));
        JSONObject data = new JSONObject();
        data.put("sign", MBGenieSignHelper.getSign(MBGenieApi.jsonObj2Map(raw), secret));
        data.put("raw", raw);
        JSONObject body = new JSONObject();
        JSONArray ret = new JSONArray();
        ret.add("SUCCESS::调用成功");
        body.put("ret", ret);
        body.put("data", data);
        JSONObject message = new JSONObject();
        message.put("reqId", request.getString("reqId"));
        message.put("data", body);
        // The reply is tied to its request only by the reqId in the message. Idling then runs what
        // the reply posts to the main looper.
        new MBJavaScriptInterface().send(message.toJSONString());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRedeemCodeIsQueriedConfirmedAndHandedToTheApp() throws Exception {
        redeem("T100");
        JSONObject query = lastRequest();
        assertEquals("getOrderInfo", query.getString("api"));
        assertEquals("T100", query.getJSONObject("data").getString("tradeNo"));
        // Answering the query makes the SDK send updateOrderState for the same trade number, which
        // is read back next.
        answer(query, JSON.parseObject("{\"pointOrderId\":\"P1\",\"tradeNo\":\"T100\",\"productName\":\"10元话费\",\"buyCount\":1,\"status\":1}"), SECRET);

        JSONObject confirm = lastRequest();
        assertEquals("updateOrderState", confirm.getString("api"));
        assertEquals("T100", confirm.getJSONObject("data").getString("tradeNo"));
        // The app hears nothing until the confirmation is answered.
        assertNull(redeemed[0]);
        answer(confirm, JSON.parseObject("{\"tradeNo\":\"T100\",\"status\":2}"), SECRET);
        // The point order id and product name come from the query's answer; the confirmation's
        // answer holds only tradeNo and status.
        assertEquals("P1", redeemed[0].getPointOrderId());
        assertEquals("10元话费", redeemed[0].getProductName());
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserAndOneOnTheSiteInThePage() throws Exception {
        MBGenieActivity page = redeem("T400");
        WebView web = (WebView) page.findViewById(page.getResources().getIdentifier("mbgenie_sdk_webview", "id", page.getPackageName()));
        Uri home = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // A result of true means the web view does not load the other site itself. Its last loaded
        // URL stays the home page, and a VIEW intent for the link is started instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/x"));
        assertEquals(home.toString(), shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.com/x", browser.getDataString());

        // Same scheme and host as the home page, with another path: this link loads in the page's
        // own web view.
        String own = home.getScheme() + "://" + home.getHost() + "/gain";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own);
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theOldestHomeOpensTheAskedPageAndQueriesARedeemCodeFromItsSite() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("page", "gainCPA");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        WebView web = (WebView) home.findViewById(home.getResources().getIdentifier("mbgenie_sdk_webview", "id", home.getPackageName()));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("appKey=key-1") && url.endsWith("&page=gainCPA"));
        Object bridge = shadowOf(web).getJavascriptInterface("AladdinWebViewBridge");
        Method send = bridge.getClass().getDeclaredMethod("send", String.class);
        send.setAccessible(true);
        // While the web view reports a started page on another host, a redeem code sent through
        // the bridge sends no query carrying it. The bridge web view may have loaded nothing at
        // all, hence the null check.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://example.com/evil", null);
        send.invoke(bridge, "{\"action\":\"redeem\",\"data\":{\"code\":\"T300\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(MBGenieApi.getInstance().bridgeWeb).getLastLoadedUrl() == null
                || !shadowOf(MBGenieApi.getInstance().bridgeWeb).getLastLoadedUrl().contains("T300"));
        // Once the started page is the loaded home URL again, the same message is queried.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        send.invoke(bridge, "{\"action\":\"redeem\",\"data\":{\"code\":\"T300\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("getOrderInfo", lastRequest().getString("api"));
        assertEquals("T300", lastRequest().getJSONObject("data").getString("tradeNo"));
    }

    @Test
    public void anAnswerSignedWithAnotherSecretIsRefused() throws Exception {
        redeem("T200");
        // Signed with a secret other than SECRET. The SDK shows its failure dialog and sends no
        // confirmation, so the last request is still the query, and it never calls back.
        answer(lastRequest(), JSON.parseObject("{\"pointOrderId\":\"P2\",\"tradeNo\":\"T200\"}"), "another-secret");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("订单查询失败", shadowOf(dialog).getTitle().toString());
        assertEquals("签名验证失败", shadowOf(dialog).getMessage().toString());
        assertEquals("getOrderInfo", lastRequest().getString("api"));
        assertNull(redeemed[0]);
    }
}
