/*
 * Exercises NineRebateDataModel's paging and TimeUtil's server-time sync against the gateway from
 * SnsCore.startGateway, which serves a named set of answers ("lists" or "none"). Results come
 * through the callback given to setRxMtopResult into a list, so each step waits for that list to
 * grow. Request parameters are read back from the JSON bodies that sent recorded. settle comes
 * before each count that must not grow. The gateway is stopped after every test.
 */
package com.taobao.sns.request;

import android.app.Application;

import com.taobao.sns.app.nine.dao.NineRebateDataModel;
import com.taobao.sns.configCenter.TimeUtil;
import com.taobao.sns.request.rx.RxMtopResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.taobao.sns.SnsCore.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The MTOP request layer: a paged list's requests, and the server time it syncs with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxRequestTest {
    /**
     * API name of the paged list whose requests are counted and inspected.
     */
    private static final String NINE = "mtop.idata.client.purchase.nineList";

    @After
    public void tearDown() {
        stopGateway();
    }

    /**
     * optString with a null fallback gives null for a missing key, so an absent parameter fails an
     * equality check rather than throwing.
     */
    private static String param(String data, String name) throws Exception {
        return new JSONObject(data).optString(name, null);
    }

    @Test
    public void pagedListAsksPageByPageWhileThereIsMore() throws Exception {
        start();
        startGateway("lists");
        final NineRebateDataModel model = new NineRebateDataModel();
        // The extra parameter goes along with the request, as the "cates" check below shows.
        model.appendParam("cates", "16");
        final List<RxMtopResponse<NineRebateDataModel.NineRebateResult>> got = new ArrayList<>();
        model.setRxMtopResult(got::add);

        model.queryFirstPage();
        waitFor(() -> got.size() == 1);
        assertTrue(got.get(0).isReqSuccess && model.isFirstPage());
        assertEquals("￥9.9", got.get(0).result.mItemList.get(0).rebatePrice);
        String first = sent(NINE).get(0);
        // The first page asks from offset s=0 with page size n=20.
        assertEquals("0", param(first, "s"));
        assertEquals("20", param(first, "n"));
        assertEquals("16", param(first, "cates"));

        // No next page while the first is loading; then the offset moves one page on.
        model.setHasMore(got.get(0).result.hasMore);
        // The first query still counts as loading, so this call sends nothing and the count stays
        // at 1.
        model.queryNextPage();
        settle();
        assertEquals(1, sent(NINE).size());
        model.clearLoadingState();
        // The offset moves on by the page size: 0 + 20 = 20.
        model.queryNextPage();
        waitFor(() -> got.size() == 2);
        assertFalse(model.isFirstPage());
        assertEquals("20", param(sent(NINE).get(1), "s"));

        // Without more there is no next page; a refresh starts at 0 again.
        model.clearLoadingState();
        model.setHasMore(false);
        // With hasMore false the call sends nothing, and the count stays at 2.
        model.queryNextPage();
        settle();
        assertEquals(2, sent(NINE).size());
        // A first-page query starts again at s=0, whatever the earlier offset was.
        model.queryFirstPage();
        waitFor(() -> got.size() == 3);
        assertEquals("0", param(sent(NINE).get(2), "s"));

        // An API the gateway does not serve: a failed answer with no result.
        stopGateway();
        // This gateway does not serve the list API, yet the model still reports through its
        // callback, with isReqSuccess false and a null result.
        startGateway("none");
        model.queryFirstPage();
        waitFor(() -> got.size() == 4);
        assertFalse(got.get(3).isReqSuccess);
        assertNull(got.get(3).result);
    }

    @Test
    public void serverTimeIsUsedOnceSyncedElseTheDeviceClock() throws Exception {
        start();
        startGateway("none");
        TimeUtil time = TimeUtil.getInstance();
        time.init();
        waitFor(() -> sent("mtop.common.getTimestamp").size() == 1);
        settle();
        // With no answer to getTimestamp, initSuccess stays false and getServiceTime gives a time
        // within a minute of the device clock.
        assertFalse(time.initSuccess);
        long device = System.currentTimeMillis();
        assertTrue(Math.abs(time.getServiceTime() - device) < 60000);

        startGateway("lists");
        time.init();
        waitFor(() -> time.initSuccess);
        long server = time.getServiceTime();
        // The time lies in the minute after 1500000000000, so it comes from the answer and not
        // from the device.
        assertTrue(server >= 1500000000000L && server < 1500000000000L + 60000);
    }
}
