/*
 * Checks PageRouter's url handling under Robolectric with test pages that report create, resume
 * and destroy to the router. Routes are registered by constructing PageInfo objects, and a later
 * one with the same name is what PageInfo.find returns. freshRouter clears the router singleton by
 * reflection and names HomePage as home, so a test starts with an empty page stack. The first test
 * opens urls with and without a home page below. The second opens a needlogin route only after a
 * login succeeds.
 */
package com.taobao.sns.router;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.sns.AppPageRouterInit;
import com.taobao.sns.SnsCore;
import com.taobao.sns.lifecycle.XActivity;
import com.taobao.sns.user.UserDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The route registry and the router: etao:// and web urls, the home page under every page, pages behind login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageRouterTest {

    /** A page as the app's base page reports itself to the router. */
    public static class Page extends XActivity {
        /**
         * These three reports are how the router learns which pages are open, and so whether a
         * home page is below.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            PageRouter.getInstance().onCreate(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            PageRouter.getInstance().onResume(this);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            PageRouter.getInstance().onDestroy(this);
        }
    }

    /**
     * The page classes are empty and differ only by class, which is what the routes and assertions
     * compare.
     */
    public static class HomePage extends Page {
    }

    public static class DetailPage extends Page {
    }

    public static class WebPage extends Page {
    }

    /** A router with an empty page stack, as at start. */
    private static PageRouter freshRouter() throws Exception {
        // Reflection on the singleton field gives a router with no pages from earlier tests. It
        // fails with NoSuchFieldException if the field name differs.
        java.lang.reflect.Field instance = PageRouter.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        PageRouter router = PageRouter.getInstance();
        router.setHomeActivity(HomePage.class);
        return router;
    }

    /**
     * Returns the next activity started from the page, or null when none was started.
     */
    private static Intent next(Page from) {
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void urlsOpenTheirRoutesOverTheHomePage() throws Exception {
        SnsCore.start();
        // "ws-home" is registered twice. The later entry, with clear-top and no enter animation,
        // is what find returns.
        new PageInfo("ws-home", HomePage.class);
        PageInfo home = new PageInfo("ws-home", HomePage.class, Intent.FLAG_ACTIVITY_CLEAR_TOP).setEnterAni(0);
        new PageInfo("t-detail", DetailPage.class);
        new PageInfo("webview", WebPage.class);
        assertSame(home, PageInfo.find("ws-home"));
        PageRouter router = freshRouter();

        // With no home page below, a page opens through the home page, which gets the url.
        ActivityController<DetailPage> detail = Robolectric.buildActivity(DetailPage.class).setup();
        // Only DetailPage is on the stack, so the home page opens instead and receives the whole
        // url.
        router.gotoPage("etao://t-detail?id=5");
        Intent intent = next(detail.get());
        assertEquals(HomePage.class.getName(), intent.getComponent().getClassName());
        assertEquals("etao://t-detail?id=5", intent.getStringExtra("url"));
        // Destroying the page takes it off the router's stack before a home page is opened.
        detail.pause().stop().destroy();

        // Over the home page: the route's page with the query, web urls in the web page, unknown routes home.
        HomePage homePage = Robolectric.buildActivity(HomePage.class).setup().get();
        // Now a home page is open, so the route opens directly, with id=5 from the query passed as
        // an extra.
        router.gotoPage("etao://t-detail?id=5");
        intent = next(homePage);
        assertEquals(DetailPage.class.getName(), intent.getComponent().getClassName());
        assertEquals("5", intent.getStringExtra("id"));
        // A url without a scheme gets "http:" and opens in the page registered as "webview".
        router.gotoPage("//m.etao.com/item.html");
        intent = next(homePage);
        assertEquals(WebPage.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://m.etao.com/item.html", intent.getStringExtra("url"));
        // An unregistered route starts nothing.
        router.gotoPage("etao://nowhere");
        assertNull(next(homePage));
    }

    @Test
    public void aPageBehindLoginOpensOnceLoggedIn() throws Exception {
        Application app = SnsCore.start();
        new PageInfo("t-detail", DetailPage.class);
        freshRouter();
        AppPageRouterInit.init();
        Login.init(app, "ttid", "1.0", LoginEnvType.ONLINE);
        LoginBroadcastHelper.registerLoginReceiver(app, UserDataModel.getInstance().getLoginBroadcastReceiver());
        // The model's login action is Login.login. It fails while login.account is unset, which
        // the next step relies on.
        UserDataModel.getInstance().init(app, () -> Login.login(false), null, null);
        HomePage homePage = Robolectric.buildActivity(HomePage.class).setup().get();

        // No account: the login fails and nothing opens.
        PageRouter.getInstance().gotoPage("etao://t-detail?needlogin=1");
        // The login attempt and the route run through the main looper, so it is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(next(homePage));

        System.setProperty("login.account", "tester");
        // The finally block clears the property and ends the session, so later tests start signed
        // out even if the route fails.
        try {
            PageRouter.getInstance().gotoPage("etao://t-detail?needlogin=1&id=7");
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.clearProperty("login.account");
            Login.logout();
        }
        Intent intent = next(homePage);
        assertEquals(DetailPage.class.getName(), intent.getComponent().getClassName());
        // The query's id=7 reaches the page once login lets the route through.
        assertEquals("7", intent.getStringExtra("id"));
    }
}
