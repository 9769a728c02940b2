/*
 * Checks SearchInputActivity against a gateway started before and stopped after each test from the
 * rebate-search folder. The single test is one ordered flow, and each step needs the one before.
 * The first visit fetches the config whose words lead the second visit's hot words. On the second
 * visit, taps on a suggestion, a hot word and a history row build the history, which the third
 * visit reads back and then clears. A fourth page checks that the cleared history stays empty.
 */
package com.taobao.etao.search.input;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.search.R;
import com.taobao.etao.search.SearchResultActivity;
import com.taobao.sns.router.PageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import gateway.MtopGateway;
import in.srain.cube.request.JsonData;

import static com.telnenor.aladdin.app.PointsTests.idle;
import static com.telnenor.aladdin.app.PointsTests.sent;
import static com.telnenor.aladdin.app.PointsTests.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The search input screen (rebate manifest): its route, hot words with the config words, suggestions, history. */
@RunWith(RobolectricTestRunner.class)
public class SearchInputRebateTest {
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
    public void hotWordsSuggestionsAndHistoryNewestFirst() {
        // The route name searchinput must resolve to the input activity.
        assertSame(SearchInputActivity.class, PageInfo.find("searchinput").getPageClass());
        ActivityController<SearchInputActivity> first = Robolectric.buildActivity(SearchInputActivity.class).setup();
        final LinearLayout hot = (LinearLayout) first.get().findViewById(R.id.search_input_hot_words);
        // The result of this settle is not asserted; it only gives the first visit time to show
        // its hot words and send the config check.
        settle(() -> hot.getChildCount() >= 2 && !sent(gateway, "com.etao.mobile.config.check").isEmpty());
        // The first page is destroyed before the second is built, so only the second one's hot
        // words are checked.
        first.pause().stop().destroy();

        // The config's words (fetched by the first visit) go in front of the server's.
        SearchInputActivity input = Robolectric.buildActivity(SearchInputActivity.class).setup().get();
        final LinearLayout hot2 = (LinearLayout) input.findViewById(R.id.search_input_hot_words);
        // Three hot words, with the config word 双11 first.
        settle(() -> hot2.getChildCount() == 3);
        assertEquals("双11", ((TextView) hot2.getChildAt(0)).getText().toString());

        EditText edit = (EditText) input.findViewById(R.id.views_search_bar_edit_text);
        edit.setText("手机");
        final LinearLayout suggest = (LinearLayout) input.findViewById(R.id.search_input_suggest);
        settle(() -> suggest.getChildCount() == 2);
        // The first suggest request carries the text typed into the box.
        assertEquals("手机", JsonData.create(sent(gateway, "mtop.taobao.wsearch.suggest").get(0)).optString("q"));
        // The second suggestion row; the search it starts carries 手机支架.
        suggest.getChildAt(1).performClick();
        Intent result = shadowOf(input).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("手机支架", result.getStringExtra("keyword"));

        ((TextView) hot2.getChildAt(1)).performClick();
        LinearLayout history = (LinearLayout) input.findViewById(R.id.search_input_history);
        history.getChildAt(1).performClick();
        // A keyword searched again moves to the top, once.
        assertEquals("手机支架", ((TextView) history.getChildAt(0)).getText().toString());
        assertEquals("连衣裙", ((TextView) history.getChildAt(1)).getText().toString());
        assertEquals(2, history.getChildCount());


        // The history is stored: the next visit reads it back; clearing it empties it for good.
        SearchInputActivity again = Robolectric.buildActivity(SearchInputActivity.class).setup().get();
        final LinearLayout stored = (LinearLayout) again.findViewById(R.id.search_input_history);
        settle(() -> stored.getChildCount() == 2);
        assertEquals("手机支架", ((TextView) stored.getChildAt(0)).getText().toString());
        again.findViewById(R.id.search_input_history_clear).performClick();
        // Checked right after the tap with no wait, so clearing empties the shown list at once.
        assertEquals(0, stored.getChildCount());
        LinearLayout cleared = (LinearLayout) Robolectric.buildActivity(SearchInputActivity.class).setup().get()
                .findViewById(R.id.search_input_history);
        // Pending tasks run before the check, so history loaded late by the new page would have
        // shown up.
        idle();
        assertEquals(0, cleared.getChildCount());
    }
}
