/*
 * Drives the JS bridge of the in-app web page directly. Each test opens ISWebViewActivity under
 * Robolectric and calls WVJsBridge.dispatch with an action, a JSON argument and a callback name.
 * answer then reads the reply the app loaded into the WebView as a javascript: URL. Before each
 * test the gateway starts on the feedback resources and becomes the client's endpoint, the
 * router's page stack is emptied and a home screen is built. The gateway is stopped after each
 * test.
 */
package com.taobao.sns;

import android.app.Dialog;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.webkit.WebView;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.etao.app.home.HomeActivity;
import com.taobao.sns.activity.ISWebViewActivity;
import com.taobao.sns.app.leadzan.LeadZanDialog;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.util.ConfigDataModel;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The JS bridge plug-ins the app registers at its start, called by an H5 page (rebate manifest). */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeRebateTest {
    private final MtopGateway gateway = new MtopGateway();

    @Before
    public void start() throws Exception {
        gateway.start(new File("src/test/resources/gateway/feedback"));
        gateway.useForClient();
        PageRouter.getInstance().finishAll();
        Robolectric.buildActivity(HomeActivity.class).setup();
    }

    @After
    public void stop() {
        gateway.stop();
    }

    /**
     * The full create-start-resume set-up is needed so the page's WebView and its registered
     * bridge exist before dispatch is called.
     */
    private static ISWebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(ISWebViewActivity.class, intent).setup().get();
    }

    private static ISWebViewActivity open(String url) {
        // The page reads the address to load from the url extra.
        return open(new Intent(RuntimeEnvironment.getApplication(), ISWebViewActivity.class).putExtra("url", url));
    }

    private static WVJsBridge bridge(ISWebViewActivity page) {
        // The bridge is the object the page registered on its WebView under WVJsBridge.JS_NAME,
        // read back through Robolectric's shadow.
        return (WVJsBridge) shadowOf(page.getCurrentWebView()).getJavascriptInterface(WVJsBridge.JS_NAME);
    }

    /** The answer the page's callback function got. */
    private static JSONObject answer(ISWebViewActivity page, String callback) throws Exception {
        WebView web = page.getCurrentWebView();
        // The reply is loaded as javascript:callback(argument). The wait lasts until the last
        // loaded URL has that prefix, so an earlier load doesn't count.
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:" + callback + "("));
        String script = shadowOf(web).getLastLoadedUrl();
        // Cuts off the prefix and the closing parenthesis. For javascript:env("{...}") this leaves
        // "{...}" with its quotes.
        String quoted = script.substring(("javascript:" + callback + "(").length(), script.length() - 1);
        // nextValue reads the argument as one JSON value. toString gives the inner text if it was
        // a quoted string, or the object's JSON if it was an object, so both forms parse into the
        // JSONObject.
        return new JSONObject(new org.json.JSONTokener(quoted).nextValue().toString());
    }

    @Test
    public void pageAsksTheAppAndShowsItsDialog() throws Exception {
        ISWebViewActivity page = open("http://awp.m.etao.com/h5/order.html");
        // dispatch returns true when a plug-in took the action; "env" is the callback the reply is
        // looked for under.
        assertTrue(bridge(page).dispatch("EtaoJsbridgeUtil.getEtaoAppEnv", "{}", "env"));
        JSONObject env = answer(page, "env");
        assertEquals("SUCCESS", env.getString("ret"));
        // screenWidth only has to be positive, since the host's screen size is not fixed by the
        // test.
        assertTrue(env.getJSONObject("value").getInt("screenWidth") > 0);

        String info = "{\"title\":\"常见问题\",\"content\":\"返利何时到账？\",\"buttons\":[{\"title\":\"看收藏\",\"url\":\"etao://ws-collect\",\"action\":\"goto\"}]}";
        // An empty callback: this action is checked through the dialog it shows, not through a
        // reply.
        assertTrue(bridge(page).dispatch("EtaoJsbridgeUtil.showDialog", info, ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("常见问题", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("返利何时到账？", ((TextView) dialog.findViewById(R.id.tv_dialog_text)).getText().toString());
        dialog.findViewById(10000).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("com.taobao.sns.app.favgoods.FavActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // an action no plug-in has fails back to the page
        assertFalse(bridge(page).dispatch("EtaoJsbridgeUtil.noSuchAction", "{}", "none"));
        // Even though dispatch returned false, the page's callback still gets a reply, with ret
        // HY_FAILED.
        assertEquals("HY_FAILED", answer(page, "none").getString("ret"));
    }

    @Test
    public void isEtaoAppAnswersSuccessWithTheTtid() throws Exception {
        ISWebViewActivity page = open("http://m.etao.com/");
        assertTrue(bridge(page).dispatch("EtaoJsbridgeUtil.isEtaoApp", "{}", "app"));
        JSONObject app = answer(page, "app");
        assertEquals("SUCCESS", app.getString("ret"));
        // optString with a null fallback makes a missing ttid fail the comparison, unless the
        // config's ttid is null as well.
        assertEquals(ConfigDataModel.getInstance().getTtid(), app.getJSONObject("value").optString("ttid", null));
    }

    @Test
    public void pageAsksForTheRatingDialog() throws Exception {
        ISWebViewActivity page = open("http://m.etao.com/a");
        // The title from the JSON argument must appear in the rating dialog's title view.
        assertTrue(bridge(page).dispatch("EtaoJsbridgeUtil.appScore", "{\"title\":\"喜欢吗？\"}", ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LeadZanDialog);
        assertTrue(dialog.isShowing());
        assertEquals("喜欢吗？", ((TextView) dialog.findViewById(R.id.lead_zan_title)).getText().toString());
    }

    @Test
    public void openWindowStopsAtTwoWebPages() throws Exception {
        ISWebViewActivity first = open("http://m.etao.com/a");
        // The first web page may open another: dispatch succeeds, and the started intent carries
        // the new address in its url extra.
        assertTrue(bridge(first).dispatch("EtaoJsbridgeUtil.openWindow", "{\"url\":\"http://m.etao.com/b\"}", ""));
        Intent second = shadowOf(first).getNextStartedActivity();
        assertEquals("http://m.etao.com/b", second.getStringExtra("url"));

        // Building the started intent as an activity puts a second web page in front of the first.
        ISWebViewActivity page = open(second);
        // From the second page openWindow is refused: dispatch returns false and no activity is
        // started.
        assertFalse(bridge(page).dispatch("EtaoJsbridgeUtil.openWindow", "{\"url\":\"http://m.etao.com/c\"}", ""));
        assertNull(shadowOf(page).getNextStartedActivity());

        // the page goes back in its history
        shadowOf(page.getCurrentWebView()).setCanGoBack(true);
        // With history to go back through, pop must call goBack on the WebView exactly once.
        assertTrue(bridge(page).dispatch("EtaoJsbridgeUtil.pop", "{}", ""));
        assertEquals(1, shadowOf(page.getCurrentWebView()).getGoBackInvocations());
    }
}
