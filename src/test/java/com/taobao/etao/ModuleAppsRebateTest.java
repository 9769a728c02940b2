/*
 * Starts each module app under its own Application class and checks that its main screen fills
 * from the local gateway: the home app's feed list and the search app's hot-word row. Each test
 * starts the gateway on its own fixture folder and points the client at it before building the
 * activity, so the activity's first requests reach that gateway. The shared @After stops it.
 */
package com.taobao.etao;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.taobao.etao.app.home.EtaoHomeApplication;
import com.taobao.etao.app.home.HomeActivity;
import com.taobao.etao.search.EtaoSearchApplication;
import com.taobao.etao.search.R;
import com.taobao.etao.search.input.SearchInputActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import gateway.MtopGateway;

import static com.telnenor.aladdin.app.PointsTests.settle;
import static org.junit.Assert.assertTrue;

/** The module apps (rebate manifest, their own Application): each starts and opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class ModuleAppsRebateTest {
    private final MtopGateway gateway = new MtopGateway();

    @After
    public void stop() {
        gateway.stop();
    }

    @Test
    @Config(application = EtaoHomeApplication.class)
    public void homeAppOpensTheHomeFeed() throws Exception {
        gateway.start(new File("src/test/resources/gateway/rebate"));
        gateway.useForClient();
        // Checks that @Config took effect, so the screen runs inside the module's own Application
        // class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof EtaoHomeApplication);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.home_recycler_view);
        // The feed fills only after the gateway's answer is handled, so the count is checked
        // through settle rather than at once.
        assertTrue(settle(() -> list.getAdapter().getItemCount() > 0));
    }

    @Test
    @Config(application = EtaoSearchApplication.class)
    public void searchAppOpensTheSearchInput() throws Exception {
        gateway.start(new File("src/test/resources/gateway/rebate-search"));
        gateway.useForClient();
        assertTrue(RuntimeEnvironment.getApplication() instanceof EtaoSearchApplication);
        SearchInputActivity input = Robolectric.buildActivity(SearchInputActivity.class).setup().get();
        final LinearLayout hot = (LinearLayout) input.findViewById(R.id.search_input_hot_words);
        // Hot words are added as child views of this row once the search answer arrives.
        assertTrue(settle(() -> hot.getChildCount() > 0));
    }
}
