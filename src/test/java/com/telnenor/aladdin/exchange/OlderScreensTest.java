/*
 * These tests cover the older exchange and trade screens against a gateway that serves answers
 * from the gateway/old resources. The gateway is started once for the class and shared by every
 * test, and the account is forgotten after each test. The start and intent helpers build an
 * activity through setup from an explicit intent. row, rows and totals read the list adapter while
 * skipping header and footer rows. The redeem tests also run the library login screen opened by a
 * logged-out tap, and start a second gateway to force a failed answer.
 */
package com.telnenor.aladdin.exchange;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.UserLoginActivity_;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenor.aladdin.app.PointsTests;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.ui.view.PullToRefreshPagingListView;
import com.telnenor.aladdin.exchange.model.Product;
import com.telnenor.aladdin.trade.TradeActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import gateway.MtopGateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older versions' screens that the manifest declares: points exchange, its redeem dialog and records, trade records. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    private static MtopGateway gateway;

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = PointsTests.startGateway(new File("src/test/resources/gateway/old"));
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
    }

    @After
    public void forgetAccount() {
        PointsTests.forgetAccount();
    }

    /**
     * setup runs create, start and resume, so each screen has already sent its first request when
     * this returns.
     */
    private static <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Row i of the list (header rows not counted). */
    private static View row(ListView list, int i) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** The list header that shows the trade totals. */
    private static View totals(ListView list) {
        // Only header positions are scanned, and the first header holding a trade_valid_jfb view
        // is returned. When none has it, the AssertionError fails the test.
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            View header = list.getAdapter().getView(i, null, list);
            if (header.findViewById(R.id.trade_valid_jfb) != null) {
                return header;
            }
        }
        throw new AssertionError("no totals header");
    }

    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A missing adapter counts as 0, so polls that run before the list is filled read 0 rather
        // than throwing. For example, one header, two rows and one footer give a count of 4, and
        // 4-1-1 = 2.
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void exchangeListsTheProductsAndRedeemsOne() {
        ExchangeActivity exchange = start(ExchangeActivity.class, intent(ExchangeActivity.class));
        ListView list = ((PullToRefreshListView) exchange.findViewById(R.id.exchange_list)).getRefreshableView();
        // Waits for the two products, then checks that one product query was sent.
        assertTrue(PointsTests.settle(() -> rows(list) == 2));
        assertEquals("话费10元", text(row(list, 0), R.id.item_title));
        assertEquals("1500", text(row(list, 1), R.id.item_score));
        assertEquals(1, PointsTests.sent(gateway, "mtop.aladdin.abu.point.product.query.for.app").size());

        PointsTests.login("alice");
        // The adapter item at the header count is the first product. It is handed to the redeem
        // screen as the "product" extra.
        Product product = (Product) list.getAdapter().getItem(list.getHeaderViewsCount());
        ExchangeActionActivity redeem = start(ExchangeActionActivity.class,
                intent(ExchangeActionActivity.class).putExtra("product", product));
        redeem.findViewById(R.id.exchange_ok_btn).performClick();
        assertTrue(PointsTests.settle(() -> redeem.findViewById(R.id.exchange_success_layout).getVisibility() == View.VISIBLE));
        List<String> sent = PointsTests.sent(gateway, "mtop.aladdin.abu.point.consume");
        // The last consume request must name product 11. The list holds every consume request sent
        // to the shared gateway, so earlier ones may come before it.
        assertTrue(sent.get(sent.size() - 1), sent.get(sent.size() - 1).contains("\"productId\":11"));
    }

    @Test
    public void redeemingLoggedOutWaitsForTheLoginScreen() {
        // Logged out, with only the id set, as the redeem request needs no more than that from the
        // product.
        Product product = new Product();
        product.setProductId(11L);
        ExchangeActionActivity redeem = start(ExchangeActionActivity.class,
                intent(ExchangeActionActivity.class).putExtra("product", product));
        System.setProperty("login.account", "alice");

        // a refused account ends the wait with the screen's failure message
        Dialog wait = logIn(redeem, "mallory");
        assertFalse(wait.isShowing());
        assertEquals("登录失败，请重试", ShadowToast.getTextOfLatestToast());

        // after the login the wait ends and the redeem goes on
        assertFalse(logIn(redeem, "alice").isShowing());
        redeem.findViewById(R.id.exchange_ok_btn).performClick();
        assertTrue(PointsTests.settle(() -> redeem.findViewById(R.id.exchange_success_layout).getVisibility() == View.VISIBLE));
    }

    @Test
    public void aFailedRedeemEndsTheWait() throws Exception {
        // Logged in first, so the tap goes straight to the redeem request and not to the login
        // screen.
        PointsTests.login("alice");
        Product product = new Product();
        product.setProductId(11L);
        ExchangeActionActivity redeem = start(ExchangeActionActivity.class,
                intent(ExchangeActionActivity.class).putExtra("product", product));
        // a gateway that knows no api answers the redeem with a system error
        MtopGateway failing = PointsTests.startGateway(new File("src/test/resources/gateway/none"));
        try {
            redeem.findViewById(R.id.exchange_ok_btn).performClick();
            // The wait dialog shown by the tap is the latest dialog. It must close, and the retry
            // toast must appear.
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(PointsTests.settle(() -> !wait.isShowing()));
            assertEquals(redeem.getString(R.string.request_fail_and_retry), ShadowToast.getTextOfLatestToast());
        } finally {
            failing.stop();
            gateway.useForClient();
        }
    }

    /** Taps redeem while logged out, logs in on the login screen it opens and returns the screen's wait dialog. */
    private static Dialog logIn(ExchangeActionActivity redeem, String account) {
        // The tap opens the wait dialog and starts the login screen. That screen is then built
        // from the started intent, filled with the account and submitted, and the wait dialog is
        // returned so the caller can check whether it closed.
        redeem.findViewById(R.id.exchange_ok_btn).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserLoginActivity_.class.getName(), login.getComponent().getClassName());
        UserLoginActivity_ screen = start(UserLoginActivity_.class, login);
        ((TextView) screen.findViewById(com.ali.user.mobile.security.ui.R.id.userAccountInput)).setText(account);
        screen.findViewById(com.ali.user.mobile.security.ui.R.id.loginButton).performClick();
        PointsTests.idle();
        return wait;
    }

    @Test
    public void exchangeRecordsListTheLog() {
        PointsTests.login("alice");
        ExchangeRecordsActivity records = start(ExchangeRecordsActivity.class, intent(ExchangeRecordsActivity.class));
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.exchange_records_list)).getRefreshableView();
        // Waits for the single log row, then reads its title and date.
        assertTrue(PointsTests.settle(() -> rows(list) == 1));
        assertEquals("话费10元", text(row(list, 0), R.id.item_title));
        assertEquals("2015-03-01", text(row(list, 0), R.id.item_time));
    }

    @Test
    public void tradeRecordsShowTheTotalsAndTheLog() {
        PointsTests.login("alice");
        TradeActivity trade = start(TradeActivity.class, intent(TradeActivity.class));
        ListView list = ((PullToRefreshPagingListView) trade.findViewById(R.id.trade_log_list)).getRefreshableView();
        // The condition needs both the two log rows and the totals header showing 320, so the
        // check waits for the log and the totals alike.
        assertTrue(PointsTests.settle(() -> rows(list) == 2 && "320".equals(text(totals(list), R.id.trade_valid_jfb))));
        assertEquals("40", text(totals(list), R.id.trade_freeze));
        View earned = row(list, 0);
        assertEquals("收入：完成任务", text(earned, R.id.trade_item_title));
        // One earning row shows both the paid amount and the amount still to be paid. The second
        // row is a spend of 1000.
        assertEquals("已发放+20", text(earned, R.id.trade_item_cost));
        assertEquals("待发放+10", text(earned, R.id.trade_item_status));
        assertEquals("-1000", text(row(list, 1), R.id.trade_item_cost));
    }
}
