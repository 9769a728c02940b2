/*
 * Checks the rebate web tab and the super-rebate list. A fresh gateway on the rebate-lists folder
 * is started before each test. After each test, the activity goes through pause, stop and destroy,
 * and the gateway is stopped. The web tests read the WebView's shadow for the loaded URL and its
 * client. They call the page callbacks by hand to run the share-guide logic. The list test polls
 * the RecyclerView, lays it out, finds an item title and inspects the first request sent for the
 * item API.
 */
package com.taobao.sns.app;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.rebate.RebateActivity;
import com.taobao.sns.app.superrebate.SuperRebateActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import gateway.MtopGateway;

import static com.taobao.sns.RebateJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rebate tab (H5) and the super-rebate list (rebate manifest). */
@RunWith(RobolectricTestRunner.class)
public class RebateListsRebateTest {
    /**
     * Set right after building, before setup, so stop can tear the activity down even if a later
     * step fails.
     */
    private ActivityController<?> controller;

    @Before
    public void start() throws Exception {
        stopGateway();
        gateway = new MtopGateway();
        gateway.start(new File("src/test/resources/gateway/rebate-lists"));
        gateway.useForClient();
    }

    @After
    public void stop() {
        if (controller != null) {
            // The activity is walked back through pause and stop before destroy, the reverse of
            // the order setup moved it forward.
            controller.pause().stop().destroy();
        }
        stopGateway();
    }

    @Test
    public void rebateTabLoadsTheSuperRebatePage() {
        ActivityController<RebateActivity> c = Robolectric.buildActivity(RebateActivity.class);
        controller = c;
        WebView web = c.setup().get().getCurrentWebView();
        // With no "url" extra, the activity's WebView loads the default rebate address.
        assertEquals(RebateActivity.REBATE_URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void itemPageOfTheRebateSiteOpensAndShowsTheShareGuideOnce() {
        String url = RebateActivity.DETAIL_URL + "?id=42";
        // The "url" extra points the activity at the detail address with an id query, which is
        // what the share-guide logic checks for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RebateActivity.class).putExtra("url", url);
        ActivityController<RebateActivity> c = Robolectric.buildActivity(RebateActivity.class, intent);
        controller = c;
        WebView web = c.setup().get().getCurrentWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Calling onPageStarted then onPageFinished replays one page load, so the client's finish
        // handling runs and shows the guide.
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        // The guide is taken as the newest popup window the application has recorded.
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(guide.isShowing());
        // a touch closes it for good: the next item page shows none
        guide.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // A second load of the same item page runs the same callbacks again after the guide was
        // dismissed.
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        assertFalse(guide.isShowing());
        // The newest popup is still the first one, so the second load created no new guide; the
        // first stays closed.
        assertSame(guide, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void superRebateListShowsTheItemsOfTheFirstCategory() throws Exception {
        ActivityController<SuperRebateActivity> c = Robolectric.buildActivity(SuperRebateActivity.class);
        controller = c;
        SuperRebateActivity page = c.setup().get();
        waitFor(() -> {
            RecyclerView list = (RecyclerView) page.findViewById(R.id.super_rebate_fragment_recylerview);
            // Waiting for more than one entry means at least one item has arrived beyond any
            // footer row.
            return list != null && list.getAdapter().getItemCount() > 1;
        });
        RecyclerView list = (RecyclerView) page.findViewById(R.id.super_rebate_fragment_recylerview);
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        assertNotNull(find(list, "超高返测试宝贝"));
        JSONObject first = new JSONObject(sent("mtop.com.taobao.washai.rebate.item").get(0));
        assertEquals("0", first.getString("s"));
        // The first request starts at offset zero, asks for twenty items, and sends an empty
        // category for the first tab.
        assertEquals("20", first.getString("n"));
        assertEquals("", first.getString("cates"));
    }
}
