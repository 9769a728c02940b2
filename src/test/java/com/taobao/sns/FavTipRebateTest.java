/*
 * Checks that the home screen asks the collection-list API for a favourite and shows it in
 * FavTipDialog, that the dialog's OK button closes it and starts FavActivity, and that a return to
 * the foreground asks again without showing the same item. Each test gets a fresh gateway and an
 * empty page stack from FollowUpJobs.Screens. The answers arrive asynchronously, so waitFor and
 * settle run the main looper between sleeps. sent(API) lists the request bodies the gateway
 * recorded for that API, so its size counts the fetches.
 */
package com.taobao.sns;

import android.app.Dialog;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.etao.app.home.HomeActivity;
import com.taobao.sns.app.favgoods.FavActivity;
import com.taobao.sns.app.home.view.FavTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.taobao.sns.FollowUpJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The favourites tip (rebate manifest): on entering home and on each return to the foreground the
 * app asks for a favourite whose price dropped and shows it, each item once.
 */
@RunWith(RobolectricTestRunner.class)
public class FavTipRebateTest extends FollowUpJobs.Screens {

    /**
     * The API whose recorded requests the tests read; each fetch of the tip is one request to it.
     */
    private static final String API = "com.etao.mobile.getUserCollectionListByTime";

    @Test
    public void homeShowsTheFavouriteTipWhichOpensTheFavourites() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The dialog appears only after the gateway answers, so it is polled for rather than
        // looked up at once.
        waitFor(() -> shown(FavTipDialog.class) != null);
        Dialog tip = shown(FavTipDialog.class);
        String content = ((TextView) tip.findViewById(R.id.fav_tip_content)).getText().toString();
        // The text is passed as the assertion message, so a failure shows the whole content rather
        // than just false.
        assertTrue(content, content.startsWith("您在商城收藏的\"纯棉短袖T恤男款夏季...\"，") && content.contains("可获得12个"));
        // The first request body must name the android client as its src.
        assertTrue(sent(API).get(0).contains("\"src\":\"android\""));

        tip.findViewById(R.id.fav_tip_ok).performClick();
        assertFalse(tip.isShowing());
        assertEquals(FavActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onReturnTheSameItemIsNotShownAgainAndTheFavouritesPageAsksNothing() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> shown(FavTipDialog.class) != null);
        Dialog tip = shown(FavTipDialog.class);
        tip.dismiss();

        // A full pause-to-resume cycle plays the app going to the background and back, which must
        // send a second request.
        home.pause().stop().restart().start().resume();
        waitFor(() -> sent(API).size() == 2);
        settle();
        // assertSame: the latest tip dialog is still the dismissed one, so the answer for the item
        // already seen opened no new dialog.
        assertSame(tip, shown(FavTipDialog.class));
        assertFalse(tip.isShowing());

        ActivityController<FavActivity> fav = Robolectric.buildActivity(FavActivity.class).setup();
        // The favourites page's own return to the foreground must add no request, so the count
        // stays at home's two.
        fav.pause().stop().restart().start().resume();
        settle();
        assertEquals(2, sent(API).size());
    }
}
