/*
 * Robolectric tests of two screens, each run against a fresh gateway started on the feedback data
 * folder and stopped after the test. The scan tests hand handleDecode a decoded ZXing Result. A
 * product barcode becomes a search page address. An outside link waits for the dialog's confirm
 * button. An app link starts a screen at once. The feedback test calls the JS bridge as the web
 * page would and waits until the callback appears as a javascript: URL in the WebView. It then
 * reads the request the gateway recorded, and stops the gateway to drive the failure answer.
 */
package com.taobao.sns;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.taobao.etao.app.base.R;
import com.taobao.sns.activity.ISWebViewActivity;
import com.taobao.sns.app.feedback.FeedbackActivity;
import com.taobao.sns.app.scan.ScanActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import gateway.MtopGateway;

import static com.taobao.sns.SnsCore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scan (the capture screen the app extends) and feedback (an H5 page that sends through the JS bridge). */
@RunWith(RobolectricTestRunner.class)
public class ScanFeedbackRebateTest {
    private final MtopGateway gateway = new MtopGateway();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        gateway.start(new File("src/test/resources/gateway/feedback"));
        gateway.useForClient();
    }

    @After
    public void stop() {
        gateway.stop();
    }

    private static Result code(String text, BarcodeFormat format) {
        // Only the text and the format matter to these tests, so the raw bytes and the result
        // points are left null.
        return new Result(text, null, null, format);
    }

    @Test
    public void scannedProductCodeSearchesForIt() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // The 13-digit code is expected in both the q and barcode query parameters of the search
        // page address.
        scan.handleDecode(code("6901234567892", BarcodeFormat.EAN_13), null);
        Intent page = shadowOf(scan).getNextStartedActivity();
        assertEquals(ISWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.etao.com/search/search.php?q=6901234567892&barcode=6901234567892", page.getStringExtra("url"));
        assertEquals("扫码结果", page.getStringExtra("page_title"));
    }

    @Test
    public void scannedOutsideLinkOpensOnlyOnceConfirmed() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.handleDecode(code("http://example.org/x", BarcodeFormat.QR_CODE), null);
        // Nothing has started yet, because an outside address needs the dialog's positive button
        // first.
        assertNull(shadowOf(scan).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.is_views_material_dialog_positive).performClick();
        Intent outside = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://example.org/x", outside.getDataString());

        // an app link opens the app's page at once
        scan.handleDecode(code("etao://ws-collect", BarcodeFormat.QR_CODE), null);
        assertTrue(shadowOf(scan).getNextStartedActivity() != null);
    }

    @Test
    public void feedbackPageSendsTheTextAndGetsTheAnswer() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        WebView web = (WebView) feedback.findViewById(R.id.feedback_webview);
        WVJsBridge bridge = (WVJsBridge) shadowOf(web).getJavascriptInterface(WVJsBridge.JS_NAME);
        // dispatch takes the bridge method name, the params as JSON and a callback name, and
        // returns true once it accepts the call. The callback name comes back as the function in
        // the javascript: URL loaded into the WebView.
        assertTrue(bridge.dispatch("EtaoJsbridgeUtil.sendFeedBack", "{\"content\":\"很好用\",\"attachment\":\"\"}", "done"));
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:done("));
        // The answer object is embedded as a quoted string, hence the escaped quotes around
        // success and true.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\\\"success\\\":\\\"true\\\""));
        JSONObject sent = null;
        // If several feedback requests were recorded, the last one is kept. appType is not in the
        // params the page passed, so the app adds it.
        for (MtopGateway.Request request : gateway.getRequests()) {
            if (request.api.equals("com.etao.auv.feedback.add")) {
                sent = new JSONObject(request.data);
            }
        }
        assertEquals("很好用", sent.getString("content"));
        assertEquals("etao_android", sent.getString("appType"));

        // with no answer from the server the page is told it failed
        gateway.stop();
        // A new callback name lets the wait below tell this answer apart from the first one, which
        // is still the last loaded URL until the new one arrives.
        assertTrue(bridge.dispatch("EtaoJsbridgeUtil.sendFeedBack", "{\"content\":\"再试\"}", "failed"));
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:failed("));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\\\"success\\\":\\\"false\\\""));
    }
}
