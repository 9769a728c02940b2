/*
 * Checks the pop-ups that HomeActivity shows: the guide dialog on its first feed, a marketing
 * dialog fetched when the page comes back, and the category dialog opened from the rebate banner
 * row. One gateway on home-popups serves the whole class and starts before the Application, so the
 * Application's start reads its config from it. The marketing test swaps in a second gateway and
 * gives the client back at its end. Before each test, home activities left on the event bus are
 * unregistered through reflection. Dialogs are read through ShadowDialog.getLatestDialog, and
 * opened screens through the application's next started activity.
 */
package com.taobao.etao.app.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.etao.app.R;
import com.taobao.etao.app.cat.CateActivity;
import com.taobao.etao.app.home.guide.HomeGuideDialog;
import com.taobao.etao.app.home.view.HomeCateDialog;
import com.taobao.sns.app.favgoods.FavActivity;
import com.taobao.sns.event.EventCenter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import de.greenrobot.event.EventBus;
import gateway.MtopGateway;

import static com.telnenor.aladdin.app.PointsTests.idle;
import static com.telnenor.aladdin.app.PointsTests.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page's pop-ups (rebate manifest): the first-launch guide, the marketing pop-up, the category dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomePopupsRebateTest {
    private static final MtopGateway gateway = new MtopGateway();

    /** Started before the Application, so its start fetches the config (etao_home_cate) from this gateway. */
    @BeforeClass
    public static void start() throws Exception {
        gateway.start(new File("src/test/resources/gateway/home-popups"));
        gateway.useForClient();
    }

    @AfterClass
    public static void stop() {
        gateway.stop();
    }

    /** Home pages that earlier tests left started are still on the app's event bus; a new process has none. */
    @Before
    public void dropEarlierHomePages() throws Exception {
        // Reflection reaches EventCenter's private EventBus and that bus's map keyed by
        // subscriber.
        Field bus = EventCenter.class.getDeclaredField("mEventBus");
        bus.setAccessible(true);
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // The keys are copied into a list first, because unregister changes the map being walked.
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(bus.get(EventCenter.getInstance()))).keySet())) {
            // Only HomeActivity subscribers are dropped; any other subscribers stay registered.
            if (subscriber instanceof HomeActivity) {
                EventCenter.getInstance().unregister(subscriber);
            }
        }
    }

    /**
     * Waits for rows, then lays the list out at 720 by 1280 so row holders exist and can be
     * clicked.
     */
    private static RecyclerView feed(HomeActivity home) {
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.home_recycler_view);
        assertTrue(settle(() -> list.getAdapter().getItemCount() > 0));
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    @Test
    public void guideOnTheFirstFeedThenTheMarketingPopupOnce() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        final RecyclerView list = feed(controller.get());
        // The guide points at the first super-saving header (position 1): a tap on it scrolls there.
        final Dialog guide = ShadowDialog.getLatestDialog();
        // The guide is already showing after the first feed, without any action from the test.
        assertTrue(guide instanceof HomeGuideDialog && guide.isShowing());
        guide.findViewById(R.id.home_guide_img).performClick();
        assertFalse(guide.isShowing());
        assertTrue(settle(() -> ((GridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 1));

        // With the guide seen, coming back to home fetches etao_home_marketing (a server that
        // answers that key) and shows its image once.
        MtopGateway market = new MtopGateway();
        market.start(new File("src/test/resources/gateway/home-popups/market"));
        market.useForClient();
        // Pausing and resuming is the return to home that makes the page fetch the marketing
        // pop-up.
        controller.pause().resume();
        // Waits until a dialog other than the guide is the latest one.
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() != guide));
        Dialog popup = ShadowDialog.getLatestDialog();
        ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(popup.isShowing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FavActivity.class.getName(), next.getComponent().getClassName());
        // On a second return the latest dialog is still the same object, so the pop-up is not
        // shown again.
        controller.pause().resume();
        idle();
        assertSame(popup, ShadowDialog.getLatestDialog());
        controller.pause().stop().destroy();
        // Stops the market gateway and gives the client back to the class gateway, so later tests
        // are answered from home-popups again.
        market.stop();
        gateway.useForClient();
    }

    @Test
    public void categoryButtonOpensTheConfigCategories() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView list = feed(controller.get());
        // The guide opens on the first feed here too, and it is dismissed first so the category
        // dialog can be told apart as the latest dialog.
        ShadowDialog.getLatestDialog().dismiss();
        // The button sits on the rebate banner, the last row: the list scrolls to its end, then the dialog opens.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.home_viewpager_title_category).performClick();
        // The dialog opens only after the list has scrolled, so the check waits for it.
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() instanceof HomeCateDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup row = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.home_cate_layout)).getChildAt(0);
        // The dialog's first row holds 4 category cells, built from the config read at start.
        assertEquals(4, row.getChildCount());
        View cell = row.getChildAt(1);
        assertEquals("数码", ((TextView) cell.findViewById(R.id.home_cate_name)).getText().toString());
        // Clicking a cell closes the dialog and starts CateActivity.
        cell.performClick();
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CateActivity.class.getName(), next.getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
