/*
 * Each test starts this class's MtopGateway from the folder it passes to open, then opens one
 * SearchResultActivity for the keyword 手机; stop destroys that page and stops the gateway after
 * each test. sentAfter taps a view and waits until the gateway holds one more mtop.etao.fe.search
 * request, then returns the newest. Each check therefore reads the search that its own tap caused.
 * The tests cover the sort values, the filter popup and its parameters, loading more by scrolling,
 * a recreated page keeping its sort, and the row types shown when there is no result.
 */
package com.taobao.etao.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

import gateway.MtopGateway;
import in.srain.cube.request.JsonData;

import static com.telnenor.aladdin.app.PointsTests.sent;
import static com.telnenor.aladdin.app.PointsTests.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search results screen (rebate manifest): sort, the filter popup, load more, no-result guess rows. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultRebateTest {
    private final MtopGateway gateway = new MtopGateway();
    private ActivityController<SearchResultActivity> screen;

    @After
    public void stop() {
        // A page left open would still take the filter events of the next test's page.
        screen.pause().stop().destroy();
        gateway.stop();
    }

    private SearchResultActivity open(String data) throws Exception {
        // The gateway is started and set for the client before the page is built, so the page's
        // first search goes to it.
        gateway.start(new File(data));
        gateway.useForClient();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("keyword", "手机");
        screen = Robolectric.buildActivity(SearchResultActivity.class, intent).setup();
        return screen.get();
    }

    /** The search the gateway gets after the tap. */
    private JsonData sentAfter(View tap) {
        // The count is taken before the tap, so the settle below waits for the request the tap
        // itself sends.
        final int before = sent(gateway, "mtop.etao.fe.search").size();
        tap.performClick();
        assertTrue(settle(() -> sent(gateway, "mtop.etao.fe.search").size() > before));
        List<String> data = sent(gateway, "mtop.etao.fe.search");
        return JsonData.create(data.get(data.size() - 1));
    }

    @Test
    public void sortFilterAndLoadMoreQueryAgain() throws Exception {
        SearchResultActivity result = open("src/test/resources/gateway/rebate-search");
        final RecyclerView list = (RecyclerView) result.findViewById(R.id.search_result_list_view);
        assertTrue(settle(() -> list.getAdapter().getItemCount() > 1));
        // The first search the page sent carries the keyword from the intent.
        assertEquals("手机", JsonData.create(sent(gateway, "mtop.etao.fe.search").get(0)).optString("q"));

        // A tap on sales volume sends sales_desc.
        assertEquals("sales_desc", sentAfter(result.findViewById(R.id.tv_sort_by_sales_volume)).optString("sort"));
        // Price starts ascending and flips on each tap.
        assertEquals("price_asc", sentAfter(result.findViewById(R.id.tv_search_result_order_price)).optString("sort"));
        assertEquals("price_desc", sentAfter(result.findViewById(R.id.tv_search_result_order_price)).optString("sort"));
        assertTrue(settle(() -> list.getAdapter().getItemCount() > 1));

        // The filter popup offers the result's services and prices; confirming closes it and searches with them.
        result.findViewById(R.id.search_filter_trigger).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // The maximum price field is filled from the result the gateway served, before anything is
        // typed.
        assertEquals("99", ((TextView) pop.getContentView().findViewById(R.id.search_filter_max_price)).getText().toString());
        JsonData filtered = sentAfter(pop.getContentView().findViewById(R.id.search_filter_confirm));
        assertFalse(pop.isShowing());
        assertEquals("s1", filtered.optString("service"));
        assertEquals("10", filtered.optString("filledMinPrice"));
        // The filtered search still carries the sort chosen by the last price tap.
        assertEquals("price_desc", filtered.optString("sort"));
        assertTrue(settle(() -> list.getAdapter().getItemCount() > 1));

        final int before = sent(gateway, "mtop.etao.fe.search").size();
        // The list is laid out only 300 pixels tall and then scrolled 5000 pixels, which takes it
        // past its last row; the search this sends is the next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 300);
        list.scrollBy(0, 5000);
        assertTrue(settle(() -> sent(gateway, "mtop.etao.fe.search").size() > before));
        List<String> data = sent(gateway, "mtop.etao.fe.search");
        // The next page starts at offset 20.
        assertEquals("20", JsonData.create(data.get(data.size() - 1)).optString("s"));
    }

    @Test
    public void aRecreatedPageSearchesInTheSortItHad() throws Exception {
        SearchResultActivity result = open("src/test/resources/gateway/rebate-search");
        assertEquals("sales_desc", sentAfter(result.findViewById(R.id.tv_sort_by_sales_volume)).optString("sort"));
        final int before = sent(gateway, "mtop.etao.fe.search").size();
        // recreate destroys the activity and builds a new one; the new page's search must still be
        // sorted by sales volume.
        screen.recreate();
        assertTrue(settle(() -> sent(gateway, "mtop.etao.fe.search").size() > before));
        List<String> data = sent(gateway, "mtop.etao.fe.search");
        assertEquals("sales_desc", JsonData.create(data.get(data.size() - 1)).optString("sort"));
    }

    @Test
    public void noResultShowsTheGuessItemsWithoutTheSortBar() throws Exception {
        // The noresult subfolder serves a search with no result.
        SearchResultActivity result = open("src/test/resources/gateway/rebate-search/noresult");
        final RecyclerView list = (RecyclerView) result.findViewById(R.id.search_result_list_view);
        // At least three rows are needed, since the three row types below are read at positions 0
        // to 2.
        assertTrue(settle(() -> list.getAdapter().getItemCount() >= 3));
        // With no result, the sort bar container is gone from the layout.
        assertEquals(View.GONE, result.findViewById(R.id.ll_search_result_nav_container).getVisibility());
        // The no-data row comes first, then a guess row, then an item row.
        assertEquals(SearchResultActivity.VIEW_HOLDER_TYPE_NO_DATA, list.getAdapter().getItemViewType(0));
        assertEquals(SearchResultActivity.VIEW_HOLDER_TYPE_GUESS, list.getAdapter().getItemViewType(1));
        assertEquals(SearchResultActivity.VIEW_HOLDER_TYPE_ITEM, list.getAdapter().getItemViewType(2));
    }
}
