/*
 * Runs the rebate app's cart screen against a local gateway that serves recorded answers from a
 * per-test copy of the promotion data. It covers the shop coupon panel and taking a bonus, session
 * expiry opening the login screen, promotion links, submit, group charge and the check limit.
 * Setup copies the data, starts the gateway, clears cached rebate components, builds the activity
 * and waits for rows. Teardown destroys the activity before stopping the gateway. Helpers find
 * rows by exact text anywhere in a row's view tree, check items by waiting for both the update
 * request and the checkbox, and read request bodies from the gateway log.
 */
package com.taobao.android.trade.cart;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.android.cart.core.R;
import com.taobao.android.trade.cart.business.CartRebateInfoManager;
import com.ali.user.mobile.login.ui.UserLoginActivity_;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.sns.user.UserDataModel;
import com.telnenor.aladdin.app.PointsTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;
import java.util.List;

import gateway.MtopGateway;

import static com.taobao.android.trade.cart.CartRebateTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop coupons, promotion rows, submit and group charge of the rebate app's cart (data in src/test/resources/gateway/cart-promotion). */
@RunWith(RobolectricTestRunner.class)
public class CartPromotionRebateTest {
    /**
     * The relative path resolves against the working directory. Tests never write here, only to
     * the copy in data, and they copy from here to restore an answer.
     */
    private static final File DATA = new File("src/test/resources/gateway/cart-promotion");
    /**
     * This is the answer file for the coupon query, named api@version. The session tests overwrite
     * it in the copy so the query fails.
     */
    private static final String COUPONS = "mtop.cart.querypromotion@1.0.json";
    /**
     * The rule gives each test a fresh folder and deletes it afterwards, so a changed answer never
     * reaches another test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File data;
    private MtopGateway gateway;
    private ActivityController<CartActivity> screen;
    private CartActivity cart;
    private ListView list;

    @Before
    public void start() throws Exception {
        // a copy of the data, so a test can change an answer
        data = tmp.newFolder();
        // listFiles returns null when the folder is missing, so a wrong working directory fails
        // here with a NullPointerException.
        for (File file : DATA.listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        gateway = new MtopGateway();
        gateway.start(data);
        gateway.useForClient();
        CartRebateInfoManager.getInstance().clearComponents();
        // Robolectric's setup() takes the activity through create, start and resume, so the cart
        // sends its first query here.
        screen = Robolectric.buildActivity(CartActivity.class).setup();
        cart = screen.get();
        list = (ListView) cart.findViewById(com.taobao.etao.app.base.R.id.listview_cart);
        // Every test starts from a list that already shows the answer's rows.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    @After
    public void stop() {
        // a cart left open would still take the cart events of the next test's cart
        screen.pause().stop().destroy();
        gateway.stop();
    }

    @Test
    public void shopCouponsAreListedAndTaken() {
        // Clicking the shop row's promotion text opens the coupon panel and queries that shop's
        // coupons.
        row("品牌旗舰店").findViewById(com.taobao.cart.kit.R.id.textview_promotion).performClick();
        View panel = cart.findViewById(R.id.fragment_getpromotion);
        ListView coupons = (ListView) cart.findViewById(R.id.listview_cart_promotion);
        await(() -> coupons.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The query carries the shop's seller id, 101.
        assertTrue(sent("mtop.cart.querypromotion").get(0).contains("\"sellerId\":\"101\""));
        assertEquals("品牌旗舰店", text(panel, R.id.textview_cartpromotion_title));
        // getView with a null convertView builds a fresh row from the adapter's current data.
        View bonus = coupons.getAdapter().getView(0, null, coupons);
        assertEquals("店铺红包", text(bonus, R.id.textview_promotion_info));
        // The second coupon is already taken in the recorded answer.
        assertEquals("已领取", text(coupons.getAdapter().getView(1, null, coupons), R.id.textview_getpromotion));
        // a bonus ("1") is taken with the bonus request; the row then shows it taken
        bonus.findViewById(R.id.textview_getpromotion).performClick();
        await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent("mtop.cart.getshopbonus").get(0).contains("\"activityId\":\"a1\""));
        assertEquals("已领取", text(coupons.getAdapter().getView(0, null, coupons), R.id.textview_getpromotion));
        // the back key closes the panel once it is out
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // onKeyDown returning true means the back key was consumed by the panel rather than
        // finishing the activity.
        assertTrue(cart.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(panel.getVisibility() != View.VISIBLE);
    }

    @Test
    public void anExpiredSessionLogsInAndQueriesTheCouponsAgain() throws Exception {
        // the sign-in SDK is set up once per process: point it at this test's Application
        Login.init(RuntimeEnvironment.getApplication(), "ttid", "1.0", LoginEnvType.ONLINE);
        // The test starts signed out, and the idle runs whatever sign-out posts to the main
        // thread.
        UserDataModel.getInstance().signOut();
        ShadowLooper.idleMainLooper();
        // The answer is replaced with a session-expired error, so the coupon query fails.
        Files.write(new File(data, COUPONS).toPath(),
                "{\"api\":\"mtop.cart.querypromotion\",\"v\":\"1.0\",\"ret\":[\"FAIL_SYS_SESSION_EXPIRED::Session过期\"],\"data\":{}}".getBytes("UTF-8"));
        row("品牌旗舰店").findViewById(com.taobao.cart.kit.R.id.textview_promotion).performClick();
        // Peeking does not consume the recorded start; getNextStartedActivity on the next line
        // does.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(UserLoginActivity_.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The good answer is restored before sign-in, so the query that follows login succeeds.
        Files.copy(new File(DATA, COUPONS).toPath(), new File(data, COUPONS).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The property is set only around the sign-in and cleared in finally, so no later test
        // sees it.
        System.setProperty("login.account", "buyer");
        try {
            assertTrue(Login.loginByAccount("buyer"));
            ListView coupons = (ListView) cart.findViewById(R.id.listview_cart_promotion);
            await(() -> coupons.getAdapter().getCount() == 2);
            // Two queries are expected: the failed one and the retry after login.
            assertEquals(2, sent("mtop.cart.querypromotion").size());
        } finally {
            System.clearProperty("login.account");
            // Signing out again leaves the session signed out whether or not the asserts passed.
            UserDataModel.getInstance().signOut();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void anExpiredSessionWithNoMessageOnTakeLogsIn() throws Exception {
        Login.init(RuntimeEnvironment.getApplication(), "ttid", "1.0", LoginEnvType.ONLINE);
        UserDataModel.getInstance().signOut();
        ShadowLooper.idleMainLooper();
        // The error has nothing after "::". The test checks that an empty message still leads to
        // the login screen, this time for the bonus request.
        Files.write(new File(data, "mtop.cart.getshopbonus@1.0.json").toPath(),
                "{\"api\":\"mtop.cart.getshopbonus\",\"v\":\"1.0\",\"ret\":[\"FAIL_SYS_SESSION_EXPIRED::\"],\"data\":{}}".getBytes("UTF-8"));
        row("品牌旗舰店").findViewById(com.taobao.cart.kit.R.id.textview_promotion).performClick();
        ListView coupons = (ListView) cart.findViewById(R.id.listview_cart_promotion);
        await(() -> coupons.getAdapter().getCount() == 2);
        // Row 0 is the bonus coupon, so clicking it sends the bonus request that fails.
        coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.textview_getpromotion).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(UserLoginActivity_.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promotionRowsOpenTheirPages() {
        View group = row("搭配购买省20元");
        assertEquals("去看看", text(group, com.taobao.cart.kit.R.id.tv_next_title));
        group.performClick();
        // openedUrl consumes one recorded start, so the two checks in this test read the two pages
        // in the order they were opened.
        assertTrue(openedUrl().contains("https://h5.m.taobao.com/meal.html?id=9"));
        // the shop's coudan link carries the shop's checked items and their sum
        check("牛奶");
        View bottom = row("再买66元包邮");
        bottom.findViewById(com.taobao.cart.kit.R.id.rl_coudan_view).performClick();
        // Only milk is checked. The link carries its item 503 and fee=300, the same ￥3.00 the
        // group charge shows for that shop, that is, the sum in cents.
        assertTrue(openedUrl().contains("https://h5.m.taobao.com/coudan.html?seller_id=202&aucs=503&fee=300&weight=0"));
    }

    @Test
    public void submitOpensTheOrderOfTheCheckedItems() {
        check("帆布包");
        // Only the canvas bag is checked, 2 pieces at ￥50 each, so the bottom bar shows ￥100.
        assertEquals("￥100", text(cart.findViewById(R.id.layout_cart_bottom_view), R.id.textview_closingcost_price));
        cart.findViewById(R.id.button_cart_charge).performClick();
        // The order page receives the checked item's cart id, c2.
        assertTrue(openedUrl().contains("https://h5.m.taobao.com/cart/order.html?cartIds=c2"));
    }

    @Test
    public void itemsOfTwoOrdersAreChargedGroupByGroup() {
        // These two items belong to different shops, so charging opens the group panel instead of
        // an order page.
        check("保温杯");
        check("牛奶");
        cart.findViewById(R.id.button_cart_charge).performClick();
        // A null result means no page was started by the charge click.
        assertNull(shadowOf(cart).getNextStartedActivity());
        ListView groups = (ListView) cart.findViewById(R.id.listview_cart_group_charge);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.fragment_group_charge).getVisibility());
        assertEquals(2, groups.getAdapter().getCount());
        // Position 1 is the market group, which holds only milk.
        View market = groups.getAdapter().getView(1, null, groups);
        assertEquals("超市", text(market, R.id.tv_group_title));
        assertEquals("共1件", text(market, R.id.tv_total_quantity));
        assertEquals("￥3.00", text(market, R.id.tv_total_price));
        market.findViewById(R.id.btn_charge).performClick();
        assertTrue(openedUrl().contains("order.html?cartIds=c3"));
    }

    @Test
    public void submitStopsPastTheCheckLimit() {
        // Select-all checks every valid item with a single update request.
        cart.findViewById(R.id.textview_cart_check_all).performClick();
        await(() -> sent("mtop.trade.updatebag").size() == 1);
        cart.findViewById(R.id.button_cart_charge).performClick();
        // More items are now checked than the limit of 2 in the toast, so nothing is opened.
        assertEquals("一次最多结算2件宝贝", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    // ---- helpers ----

    private void check(String title) {
        // The count is taken first, so the wait below needs a new request rather than any earlier
        // one.
        int before = sent("mtop.trade.updatebag").size();
        ((CheckBox) row(title).findViewById(com.taobao.cart.kit.R.id.checkbox_goods)).setChecked(true);
        await(() -> sent("mtop.trade.updatebag").size() > before);
        // Rows are rebuilt from the adapter on each call, so this waits until the model itself
        // reports the item as checked.
        await(() -> ((CheckBox) row(title).findViewById(com.taobao.cart.kit.R.id.checkbox_goods)).isChecked());
    }

    /** The web page the cart went to (through home, as no home is in the stack). */
    private String openedUrl() {
        Intent intent = shadowOf(cart).getNextStartedActivity();
        // The URL is matched anywhere in the string form of the extras; an intent without extras
        // gives "null".
        return String.valueOf(intent.getExtras());
    }

    private List<String> sent(String api) {
        // Returns the request bodies the gateway logged for the api, in the order they were sent.
        return PointsTests.sent(gateway, api);
    }

    /**
     * Returns the first adapter row whose view tree has a text view equal to the text, and fails
     * the test if there is none.
     */
    private View row(String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (contains(row, text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /**
     * This is a depth-first search that needs an exact, whole-text match; a partial match does not
     * count.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(View root, int id) {
        // A missing id or a view that is not a TextView makes this throw instead of returning
        // text.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
