package com.taobao.etao.app.home;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.taobao.etao.app.base.R;
import com.taobao.etao.app.home.holder.HomeBannerViewHolder;
import com.taobao.etao.app.home.holder.HomeRebateBannerViewHolder;
import com.taobao.etao.app.home.holder.HomeRecyclerViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.TimeUnit;

import gateway.MtopGateway;

import static com.telnenor.aladdin.app.PointsTests.sent;
import static com.telnenor.aladdin.app.PointsTests.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab page (rebate manifest): its feed from the gateway stand-in, cut at the rebate channels. */
@RunWith(RobolectricTestRunner.class)
public class HomeRebateTest {
    private final MtopGateway gateway = new MtopGateway();

    @Before
    public void start() throws Exception {
        gateway.start(new File("src/test/resources/gateway/rebate"));
        gateway.useForClient();
    }

    @After
    public void stop() {
        gateway.stop();
    }

    @Test
    public void feedShowsTheItemsUpToTheRebateChannels() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.home_recycler_view);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        MtopGateway.Request request = null;
        for (MtopGateway.Request r : gateway.getRequests()) {
            if (r.api.equals("mtop.com.etao.fe.app.index")) {
                request = r;
            }
        }
        assertTrue(request.data.contains("\"tabType\":\"NEWONLINE\""));
        // banner, circle nav, saving header, 8 saving brands, then the rebate channels; the
        // rebate activities after them go to the channel pages.
        assertEquals(12, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 720, 20000);
        assertTrue(((HomeRecyclerViewHolder) list.findViewHolderForAdapterPosition(0)).mHomeBaseViewHolder instanceof HomeBannerViewHolder);
        assertTrue(((HomeRecyclerViewHolder) list.findViewHolderForAdapterPosition(11)).mHomeBaseViewHolder instanceof HomeRebateBannerViewHolder);

        // The rebate channels: the first channel's page shows the rebate activities after the
        // banner; the next channel asks for its own list.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView channel = (RecyclerView) home.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.home_rebate_recyclerview);
        assertEquals(3, channel.getAdapter().getItemCount() - 1);
        assertTrue(settle(() -> sent(gateway, "mtop.com.etao.fe.app.index").stream()
                .anyMatch(d -> d.contains("\"tabType\":\"LASTCRAZY\""))));
    }
}
