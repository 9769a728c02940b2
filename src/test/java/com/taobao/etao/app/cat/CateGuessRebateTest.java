/*
 * Drives the category list and guess-you-like screens against the gateway fixtures in
 * rebate-search, checking both the request each screen sends and what it shows. A gateway starts
 * before each test and is made the client's before any activity is built. The category test reads
 * the first recorded request body as JSON to check its paging fields. It then lays the list out at
 * a fixed size so that view holders exist to read. The guess test opens the tab chooser and picks
 * its one tab.
 */
package com.taobao.etao.app.cat;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.etao.app.R;
import com.taobao.etao.app.guess.GuessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import gateway.MtopGateway;
import in.srain.cube.request.JsonData;

import static com.telnenor.aladdin.app.PointsTests.sent;
import static com.telnenor.aladdin.app.PointsTests.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The category list and guess-you-like screens (rebate manifest) over the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CateGuessRebateTest {
    private final MtopGateway gateway = new MtopGateway();

    @Before
    public void start() throws Exception {
        gateway.start(new File("src/test/resources/gateway/rebate-search"));
        gateway.useForClient();
    }

    @After
    public void stop() {
        gateway.stop();
    }

    @Test
    public void categoryListAsksForItsCategoryAndShowsTheItems() {
        // The CAT extra carries the category id, and the same "16" is expected back as the
        // request's cat field.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CateActivity.class)
                .putExtra(CateActivity.CAT, "16").putExtra("title", "女装");
        CateActivity cate = Robolectric.buildActivity(CateActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) cate.findViewById(R.id.cate_recycler_view);
        // Waits both for the request to be recorded and for at least two rows, so the reads of
        // sent(...).get(0) and position 0 below have something to read.
        assertTrue(settle(() -> !sent(gateway, "mtop.com.etao.fe.app.cjfl.list").isEmpty() && list.getAdapter().getItemCount() >= 2));
        JsonData sent = JsonData.create(sent(gateway, "mtop.com.etao.fe.app.cjfl.list").get(0));
        assertEquals("16", sent.optString("cat"));
        // A first page asks from offset 0 with a page size of 20.
        assertEquals("0", sent.optString("s"));
        assertEquals("20", sent.optString("n"));
        // two items and the footer
        assertEquals(3, list.getAdapter().getItemCount());
        // An exact 720 by 1280 measure and layout makes the list bind its rows, so
        // findViewHolderForAdapterPosition(0) returns a holder instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals("保温杯", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.home_views_rebate_item_title)).getText().toString());
    }

    @Test
    public void guessShowsItsTabItemsAndTheChooserPicksATab() {
        GuessActivity guess = Robolectric.buildActivity(GuessActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) guess.findViewById(R.id.guess_fragment_recylerview);
        // The adapter may still be null until the screen sets it, so the null check must come
        // before the count.
        assertTrue(settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        JsonData sent = JsonData.create(sent(gateway, "mtop.com.taobao.user.favourite.item").get(0));
        // With no tab picked, the request sends an empty category.
        assertEquals("", sent.optString("category"));
        assertEquals("20", sent.optString("n"));

        View arrow = guess.findViewById(R.id.guess_arrow_layout);
        // Clicking the arrow opens the chooser, and its visibility is checked before a tab is
        // picked.
        arrow.performClick();
        ViewGroup chooser = (ViewGroup) guess.findViewById(R.id.guess_choose_view);
        assertEquals(View.VISIBLE, chooser.getVisibility());
        // the config's one tab, 全部; picking it closes the chooser
        TextView tab = (TextView) ((ViewGroup) chooser.getChildAt(0)).getChildAt(0);
        assertEquals("全部", tab.getText().toString());
        tab.performClick();
        assertEquals(View.GONE, chooser.getVisibility());
    }
}
