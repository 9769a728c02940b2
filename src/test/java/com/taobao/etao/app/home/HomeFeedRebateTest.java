/*
 * Runs HomeActivity's feed on a 360 by 640 dp xhdpi screen against a gateway that answers the
 * index API from a temporary folder. start copies the home-feed answer into that folder before
 * starting the gateway, waits for rows and idles the main looper. serve can later overwrite the
 * file, so the next index request gets the next page while the activity stays up. Tests walk every
 * row to check that its views take room, reach the rebate channel lists inside the last row
 * through the ViewPager's fragments, and check refresh, paging, back-to-top and the end of paging.
 * The paging checks read the request bodies the gateway recorded.
 */
package com.taobao.etao.app.home;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.etao.app.home.holder.HomeRecyclerViewHolder;
import com.taobao.sns.model.DocModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import gateway.MtopGateway;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import static com.taobao.sns.RebateJobs.clickRow;
import static com.taobao.sns.RebateJobs.find;
import static com.telnenor.aladdin.app.PointsTests.idle;
import static com.telnenor.aladdin.app.PointsTests.sent;
import static com.telnenor.aladdin.app.PointsTests.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home feed (rebate manifest) against the gateway stand-in: every registered item type from
 * gateway/home-feed, the rebate channels, pull to refresh and load more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFeedRebateTest {
    private static final String API = "mtop.com.etao.fe.app.index";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private final MtopGateway gateway = new MtopGateway();
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private RecyclerView list;

    @Before
    public void start() throws Exception {
        serve("home-feed");
        gateway.start(data.getRoot());
        gateway.useForClient();
        // setup runs the activity through create, start and resume; the controller is kept so stop
        // can tear it down.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        list = (RecyclerView) home.findViewById(R.id.home_recycler_view);
        assertTrue(settle(() -> list.getAdapter().getItemCount() > 0));
        // Drains main-thread work still queued after the first rows arrive, so the tests start
        // from a laid-out feed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        // The activity is destroyed before the gateway stops, in reverse order of setup.
        controller.pause().stop().destroy();
        gateway.stop();
    }

    /** From now on the gateway answers the index API with the file of gateway/DIR. */
    private void serve(String dir) throws IOException {
        // The target name is the same for every dir, and REPLACE_EXISTING lets a later call
        // overwrite the file that start copied, so the gateway only sees the latest answer.
        Files.copy(new File("src/test/resources/gateway/" + dir, API + "@2.0.json").toPath(),
                new File(data.getRoot(), API + "@2.0.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    @Test
    public void everyRegisteredItemTypeShows() {
        Set<Integer> types = new TreeSet<>();
        List<String> texts = new ArrayList<>();
        // Each position is scrolled into view and idled so its holder is bound and laid out; a row
        // off screen would have no holder.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            assertTrue("row " + p, holder instanceof HomeRecyclerViewHolder);
            types.add(list.getAdapter().getItemViewType(p));
            assertTrue("row " + p, holder.itemView.getHeight() > 0);
            assertDrawn("row " + p + " type " + list.getAdapter().getItemViewType(p), holder.itemView, texts);
        }
        // banner .. sheng_activity_header: types 1 to 16, the rebate channels (3) last.
        assertEquals(16, types.size());
        assertEquals(3, list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 1));
        // texts holds every shown non-empty text gathered by assertDrawn across all rows, so each
        // listed text must appear in some row.
        for (String text : new String[]{"薅羊毛", "新人专享", "抽奖商品", "文字链标题", "限时活动", "返利活动即将开始",
                "单品牌", "多品牌", "返利活动仅剩1天", "返利单品", "每日10点准时上新", "最后疯抢"}) {
            assertTrue(text, texts.contains(text));
        }
    }

    @Test
    public void rebateChannelsShowTheirOwnLists() throws Exception {
        // The first channel shows the feed's items after the rebate banner: 6 products and the footer.
        assertEquals(7, channel(0).getAdapter().getItemCount());
        // Lets queued main-thread work finish before the answer file is swapped.
        idle();
        serve("home-feed/next");
        // The channel titled 即将上线 is the fourth tab (index 3), and its fragment asks the index API
        // for its own list.
        clickRow(list, "即将上线");
        // channel(3) is null until the pager has made that page, so the null check guards the
        // count.
        assertTrue(settle(() -> channel(3) != null && channel(3).getAdapter().getItemCount() == 4));
        // The switched tab is named in the request body by its tabType.
        assertTrue(sent(gateway, API).stream().anyMatch(d -> d.contains("\"tabType\":\"PREONLINE\"")));
        assertNotNull(find(channel(3), "下一页单品0"));
    }

    @Test
    public void pullingTheFeedDownAsksForItAgain() throws Exception {
        // The feed's pull handler (the gesture itself is the pull library's, whose scroll-back
        // animation does not end under the test looper): at the top of the feed a pull refreshes it.
        PtrFrameLayout frame = (PtrFrameLayout) home.findViewById(R.id.home_ptr_frame);
        // Reflection reads the pull library's private handler field, so the test can call the
        // feed's handler directly.
        Field field = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        field.setAccessible(true);
        PtrHandler handler = (PtrHandler) field.get(frame);
        // With the list at its top, the handler allows a refresh.
        assertTrue(handler.checkCanDoRefresh(frame, list, null));
        // The number of index requests sent so far; the refresh's request is the one recorded at
        // this index.
        int asked = sent(gateway, API).size();
        handler.onRefreshBegin(frame);
        assertTrue(settle(() -> sent(gateway, API).size() > asked));
        String again = sent(gateway, API).get(asked);
        // A refresh goes back to the first tab type and asks again from offset 0.
        assertTrue(again, again.contains("\"tabType\":\"NEWONLINE\"") && again.contains("\"s\":\"0\""));
    }

    @Test
    public void channelListLoadsTheNextPage() throws Exception {
        RecyclerView channel = channel(0);
        serve("home-feed/next");
        // A 600 px scroll reaches the end of the channel and loads more, so the count goes from 7
        // (6 products and the footer) to 10 once the next page is appended.
        channel.scrollBy(0, 600);
        assertTrue(settle(() -> channel.getAdapter().getItemCount() == 10));
        String next = sent(gateway, API).get(sent(gateway, API).size() - 1);
        // The next page asks from offset 20 and sends back the lastData value that the previous
        // answer carried.
        assertTrue(next, next.contains("\"s\":\"20\"") && next.contains("\"lastData\":\"p1\""));
    }

    @Test
    public void backToTopShowsOnceTheChannelHasScrolledAndReturnsToItsTop() {
        RecyclerView channel = channel(0);
        View page = channel;
        // The button does not sit inside the channel list, so the loop walks up the parents until
        // it finds one that holds it.
        while (page.findViewById(R.id.home_rebate_back_to_top) == null) {
            page = (View) page.getParent();
        }
        View back = page.findViewById(R.id.home_rebate_back_to_top);
        channel.smoothScrollBy(0, 600);
        assertTrue(settle(() -> back.getVisibility() == View.VISIBLE));
        back.performClick();
        idle();
        // After the click the channel is back at its first item.
        assertEquals(0, ((GridLayoutManager) channel.getLayoutManager()).findFirstVisibleItemPosition());
    }

    /** Rule: a page that says there is no more ends the paging, and the footer says so. */
    @Test
    public void pagingStopsAtThePageWithNoMore() throws Exception {
        RecyclerView channel = channel(0);
        serve("home-feed/next");
        channel.scrollBy(0, 600);
        assertTrue(settle(() -> channel.getAdapter().getItemCount() == 10));
        int asked = sent(gateway, API).size();
        // A further 3000 px scroll after the no-more page must not send another index request.
        channel.scrollBy(0, 3000);
        idle();
        assertEquals(asked, sent(gateway, API).size());
        // The footer shows the no-more text taken from DocModel's strings.
        assertNotNull(find(channel, DocModel.getInstance().getString("load_more_no_more")));
    }

    /** The rebate channels row brought on screen; the list of channel POS, null before it is made. */
    private RecyclerView channel(int pos) {
        // The channels row is the last row of the feed; scrolling there and idling makes the pager
        // and its fragments exist.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) list.findViewById(R.id.home_rebate_banner_viewpager);
        // Pages are looked up by the tag that FragmentPagerAdapter gives them, "android:switcher:"
        // plus the pager id plus the position.
        Fragment page = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pos);
        return page == null || page.getView() == null ? null
                : (RecyclerView) page.getView().findViewById(R.id.home_rebate_recyclerview);
    }

    /** Each shown image, and each shown text that has words, takes room on the screen. */
    private static void assertDrawn(String row, View view, List<String> texts) {
        // A view that is not shown is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Images always, and texts only when they are non-empty, must have both width and height
        // above zero.
        if (view instanceof ImageView || view instanceof TextView && ((TextView) view).getText().length() > 0) {
            assertTrue(row + " " + view, view.getWidth() > 0 && view.getHeight() > 0);
        }
        // (a row's own views; the cells of a strip inside it are laid out by that strip's list)
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Only VISIBLE children are walked, so GONE and INVISIBLE views are left out.
                if (child.getVisibility() == View.VISIBLE) {
                    assertDrawn(row, child, texts);
                }
            }
        }
    }
}
