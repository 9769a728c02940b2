/*
 * Robolectric tests of the shared view library: the url override chain, the tab bar built from a
 * posted tab config, the common dialog, the load-more footer and the share panel. Each test builds
 * its own Activity through activity(), which has an empty FrameLayout as content. Only the share
 * test needs a gateway. It writes one response file into a temporary folder, starts an MtopGateway
 * on that folder and routes the client to it. It waits for the password request to be answered,
 * then clicks the copy item. The gateway is stopped in a finally block, so it stops even when an
 * assertion fails.
 */
package com.taobao.sns.views;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.sns.share.ShareRequest;
import com.taobao.sns.share.taotoken.dao.ShareGridItem;
import com.taobao.sns.share.taotoken.dao.SharePlatform;
import com.taobao.sns.share.taotoken.view.TaoTokenShareView;
import com.taobao.sns.views.base.ISLoadMoreFooterView;
import com.taobao.sns.views.base.ISLoadMoreListViewContainer;
import com.taobao.sns.views.dialog.DialogData;
import com.taobao.sns.views.dialog.IISDialogAction;
import com.taobao.sns.views.dialog.ISComDialogInterface;
import com.taobao.sns.views.dialog.ISCommonDialog;
import com.taobao.sns.web.IUrlOverrider;
import com.taobao.sns.web.ISSchemeUrlDefaultOverrider;
import com.taobao.sns.web.UrlOverrider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import gateway.MtopGateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rebate app's views, dialogs, share panel and web url chain. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SnsViewsTest {

    /**
     * Each test gets a fresh directory, removed afterwards; the share test keeps its gateway
     * response file there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static Activity activity() {
        // setup() drives the activity through create, start and resume before a FrameLayout root
        // is set as its content.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        return activity;
    }

    @Test
    public void urlChainStopsAtTheFirstOverriderThatTakesTheUrl() {
        // Every url that reaches the second overrider is recorded, which shows which urls the
        // default overrider let through.
        final List<String> asked = new ArrayList<String>();
        UrlOverrider chain = UrlOverrider.getInstance();
        chain.addUrlOverrider(new ISSchemeUrlDefaultOverrider());
        // The second overrider claims only urls that contain "native"; for any other url it
        // returns false, and the chain reports the url as not handled.
        chain.addUrlOverrider(new IUrlOverrider() {
            @Override
            public boolean processUrl(android.webkit.WebView webView, String url) {
                asked.add(url);
                return url.contains("native");
            }
        });
        // an empty url is swallowed by the default overrider; an http url goes on down the chain
        assertTrue(chain.processUrl(null, ""));
        // The page url passes the default overrider, is recorded, and is refused by the second
        // overrider, so the whole chain returns false.
        assertFalse(chain.processUrl(null, "http://m.etao.com/page.html"));
        assertTrue(chain.processUrl(null, "http://m.etao.com/native.html"));
        // The empty url never reaches the second overrider, so only the two http urls are
        // recorded, in the order they were asked.
        assertEquals(java.util.Arrays.asList("http://m.etao.com/page.html", "http://m.etao.com/native.html"), asked);
    }

    @Test
    public void tabBarFollowsTheMainTabConfig() {
        com.taobao.sns.init.Tab.AppTabInit.init();
        com.taobao.sns.configCenter.ConfigEvent event = new com.taobao.sns.configCenter.ConfigEvent();
        // Three entries are posted. The middle one has an empty title and no icon, and the bar
        // asserted below holds only two items, home and mine.
        event.configResult.put(com.taobao.sns.configCenter.ConfigCenter.ETAO_MAIN_TAB, "[{\"title\":\"首页\",\"icon\":\"home\","
                + "\"selectedIcon\":\"homefill\",\"url\":\"ws-home\"},{\"title\":\"\",\"url\":\"ws-x\"},"
                + "{\"title\":\"我的\",\"icon\":\"my\",\"url\":\"etao://ws-uc\"}]");
        com.taobao.sns.event.EventCenter.getInstance().post(event);
        // a list that is no JSON leaves the tabs as they are
        event.configResult.put(com.taobao.sns.configCenter.ConfigCenter.ETAO_MAIN_TAB, "not a list");
        com.taobao.sns.event.EventCenter.getInstance().post(event);

        Activity activity = activity();
        // Index 1 picks the second shown item, "我的". It gets the is_main colour while home keeps
        // is_text_light_more, so the skipped entry does not count toward the index.
        android.view.ViewGroup bar = com.taobao.sns.views.tab.ISTabView.create(activity, 1);
        assertEquals(2, bar.getChildCount());
        TextView home = (TextView) bar.getChildAt(0).findViewById(com.taobao.etao.base.R.id.is_views_tab_item_title);
        TextView mine = (TextView) bar.getChildAt(1).findViewById(com.taobao.etao.base.R.id.is_views_tab_item_title);
        assertEquals("我的", mine.getText().toString());
        assertEquals(activity.getResources().getColor(com.taobao.etao.base.R.color.is_main), mine.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(com.taobao.etao.base.R.color.is_text_light_more), home.getCurrentTextColor());
    }

    @Test
    public void commonDialogRunsTheButtonsActionThenCloses() {
        Activity activity = activity();
        // The dialog has a single button with a null action; the action the click runs is attached
        // later through setAction.
        ISCommonDialog dialog = new ISCommonDialog(activity,
                new DialogData("标题", "内容", Collections.singletonList(new DialogData.Button("知道了", null))));
        final List<String> events = new ArrayList<String>();
        dialog.setISComDialogInterface(new ISComDialogInterface() {
            @Override
            public void onDismiss() {
                events.add("dismissed");
            }
        });
        dialog.show();
        TextView first = (TextView) dialog.findViewById(com.taobao.etao.base.R.id.dialog_common_1st_btn);
        // one button: the second one and the divider are hidden
        assertEquals("知道了", first.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(com.taobao.etao.base.R.id.dialog_common_2nd_btn).getVisibility());

        // The action is attached after show(), so one click both runs the act and dismisses; the
        // expected order is "acted" first, then "dismissed".
        dialog.setAction(new IISDialogAction() {
            @Override
            public void act() {
                events.add("acted");
            }
        });
        first.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(java.util.Arrays.asList("acted", "dismissed"), events);
    }

    @Test
    public void loadMoreFooterShowsEachLoadState() throws Exception {
        Activity activity = activity();
        ISLoadMoreListViewContainer container = new ISLoadMoreListViewContainer(activity);
        container.addView(new ListView(activity));
        // A container built in code is never inflated. The protected onFinishInflate of
        // LoadMoreContainerBase is therefore invoked by reflection, after the ListView is added
        // and before useDefaultFooter.
        java.lang.reflect.Method finishInflate = in.srain.cube.views.loadmore.LoadMoreContainerBase.class.getDeclaredMethod("onFinishInflate");
        finishInflate.setAccessible(true);
        finishInflate.invoke(container);
        container.useDefaultFooter();
        ISLoadMoreFooterView footer = container.getFooterView();
        TextView text = (TextView) footer.findViewById(com.taobao.etao.base.R.id.is_views_load_more_footer_text_view);

        // Error code 0 with a message makes the footer visible and shows that message as its text.
        container.loadMoreError(0, "网络不给力");
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals("网络不给力", text.getText().toString());

        footer.setNoMoreTip("没有更多了");
        // With the second argument false the footer shows the tip set just before; with it true,
        // on the next call, the footer becomes invisible.
        container.loadMoreFinish(false, false);
        assertEquals("没有更多了", text.getText().toString());
        container.loadMoreFinish(false, true);
        assertEquals(View.INVISIBLE, footer.getVisibility());
    }

    @Test
    public void sharePanelOffersFourPlatformsAndCopiesTheSharePassword() throws Exception {
        File data = folder.newFolder("gateway");
        Files.write(new File(data, "mtop.taobao.wireless.share.password.generate@1.0.json").toPath(),
                ("{\"api\":\"mtop.taobao.wireless.share.password.generate\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                        + "\"data\":{\"passwordKey\":\"￥AbC123￥\"}}").getBytes(StandardCharsets.UTF_8));
        MtopGateway gateway = new MtopGateway();
        gateway.start(data);
        // useForClient points the client's requests at this gateway; stop() in the finally block
        // undoes the test's use of it.
        gateway.useForClient();
        try {
            Activity activity = activity();
            ShareRequest request = new ShareRequest(1, "好物", "好物内容", "http://m.etao.com/item.html", "", 0, "ttid");
            TaoTokenShareView shareView = new TaoTokenShareView();
            shareView.show(activity, request);

            // The popup is held in the private field mPopupWindow, so it is read by reflection to
            // reach the grid.
            java.lang.reflect.Field popup = TaoTokenShareView.class.getDeclaredField("mPopupWindow");
            popup.setAccessible(true);
            PopupWindow panel = (PopupWindow) popup.get(shareView);
            GridView grid = (GridView) panel.getContentView().findViewById(com.taobao.sns.share.R.id.share_gridview);
            List<SharePlatform> platforms = new ArrayList<SharePlatform>();
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                platforms.add(((ShareGridItem) grid.getAdapter().getItem(i)).getSharePlatform());
            }
            // COPY is the fourth item, so position 3 is the one clicked below.
            assertEquals(java.util.Arrays.asList(SharePlatform.WECHAT, SharePlatform.QQ, SharePlatform.WEIBO, SharePlatform.COPY), platforms);

            // the password comes from the gateway; the copy puts it before the url on the clipboard
            long end = System.currentTimeMillis() + 5000;
            // The test polls up to 5 s until the gateway has recorded a request. It then gives the
            // reply 200 ms and idles the main looper, so the answer's callbacks run before the
            // copy click.
            while (gateway.getRequests().isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            // Position and id 3 select the COPY item.
            grid.performItemClick(grid, 3, 3);
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            String copied = clipboard.getText().toString();
            // The copied text is the failure message, so a failed check shows what reached the
            // clipboard.
            assertTrue(copied, copied.contains("【 好物】￥AbC123￥") && copied.endsWith(" http://m.etao.com/item.html"));
            assertEquals(activity.getString(com.taobao.sns.share.R.string.is_lib_copy_success), ShadowToast.getTextOfLatestToast());
            // A successful copy also closes the panel.
            assertFalse(panel.isShowing());
        } finally {
            gateway.stop();
        }
    }
}
