/*
 * Runs the search result and input screens under Robolectric against one MtopGateway, which serves
 * recorded answers from the search-config folder for the whole class. Each result page is opened
 * through open, which records its controller so close can take it down after the test, and which
 * waits until the list holds more than one row. The requests the pages send are read back from the
 * gateway with sent. lastSearch parses the newest mtop.etao.fe.search request, so the tests can
 * check the q, cat and service parameters, or that those parameters are absent after a reset.
 */
package com.taobao.etao.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.taobao.etao.search.input.SearchInputActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import gateway.MtopGateway;
import in.srain.cube.request.JsonData;

import static com.taobao.sns.RebateJobs.clickRow;
import static com.telnenor.aladdin.app.PointsTests.sent;
import static com.telnenor.aladdin.app.PointsTests.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search (rebate manifest): the results' badges from the config, a hot word's query parameters, the filter parameters. */
@RunWith(RobolectricTestRunner.class)
public class SearchConfigRebateTest {
    /**
     * Static, so the single instance started in start serves every test, and stop shuts it after
     * the last one.
     */
    private static final MtopGateway gateway = new MtopGateway();

    /** Started before the Application, so its start fetches the config (etao_rebateitem_flag) from this gateway. */
    @BeforeClass
    public static void start() throws Exception {
        gateway.start(new File("src/test/resources/gateway/search-config"));
        gateway.useForClient();
    }

    @AfterClass
    public static void stop() {
        gateway.stop();
    }

    /**
     * JUnit makes a new instance for each test, so this list holds only the current test's result
     * pages.
     */
    private final List<ActivityController<SearchResultActivity>> opened = new ArrayList<>();

    /** A page left open would still take the filter events of a later page. */
    @After
    public void close() {
        for (ActivityController<SearchResultActivity> screen : opened) {
            // Only pages built through open are in the list; the SearchInputActivity built in the
            // hot word test is not closed here.
            screen.pause().stop().destroy();
        }
    }

    private SearchResultActivity open(Intent intent) {
        // setup takes the activity through create, start and resume, so the page's first search
        // may already be on its way when this returns.
        ActivityController<SearchResultActivity> screen = Robolectric.buildActivity(SearchResultActivity.class, intent).setup();
        opened.add(screen);
        SearchResultActivity result = screen.get();
        final RecyclerView list = (RecyclerView) result.findViewById(R.id.search_result_list_view);
        // The result of settle is asserted, so a page whose list never fills fails here rather
        // than at a later, less clear check.
        assertTrue(settle(() -> list.getAdapter().getItemCount() > 1));
        return result;
    }

    private static JsonData lastSearch() {
        // The last entry is taken as the newest search; if nothing was sent, get(-1) throws
        // IndexOutOfBoundsException.
        List<String> data = sent(gateway, "mtop.etao.fe.search");
        return JsonData.create(data.get(data.size() - 1));
    }

    @Test
    public void resultItemsShowTheConfigBadges() {
        SearchResultActivity result = open(new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("keyword", "手机"));
        RecyclerView list = (RecyclerView) result.findViewById(R.id.search_result_list_view);
        // The list is measured and laid out at 720 by 1280 so that it binds rows;
        // findViewHolderForAdapterPosition finds a holder only for a row that was laid out, and
        // returns null otherwise.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // The item's titleHeader "2" puts badge 2 before the title; of its flags ["1", "3"] only the configured 1 shows.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.dv_search_result_item_baoyou).getVisibility());
        // One child in the tag container: flag 1 gets a tag, while flag 3, which is not
        // configured, adds none.
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.ll_search_result_item_tag_container)).getChildCount());
    }

    @Test
    public void hotWordSearchesWithItsQueryParameters() {
        SearchInputActivity input = Robolectric.buildActivity(SearchInputActivity.class).setup().get();
        final LinearLayout hot = (LinearLayout) input.findViewById(R.id.search_input_hot_words);
        assertTrue(settle(() -> hot.getChildCount() > 0));
        clickRow(hot, "羽绒服");
        // The intent the input page started is opened as the result page, so the search carries
        // the hot word's own extras and not text typed by hand.
        open(shadowOf(input).getNextStartedActivity());
        assertEquals("羽绒服", lastSearch().optString("q"));
        // cat 16 was never entered; it can only come from the hot word's query parameters.
        assertEquals("16", lastSearch().optString("cat"));
        // The history stays in the process's cache: none is left for the next test.
        SearchDataModel.clearSearchHistory();
    }

    @Test
    public void filterJoinsServicesKeepsOneCategoryAndResets() {
        SearchResultActivity result = open(new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("keyword", "手机"));
        View trigger = result.findViewById(R.id.search_filter_trigger);
        trigger.performClick();
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Two services and two categories are tapped in turn. The confirmed search joins both
        // services into "s1,s2" but keeps only the later category, c2.
        clickRow(panel, "包邮");
        clickRow(panel, "品牌店");
        clickRow(panel, "手机");
        clickRow(panel, "配件");
        // The count is taken before confirm, so the settle below waits for the search that confirm
        // causes and not an earlier one.
        final int before = sent(gateway, "mtop.etao.fe.search").size();
        panel.findViewById(R.id.search_filter_confirm).performClick();
        assertTrue(settle(() -> sent(gateway, "mtop.etao.fe.search").size() > before));
        assertEquals("s1,s2", lastSearch().optString("service"));
        assertEquals("c2", lastSearch().optString("cat"));

        // The panel opens again with that choice; reset clears it.
        trigger.performClick();
        trigger.performClick();
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Child 0 of the category container is the group of category rows; the second row, the
        // category kept above, must be the only one selected.
        ViewGroup categories = (ViewGroup) ((ViewGroup) again.getContentView().findViewById(R.id.search_filter_category_container)).getChildAt(0);
        assertFalse(categories.getChildAt(0).isSelected());
        assertTrue(categories.getChildAt(1).isSelected());
        again.getContentView().findViewById(R.id.search_filter_reset).performClick();
        // The count is taken after reset and before confirm, so the check below reads the search
        // that follows the reset.
        final int before2 = sent(gateway, "mtop.etao.fe.search").size();
        again.getContentView().findViewById(R.id.search_filter_confirm).performClick();
        assertTrue(settle(() -> sent(gateway, "mtop.etao.fe.search").size() > before2));
        // After a reset the keys are left out of the request entirely; they are not sent with
        // empty values.
        assertFalse(lastSearch().has("service") || lastSearch().has("cat"));
    }
}
