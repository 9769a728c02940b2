/*
 * Checks that the nine-rebate list and the new-user list fill from a recorded gateway and that
 * each sends the expected request fields. Before each test, any earlier gateway is stopped. A
 * fresh MtopGateway then starts on the offer-lists folder and becomes the client's endpoint. Each
 * test builds its activity, waits in rows for the list to hold three entries, and finds a known
 * title in it. It then reads the first recorded request body for that list's API. After each test,
 * the activity is destroyed and the gateway stopped.
 */
package com.taobao.sns.app;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.newuser.NewUserActivity;
import com.taobao.sns.app.nine.NineRebateActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import gateway.MtopGateway;

import static com.taobao.sns.RebateJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The 9.9 list and the new-user list (rebate manifest): rows from the server. */
@RunWith(RobolectricTestRunner.class)
public class OfferListsRebateTest {

    /**
     * Kept so stop can destroy whichever activity the test built; it stays null if building fails
     * first, hence the null check.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void start() throws Exception {
        // gateway is shared static state from RebateJobs, so one left running by an earlier test
        // is stopped before a new one replaces it.
        stopGateway();
        gateway = new MtopGateway();
        gateway.start(new File("src/test/resources/gateway/offer-lists"));
        gateway.useForClient();
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.destroy();
        }
        stopGateway();
    }

    /** Waits for the rows (two items and the footer), lays the list out and returns it. */
    private RecyclerView rows(Activity activity, int id) throws Exception {
        waitFor(() -> {
            RecyclerView list = (RecyclerView) activity.findViewById(id);
            // The view can still be null before its fragment is attached, so both conditions are
            // polled together.
            return list != null && list.getAdapter().getItemCount() == 3;
        });
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        // Measuring and laying out in a tall 720 by 4000 box binds the rows, so find can reach
        // their text.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        return list;
    }

    @Test
    public void nineListShowsTheFirstTabsItems() throws Exception {
        controller = Robolectric.buildActivity(NineRebateActivity.class).setup();
        View list = rows(controller.get(), R.id.super_rebate_fragment_recylerview);
        assertNotNull(find(list, "九块九的毛巾"));
        // the bundled tab list has one tab, "全部", whose value is empty
        JSONObject sent = new JSONObject(sent("mtop.idata.client.purchase.nineList").get(0));
        assertEquals("", sent.getString("cates"));
        // "s" is the start offset, so the first page begins at zero.
        assertEquals("0", sent.getString("s"));
    }

    @Test
    public void newUserListShowsTheItems() throws Exception {
        controller = Robolectric.buildActivity(NewUserActivity.class).setup();
        View list = rows(controller.get(), R.id.newuser_recycler_view);
        assertNotNull(find(list, "新人专享的雨伞"));
        assertNotNull(find(list, "再返5元"));
        JSONObject sent = new JSONObject(sent("com.etao.cjfl.newuser.activity").get(0));
        // The new-user request asks for a page of ten items, from offset zero.
        assertEquals("10", sent.getString("itemCount"));
        assertEquals("0", sent.getString("s"));
    }
}
