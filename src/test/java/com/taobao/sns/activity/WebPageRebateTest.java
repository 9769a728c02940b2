/*
 * Tests the in-app web page screen, opened with a url extra, against the gateway started on the
 * rebate-jobs folder before each test and stopped after it. The tests call the WebViewClient's
 * shouldOverrideUrlLoading directly with sample addresses. They check which addresses load in
 * place and which start app screens, and with what extras. A free99 address is rewritten to an app
 * link that keeps its encoded query. The detail test waits for a server switch and fires
 * onPageStarted for an item detail address. It then checks that the bar fills from the item detail
 * request and hides again on another page.
 */
package com.taobao.sns.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.discuss.DiscussDetailActivity;
import com.taobao.sns.app.rebate.RebateActivity;
import com.taobao.sns.configCenter.ConfigCenter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.taobao.sns.RebateJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 page (rebate manifest): its address, the app's url chain per url, the item-detail bar. */
@RunWith(RobolectricTestRunner.class)
public class WebPageRebateTest {
    /**
     * An item detail address with id 42 and an extra flag parameter. The same string is expected
     * back as itemUrl in the request.
     */
    private static final String DETAIL = "http://h5.m.taobao.com/awp/core/detail.htm?id=42&etao_new_detail=1";

    @Before
    public void start() throws Exception {
        startGateway();
    }

    @After
    public void stop() {
        stopGateway();
    }

    private static ISWebViewActivity open(String url) {
        // The screen reads its first address from the url extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ISWebViewActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(ISWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void chainDecidesPerUrlWhereItOpens() {
        ISWebViewActivity page = open("http://m.etao.com/");
        WebView web = page.getCurrentWebView();
        // The address given in the extra is the first URL loaded into the WebView.
        assertEquals("http://m.etao.com/", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // plain pages load in place
        assertFalse(client.shouldOverrideUrlLoading(web, "http://m.etao.com/page.html"));
        // app links, the super-rebate list, community details and the 9.9 page open the app's screens
        assertTrue(client.shouldOverrideUrlLoading(web, "etao://ws-collect?from=h5"));
        // True means the client handled the address itself. Each handled address here starts an
        // activity, read back in order from the shadow's queue of started intents.
        assertEquals("etao://ws-collect?from=h5", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
        assertTrue(client.shouldOverrideUrlLoading(web, "http://awp.m.etao.com/h5/m-super/list.html?c=1"));
        assertEquals(RebateActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(client.shouldOverrideUrlLoading(web, "http://wanke.etao.com/detail/123.html"));
        Intent discuss = shadowOf(page).getNextStartedActivity();
        assertEquals(DiscussDetailActivity.class.getName(), discuss.getComponent().getClassName());
        // The discussion id is the file name in the path: 123 from detail/123.html.
        assertEquals("123", discuss.getStringExtra("id"));
        assertTrue(client.shouldOverrideUrlLoading(web, "http://m.etao.com/free99/index.php?cates=16"));
        // The free99 query string carries over onto the nine app link.
        assertEquals("etao://nine?cates=16", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void ninePageGetsTheLinksEncodedValues() {
        ISWebViewActivity page = open("http://m.etao.com/");
        WebView web = page.getCurrentWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "http://m.etao.com/free99/index.php?title=a%26b&cates=16"));
        // The query is copied still encoded: %26 stays %26 and does not become an & that would
        // split title into two parameters.
        assertEquals("etao://nine?title=a%26b&cates=16", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void itemDetailPageShowsTheRebateBarFromTheServer() throws Exception {
        // the switch comes from the server's config
        waitFor(() -> ConfigCenter.getInstance().getSwitch("rebatedetail_show", false));
        ISWebViewActivity page = open(DETAIL);
        WebView web = page.getCurrentWebView();
        // The test calls onPageStarted itself with the detail address, and the bar then waits on
        // the item detail request.
        shadowOf(web).getWebViewClient().onPageStarted(web, DETAIL, null);
        waitFor(() -> page.findViewById(R.id.detail_info_bar).getVisibility() == View.VISIBLE);
        // The rebate label's text, amount included, comes from the item detail answer.
        assertEquals("返 ¥5.20", ((TextView) page.findViewById(R.id.detail_rebate)).getText().toString());
        // sent returns the request data strings in arrival order, and the first item detail
        // request must carry the page address as itemUrl.
        assertEquals(DETAIL, new JSONObject(sent("mtop.etao.fe.itemdetail").get(0)).getString("itemUrl"));

        // a page that is no item detail closes the bar
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://m.etao.com/", null);
        // Hiding is checked at once, with no wait, unlike showing.
        assertEquals(View.GONE, page.findViewById(R.id.detail_info_bar).getVisibility());
    }
}
