/*
 * Opens an H5 page in ISWebViewActivity and calls its WebViewClient by hand to check two
 * hand-offs. On a super-save detail page, the order link is held back while the app asks the
 * gateway for a red packet and shows an ISCommonDialog, whose second button goes on to the order.
 * On a pay-host link the page hands over to PayTask, and the result code picks the page loaded
 * next. Before each test the gateway starts on the order-pay resources, the router's stack is
 * emptied and home is built. lastSent reads the requests the gateway recorded, and
 * shownCommonDialog finds the common dialog that is still visible.
 */
package com.taobao.sns;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.taobao.etao.app.base.R;
import com.taobao.etao.app.home.HomeActivity;
import com.taobao.sns.activity.ISWebViewActivity;
import com.taobao.sns.configCenter.ConfigCenter;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.views.base.ISTitleHeaderBar;
import com.taobao.sns.views.dialog.ISCommonDialog;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An H5 page's order and pay hand-offs (rebate manifest): the super-save red packet, the pay SDK. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayRebateTest {
    /**
     * The detail page the super-save flow starts from; ORDER is the order link the test tries to
     * open from it.
     */
    private static final String DETAIL = "http://h5.m.taobao.com/awp/core/detail.htm?id=42&etao_new_detail=1";
    private static final String ORDER = "http://h5.m.taobao.com/awp/base/order.htm?buyParam=42";
    /**
     * One gateway per test instance; the red-packet test stops it part-way to play a failed
     * request.
     */
    private final MtopGateway gateway = new MtopGateway();

    @Before
    public void start() throws Exception {
        gateway.start(new File("src/test/resources/gateway/order-pay"));
        gateway.useForClient();
        PageRouter.getInstance().finishAll();
        Robolectric.buildActivity(HomeActivity.class).setup();
    }

    @After
    public void stop() {
        gateway.stop();
    }

    private static ISWebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ISWebViewActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(ISWebViewActivity.class, intent).setup().get();
    }

    /**
     * Only a dialog still showing counts, so one dismissed earlier is skipped; the first match in
     * shown order is returned.
     */
    private static ISCommonDialog shownCommonDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ISCommonDialog && dialog.isShowing()) {
                return (ISCommonDialog) dialog;
            }
        }
        return null;
    }

    /**
     * Returns the body of the latest request to the API, or null if none was sent; each later
     * match overwrites the earlier one.
     */
    private String lastSent(String api) {
        String data = null;
        for (MtopGateway.Request request : gateway.getRequests()) {
            if (request.api.equals(api)) {
                data = request.data;
            }
        }
        return data;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void superSaveOrderAsksForTheRedPacketFirst() throws Exception {
        // The detail switch comes from the config the gateway serves, so the page is opened only
        // once the switch reads true.
        waitFor(() -> ConfigCenter.getInstance().getSwitch("rebatedetail_show", false));
        ISWebViewActivity page = open(DETAIL);
        WebView web = page.getCurrentWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // onPageStarted is called by hand because no real load happens. The info bar becoming
        // visible shows the page was taken as a super-save detail.
        client.onPageStarted(web, DETAIL, null);
        waitFor(() -> page.findViewById(R.id.detail_info_bar).getVisibility() == View.VISIBLE);

        // true means the WebView does not load the order itself; the red-packet request goes out
        // first.
        assertTrue(client.shouldOverrideUrlLoading(web, ORDER));
        waitFor(() -> shownCommonDialog() != null);
        JSONObject sent = new JSONObject(lastSent("mtop.etao.fe.chaojisheng.draw.hongbao"));
        // The request carries the order link as content and scenario "1".
        assertEquals(ORDER, sent.getString("content"));
        assertEquals("1", sent.getString("scenario"));
        ISCommonDialog dialog = shownCommonDialog();
        assertEquals("红包已到账", text(dialog, R.id.dialog_common_title));
        dialog.findViewById(R.id.dialog_common_2nd_btn).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        // The second button goes on to the order with hongbao=1 appended to its existing query.
        assertEquals("http://h5.m.taobao.com/awp/base/order.htm?buyParam=42&hongbao=1", next.getStringExtra("url"));

        // with no answer from the server, the buyer is told and may still go on to the order
        gateway.stop();
        // With the gateway stopped the request fails. The dialog still opens, with a different
        // title, and its second button opens the order link unchanged.
        assertTrue(client.shouldOverrideUrlLoading(web, ORDER));
        waitFor(() -> shownCommonDialog() != null);
        assertEquals("非常抱歉", text(shownCommonDialog(), R.id.dialog_common_title));
        shownCommonDialog().findViewById(R.id.dialog_common_2nd_btn).performClick();
        assertEquals(ORDER, shadowOf(page).getNextStartedActivity().getStringExtra("url"));

        // an item that is no super-save item orders directly
        client.onPageStarted(web, "http://m.etao.com/", null);
        // After a page start on a plain address, false means the WebView loads the order itself.
        assertFalse(client.shouldOverrideUrlLoading(web, ORDER));
    }

    @Test
    public void payPageGoesToThePaySdkAndTheOutcomeDecidesTheNextPage() throws Exception {
        ISWebViewActivity page = open("http://m.etao.com/");
        WebView web = page.getCurrentWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A cashier link on the app's own host is not intercepted.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://m.etao.com/cashier?order=1"));

        // Sets the pay SDK's next result: a status code and a return address whose bizOrderId
        // names the order.
        PayTask.setNextResult("9000", "http://m.etao.com/pay/back?bizOrderId=77");
        assertTrue(client.shouldOverrideUrlLoading(web, "https://mclient.alipay.com/h5pay.htm?order=77"));
        // With code 9000 the WebView loads the pay-complete page, with orderId 77 taken from the
        // return address.
        waitFor(() -> "http://awp.m.etao.com/h5/paycomplate.html?orderId=77".equals(shadowOf(web).getLastLoadedUrl()));

        PayTask.setNextResult("4000", "http://m.etao.com/pay/back?bizOrderId=78");
        assertTrue(client.shouldOverrideUrlLoading(web, "https://mclient.alipay.com/h5pay.htm?order=78"));
        String orders = "http://h5.m.taobao.com/mlapp/olist.html";
        // With code 4000 the WebView loads the order list instead.
        waitFor(() -> orders.equals(shadowOf(web).getLastLoadedUrl()));
        // The title is set once the page finishes, so onPageFinished is called by hand before the
        // header is read.
        client.onPageFinished(web, orders);
        ISTitleHeaderBar header = (ISTitleHeaderBar) page.findViewById(R.id.is_title_activity_title_bar);
        assertEquals("支付未完成", header.getTitleTextView().getText().toString());
    }
}
