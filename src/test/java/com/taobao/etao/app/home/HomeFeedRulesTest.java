/*
 * Checks how HomeResult splits a feed page into top items and bottom items around the rebate
 * banner, using pages built in memory. page builds an answer from a hasMore flag and a list of
 * item types; it gives the rebate banner one NEWONLINE tab, the banner an empty array and every
 * other type a title. The number and flag passed to HomeResult with each page decide whether it
 * counts as a first page, a next page of the same channel or another channel. The asserts check
 * the results across the calls in the order they are made.
 */
package com.taobao.etao.app.home;

import android.app.Application;

import com.taobao.etao.app.home.dao.HomeItemInfo;
import com.taobao.etao.app.home.dao.HomeResult;
import com.taobao.sns.json.SafeJSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home feed's split at the rebate banner, page after page, per channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeFeedRulesTest {

    /**
     * Items are joined by commas with none before the first, and lastData is always "7", which the
     * first case reads back.
     */
    private static SafeJSONObject page(String hasMore, String... types) throws Exception {
        StringBuilder items = new StringBuilder();
        for (String type : types) {
            items.append(items.length() == 0 ? "" : ",").append("{\"type\":\"").append(type).append("\",\"data\":")
                    .append(type.equals("rebate_banner") ? "{\"tab\":[{\"type\":\"NEWONLINE\",\"title\":\"最新上线\"}]}"
                            : type.equals("banner") ? "[]" : "{\"title\":\"" + type + "\"}")
                    .append("}");
        }
        return new SafeJSONObject("{\"data\":{\"hasMore\":\"" + hasMore + "\",\"lastData\":\"7\",\"items\":[" + items + "]}}");
    }

    /**
     * Reduces items to their type strings, so a whole list can be compared as one string.
     */
    private static List<String> types(List<HomeItemInfo> items) {
        List<String> types = new ArrayList<>();
        for (HomeItemInfo item : items) {
            types.add(item.type);
        }
        return types;
    }

    @Test
    public void feedSplitsAtTheFirstRebateBanner() throws Exception {
        // Up to the first rebate banner: the feed; after it: the channel's list, with no more banners.
        HomeResult first = new HomeResult(page("1", "banner", "sheng_activity_header", "rebate_banner",
                "rebate_item", "rebate_banner", "rebate_activity"), 5, true);
        assertEquals("[banner, sheng_activity_header, rebate_banner]", types(first.homeTopItems).toString());
        // The second rebate_banner of the page is dropped from the bottom list.
        assertEquals("[rebate_item, rebate_activity]", types(first.homeBottomItems).toString());
        // The worked value: firstSavePos is 1 because sheng_activity_header sits at index 1 of the
        // page.
        assertEquals(1, first.firstSavePos);
        assertTrue(first.hasMore);
        assertEquals("7", first.lastData);

        // A next page of the same channel goes to its list whole; another channel starts afresh.
        HomeResult next = new HomeResult(page("0", "banner", "rebate_banner", "rebate_item"), 5, false);
        assertEquals("[banner, rebate_item]", types(next.homeBottomItems).toString());
        assertTrue(next.homeTopItems.isEmpty());
        assertFalse(next.hasMore);
        // With no rebate banner in the page, every item stays in the top list.
        assertEquals("[rebate_item]", types(new HomeResult(page("0", "rebate_item"), 6, true).homeTopItems).toString());

        // A first page again (a refresh) starts the split over.
        HomeResult again = new HomeResult(page("1", "rebate_item", "rebate_banner", "rebate_item"), 5, true);
        // The banner itself is kept as the last top item.
        assertEquals("[rebate_item, rebate_banner]", types(again.homeTopItems).toString());
        // The value is -1 when the page has no sheng_activity_header.
        assertEquals(-1, again.firstSavePos);
    }
}
