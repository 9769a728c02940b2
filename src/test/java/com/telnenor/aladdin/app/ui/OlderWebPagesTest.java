/*
 * Opens the trade page and checks its title and the bill URL it loads, including the ttid and
 * page-mode parameters. It then checks that a load error reveals the app's error view over the web
 * view. Last, it checks that a native.htm open command is intercepted and starts a detail page
 * with the decoded target URL. Each check calls the web view client's callbacks directly through
 * Robolectric's ShadowWebView instead of loading real pages.
 */
package com.telnenor.aladdin.app.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.telnenor.aladdin.app.PointsTests;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.view.BaseWebView;
import com.telnenor.aladdin.app.view.PullToRefreshWebView;
import com.telnenor.aladdin.trade.TradeWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages of the older versions: the trade records page. */
@RunWith(RobolectricTestRunner.class)
public class OlderWebPagesTest extends PointsTests.Process {

    /**
     * Pops the next activity started on the application, or null when none is left.
     */
    private static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tradePageLoadsTheBillPageShowsTheErrorPageAndOpensCommandedPages() {
        TradeWebActivity trade = Robolectric.buildActivity(TradeWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TradeWebActivity.class)).setup().get();
        assertEquals("收入", ((TextView) trade.findViewById(R.id.title_tv)).getText().toString());
        // The web view sits inside the pull-to-refresh wrapper; getRefreshableView returns the
        // inner view, which must be the app's BaseWebView.
        WebView web = ((PullToRefreshWebView) trade.findViewById(R.id.base_webview)).getRefreshableView();
        assertTrue(web instanceof BaseWebView);
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://wao.m.taobao.com/main/index.html?ttid="));
        assertTrue(url, url.endsWith("&pagemode=1#pt=bill"));

        // a failed load on the points site shows the app's error page over the web view
        shadow.getWebViewClient().onReceivedError(web, -2, "offline", url);
        // The refresh button's parent is the error container, so that container's visibility tells
        // whether the error page is shown.
        View refresh = trade.findViewById(R.id.webview_error_refresh);
        assertEquals(View.VISIBLE, ((View) refresh.getParent()).getVisibility());

        // the open command opens the commanded page as a detail page with its title from the html
        nextScreen();
        // True means the client consumed the command URL instead of letting the web view load it.
        // The target is percent-encoded in the url parameter and reaches the started page decoded.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web,
                "http://wao.m.taobao.com/native.htm?api=open&url=http%3A%2F%2Fwao.m.taobao.com%2Fmain%2Frule.html"));
        Intent page = nextScreen();
        assertEquals(NormalWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("任务详情", page.getStringExtra("web_page_title"));
        // The decoded target gets the ttid parameter appended, just as the bill URL has it.
        assertTrue(page.getStringExtra("web_page_url").startsWith("http://wao.m.taobao.com/main/rule.html?ttid="));
        assertTrue(page.getBooleanExtra("web_page_title_is_from_html", false));
    }
}
