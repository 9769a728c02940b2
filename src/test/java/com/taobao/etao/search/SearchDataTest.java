/*
 * Tests SearchResultDataModel and SearchSuggestDataEvent without any screen. @Config sets a plain
 * android.app.Application, so the app's own start code does not run, and the paging test
 * initialises MTopProvider itself. The model delivers its pages as SearchResultEvent on the
 * EventCenter; an anonymous SimpleEventHandler collects them. The requests the model sent are then
 * read back from a gateway that serves the search folder. The suggestion test builds its event
 * straight from inline JSON and needs no network.
 */
package com.taobao.etao.search;

import android.app.Application;

import com.taobao.etao.search.input.SearchSuggestDataEvent;
import com.taobao.prometheus.MTopProvider;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.event.SimpleEventHandler;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import gateway.MtopGateway;
import in.srain.cube.request.JsonData;

import static com.telnenor.aladdin.app.PointsTests.sent;
import static com.telnenor.aladdin.app.PointsTests.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The search data layer: result paging and parsing, and the suggestion tags. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchDataTest {

    /**
     * Assigned in startGateway rather than at its declaration, so each run of the class gets a new
     * gateway.
     */
    private static MtopGateway gateway;

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = new MtopGateway();
        gateway.start(new File("src/test/resources/gateway/search"));
        gateway.useForClient();
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
    }

    @Test
    public void searchSendsQueryAndPagesAndParsesResults() {
        // The plain Application sets nothing up, so the provider must be initialised here, before
        // the model sends its first request.
        MTopProvider.getInstance().init(RuntimeEnvironment.getApplication());
        SearchResultDataModel model = new SearchResultDataModel();
        final List<SearchResultEvent> events = new ArrayList<>();
        SimpleEventHandler handler = new SimpleEventHandler() {
            public void onEvent(SearchResultEvent event) {
                events.add(event);
            }
        };
        // The handler is registered under a new Object as its container and is unregistered at the
        // end of the test.
        EventCenter.bindContainerAndHandler(new Object(), handler).tryToRegisterIfNot();

        // Keyword 手机, an empty second argument, and one extra parameter, service=s1, which the
        // request must carry through.
        model.queryFirst("手机", "", Collections.singletonMap("service", "s1"));
        assertTrue(settle(() -> events.size() == 1));
        // queryNext is called only after the first event arrives, so the second page is built on
        // top of the first.
        model.queryNext();
        assertTrue(settle(() -> events.size() == 2));

        List<String> data = sent(gateway, "mtop.etao.fe.search");
        // The two newest requests are page 1 (size - 2) and page 2 (size - 1). Paging moves s by
        // n: the first page has s=0 and n=20, so the next starts at 0 + 20 = 20.
        JsonData first = JsonData.create(data.get(data.size() - 2));
        assertEquals("android", first.optString("src"));
        assertEquals("手机", first.optString("q"));
        assertEquals("default", first.optString("sort"));
        assertEquals("s1", first.optString("service"));
        assertEquals("0", first.optString("s"));
        assertEquals("20", first.optString("n"));
        assertEquals("20", JsonData.create(data.get(data.size() - 1)).optString("s"));

        // Status 200: a header row, then the two known items (the unknown type is skipped), again for page 2.
        SearchResultEvent event = events.get(0);
        assertTrue(event.isSuccess && event.isFirst);
        // 5 rows: one header, plus two items from each of the two pages, 1 + 2 + 2.
        assertEquals(5, model.mAuctionList.size());
        assertEquals(SearchResultDataModel.TYPE_SEARCH_HEADER, model.mAuctionList.get(0).type);
        // The first real item comes after the header, at index 1.
        assertEquals(1, model.getRealItemIndex());
        SearchResultDataModel.AuctionItem item = (SearchResultDataModel.AuctionItem) model.mAuctionList.get(1);
        assertEquals(Arrays.asList("tmall"), item.mFlags);
        assertEquals(1, ((SearchResultDataModel.AuctionItem) model.mAuctionList.get(2)).mIsSoldOut);
        assertEquals("包邮", model.mSearchFilter.mServiceList.get(0).name);
        assertEquals("99", model.mSearchFilter.mPriceTo);
        EventCenter.getInstance().unregister(handler);
    }

    @Test
    public void suggestionTagsGoToTheSuggestionTheyName() {
        // Each result row is a keyword and a number. A magic entry's index counts from 1, so index
        // 2 points at the second suggestion, 手机壳. Its four tag values are cut to three. The
        // entries with index 3 (no third suggestion) and index 0 leave the first suggestion
        // without tags.
        JsonData data = JsonData.create("{\"result\":[[\"手机\",\"12\"],[\"手机壳\",\"3\"]],"
                + "\"magic\":[{\"index\":\"2\",\"type\":\"tag\",\"data\":[\"a\",\"b\",\"c\",\"d\"]},"
                + "{\"index\":\"3\",\"data\":[\"x\"]},{\"index\":\"0\",\"data\":[\"y\"]}]}");
        SearchSuggestDataEvent event = new SearchSuggestDataEvent(data);

        assertEquals(2, event.mSuggestItems.size());
        assertEquals("手机", event.mSuggestItems.get(0).mKeyword);
        assertTrue(event.mSuggestItems.get(0).mTags.isEmpty());
        assertEquals(Arrays.asList("a", "b", "c"), event.mSuggestItems.get(1).mTags);
    }
}
