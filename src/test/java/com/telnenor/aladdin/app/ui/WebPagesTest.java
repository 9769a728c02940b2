/*
 * Robolectric tests for the discovery tab, the income tab and the generic web page that drive each
 * screen's web view client by calling shouldOverrideUrlLoading by hand. A false answer means the
 * page loads the url in place; a true answer means the app took the url, and the tests then read
 * the activity that was started from the application shadow's record of started activities. Some
 * tests call nextScreen once and drop the result before opening a url, so that the next call
 * returns what that url started. A change of user between pause and resume, and a tap on the
 * title, are both checked through the web view shadow's reload count.
 */
package com.telnenor.aladdin.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.telnenor.aladdin.app.PointsTests;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.manager.AccountManager;
import com.telnenor.aladdin.app.ui.view.PullToRefreshWebView;
import com.telnenor.aladdin.app.ui.webview.WebViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discovery and income tabs, the generic web page, and what their web views hand to the app. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends PointsTests.Process {

    /** Starts a tab's screen from the intent the tab host gives it. */
    private static <T extends Activity> ActivityController<T> tab(Class<T> screen) {
        // The explicit intent names the screen's own class, and setup takes the activity through
        // create, start and resume, so the page's first url has already been handed to the web
        // view when this returns.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup();
    }

    /**
     * The id names a WebViewGroup rather than a WebView, so the platform WebView is taken out of
     * it with getWVWebView before its shadow can be read.
     */
    private static WebView webView(NormalWebViewActivity page, int id) {
        return ((WebViewGroup) page.findViewById(id)).getWVWebView();
    }

    /**
     * Removes and returns the oldest recorded started-activity intent, or null when none is left,
     * so each start can be read only once.
     */
    private static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets the page's web view client decide on a url the page is about to open. */
    private static boolean open(WebView webView, String url) {
        // A true result from the client means it handled the url itself and the web view will not
        // load it. False means the page loads the url in place.
        boolean taken = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        PointsTests.idle();
        return taken;
    }

    /**
     * Pages on other hosts are passed on as a next page that carries the url, the tab's title and
     * the need-to-next flag. The close command finishes the tab.
     */
    @Test
    public void discoveryTabLoadsTheFindPageAndOpensOtherSitesAsNextPages() {
        DiscoveryActivity find = tab(DiscoveryActivity.class).get();
        assertEquals("发现", ((TextView) find.findViewById(R.id.title_tv)).getText().toString());
        WebView web = ((com.telnenor.aladdin.app.view.PullToRefreshWebView) find.findViewById(R.id.base_webview)).getRefreshableView();
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://wao.m.taobao.com/main/find.html?ttid=") && url.contains("&sdkPvid="));

        // Drops the earliest recorded start, so the next call returns the intent that the
        // following url produced.
        nextScreen();
        assertTrue(open(web, "http://shop.example/item.htm?id=1"));
        Intent next = nextScreen();
        assertEquals("http://shop.example/item.htm?id=1", next.getStringExtra("web_page_url"));
        assertEquals("发现", next.getStringExtra("web_page_title"));
        assertTrue(next.getBooleanExtra("web_page_title_need_to_next", false));

        assertTrue(open(web, "http://wao.m.taobao.com/native.htm?api=close"));
        assertTrue(find.isFinishing());
    }

    /**
     * Both bridge urls are taken and neither finishes the screen. The second carries a
     * percent-encoded empty JSON array as its message.
     */
    @Test
    public void bridgeLinksWithNoMessageAreSwallowed() {
        DiscoveryActivity find = tab(DiscoveryActivity.class).get();
        WebView web = ((com.telnenor.aladdin.app.view.PullToRefreshWebView) find.findViewById(R.id.base_webview)).getRefreshableView();
        assertTrue(open(web, "wvjbscheme://__BRIDGE_LOADED__"));
        assertTrue(open(web, "wvjbscheme://__WVJB_QUEUE_MESSAGE__?message=%5B%5D"));
        assertFalse(find.isFinishing());
    }

    /**
     * An https url on the points host returns false on the income tab and on the discovery tab,
     * and the discovery tab starts no screen for it.
     */
    @Test
    public void httpsPagesOfThePointsSiteLoadInPlace() {
        IncomeActivity income = tab(IncomeActivity.class).get();
        assertFalse(open(webView(income, R.id.webview), "https://wao.m.taobao.com/main/other.html"));
        DiscoveryActivity find = tab(DiscoveryActivity.class).get();
        WebView web = ((com.telnenor.aladdin.app.view.PullToRefreshWebView) find.findViewById(R.id.base_webview)).getRefreshableView();
        nextScreen();
        assertFalse(open(web, "https://wao.m.taobao.com/main/other.html"));
        assertNull(nextScreen());
    }

    @Test
    public void incomeTabPullsToRefreshTheIncomePage() {
        IncomeActivity income = tab(IncomeActivity.class).get();
        // The income page's web view is two levels down: the pull-to-refresh wrapper's refreshable
        // view is a WebViewGroup, and the WebView sits inside that group.
        PullToRefreshWebView pull = (PullToRefreshWebView) income.findViewById(R.id.webview_base);
        WebView web = ((WebViewGroup) pull.getRefreshableView()).getWVWebView();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://wao.m.taobao.com/main/income.html?"));
        assertEquals("收入", ((TextView) income.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void openCommandOpensTheGenericPageWhichReloadsWhenTheUserChanges() {
        IncomeActivity income = tab(IncomeActivity.class).get();
        // The open command carries its target as a percent-encoded url parameter. The client takes
        // the command and starts the generic page.
        assertTrue(open(webView(income, R.id.webview),
                "http://wao.m.taobao.com/native.htm?api=open&url=http%3A%2F%2Fwao.m.taobao.com%2Fmain%2Frule.html"));
        Intent page = nextScreen();
        assertEquals(NormalWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getBooleanExtra("web_page_title_need_to_next", false));

        // The generic page is built from the very intent the command started, so the extras it
        // reads are the ones the command set.
        ActivityController<NormalWebViewActivity> controller = Robolectric.buildActivity(NormalWebViewActivity.class, page).setup();
        NormalWebViewActivity normal = controller.get();
        assertEquals("任务详情", ((TextView) normal.findViewById(R.id.title_tv)).getText().toString());
        ShadowWebView web = shadowOf(webView(normal, R.id.webview_page));
        assertTrue(web.getLastLoadedUrl().startsWith("http://wao.m.taobao.com/main/rule.html?ttid="));

        // The user changes while the page is paused. The first resume reloads the page once, a
        // second pause and resume with the same user adds no reload, and a tap on the title
        // reloads again.
        controller.pause();
        PointsTests.login("alice");
        controller.resume();
        assertEquals(1, web.getReloadInvocations());
        controller.pause().resume();
        assertEquals(1, web.getReloadInvocations());
        ((TextView) normal.findViewById(R.id.title_tv)).performClick();
        assertEquals(2, web.getReloadInvocations());

        normal.onBackPressed();
        assertTrue(normal.isFinishing());
    }

    @Test
    public void webViewHandsLoginCloseAndOtherSitesToTheApp() {
        IncomeActivity income = tab(IncomeActivity.class).get();
        WebView web = webView(income, R.id.webview);
        nextScreen();
        System.setProperty("login.account", "bob");

        // pages of the points site load in place; blank and non-web urls are swallowed
        assertFalse(open(web, "http://wao.m.taobao.com/main/other.html"));
        // Blank and tel urls both return true, and neither of them starts a screen.
        assertTrue(open(web, "about:blank"));
        assertTrue(open(web, "tel:10086"));
        assertNull(nextScreen());

        // another site's page opens as the next page
        assertTrue(open(web, "http://shop.example/item.htm?id=1"));
        assertEquals("http://shop.example/item.htm?id=1", nextScreen().getStringExtra("web_page_url"));

        // the login page is replaced by the native login, the logout page by the native logout
        assertFalse(AccountManager.isLogin());
        // The login url is taken and opens a native screen whose class name contains "Login". The
        // logout url is taken and ends the session.
        assertTrue(open(web, "http://login.m.taobao.com/login.htm?tpl_redirect_url=x"));
        assertTrue(nextScreen().getComponent().getClassName().contains("Login"));
        PointsTests.login("bob");
        assertTrue(open(web, "http://login.m.taobao.com/logout.htm"));
        assertFalse(AccountManager.isLogin());

        // the close command closes the page
        assertTrue(open(web, "http://wao.m.taobao.com/native.htm?api=close"));
        assertTrue(income.isFinishing());
    }
}
