/*
 * Exercises the rebate app's cart activity against a local gateway serving fixed answers from the
 * cart data folder. It covers the rendered row types and rebate rows, checking and the bottom-bar
 * totals, quantity bounds and rollback, typed counts, SKU edit, deletion, moving to favourites,
 * submit with nothing checked, and add-to-bag refresh. Each test begins after exactly one bag
 * query with rows shown, and the activity is destroyed before the gateway stops. The static await
 * here is also used by CartPromotionRebateTest. The helpers poll the main looper, wait for a count
 * of requests to an api, and find rows by exact text; a rebate row is the row just after its goods
 * row.
 */
package com.taobao.android.trade.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.android.cart.core.R;
import com.taobao.android.cart.core.business.GoodsInfo;
import com.taobao.android.cart.core.core.CartGlobalCore;
import com.taobao.android.trade.cart.business.CartRebateInfoManager;
import com.taobao.cart.protocol.model.CartGoodsComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ItemComponent;
import com.telnenor.aladdin.app.PointsTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import gateway.MtopGateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The cart's jobs in the rebate app's CartActivity against the gateway stand-in (data in src/test/resources/gateway/cart). */
@RunWith(RobolectricTestRunner.class)
public class CartRebateTest {
    private static final String UPDATE = "mtop.trade.updatebag";
    private static final String DELETE = "mtop.trade.deletebag";
    /**
     * This is the query that fetches the rebate for each item after the bag is shown.
     */
    private static final String REBATE = "mtop.etao.fe.cartitem";
    private MtopGateway gateway;
    private ActivityController<CartActivity> screen;
    private CartActivity cart;
    private ListView list;

    @Before
    public void start() throws Exception {
        gateway = new MtopGateway();
        gateway.start(new File("src/test/resources/gateway/cart"));
        gateway.useForClient();
        // the rebates a new process would fetch afresh
        CartRebateInfoManager.getInstance().clearComponents();
        screen = Robolectric.buildActivity(CartActivity.class).setup();
        cart = screen.get();
        list = (ListView) cart.findViewById(com.taobao.etao.app.base.R.id.listview_cart);
        // The bag query is awaited before the rows; the first test relies on exactly one such
        // query.
        awaitSent("mtop.trade.querybag", 1);
        await(() -> list.getAdapter().getCount() > 0);
    }

    @After
    public void stop() {
        // a cart left open would still take the cart events of the next test's cart
        screen.pause().stop().destroy();
        gateway.stop();
    }

    @Test
    public void listShowsTheRowsOfTheAnswerWithTheRebatePerItem() {
        assertEquals(1, sent("mtop.trade.querybag").size());
        // The rebate request goes out only after the bag answer, so its rows fill in later than
        // the goods rows.
        awaitSent(REBATE, 1);
        await(() -> text(rebateRow("保温杯"), com.taobao.etao.app.base.R.id.textview_cart_rebate_info_count).equals("12积分"));
        // Each type is the simple class name of a row's tag. Every goods row is followed by its
        // rebate row, and the invalid goods and clear-invalid rows come last.
        assertEquals("CartListItemViewHead CartListItemViewShop CartGoodsViewHolderExt CartRebateInfoViewHolderExt CartListItemExhibitionbar "
                + "CartGoodsViewHolderExt CartRebateInfoViewHolderExt CartListItemViewBundleBottom CartListItemViewShop CartGoodsViewHolderExt "
                + "CartRebateInfoViewHolderExt CartListItemViewInvalidGoods CartListItemViewBundleBottom CartListItemViewClearInvalid", rowTypes());
        // The items travel as an escaped JSON string inside the body. The price 1990 is the cup's
        // 19.90 in cents.
        assertTrue(sent(REBATE).get(0).contains("{\\\"cartId\\\":\\\"c1\\\",\\\"nid\\\":\\\"501\\\",\\\"price\\\":\\\"1990\\\"}"));
        assertEquals("保温杯", text(row("保温杯"), com.taobao.cart.kit.R.id.textview_goods_title));
        assertEquals("1.10积分", text(rebateRow("帆布包"), com.taobao.etao.app.base.R.id.textview_cart_rebate_info_count));
        // Milk gets a tip instead of a rebate count.
        assertEquals("非本应用宝贝", text(rebateRow("牛奶"), com.taobao.etao.app.base.R.id.textview_cart_rebate_info_tip));
        assertEquals("宝贝已下架", text(row("下架面包"), com.taobao.cart.kit.R.id.textview_invalid_reason));
        assertEquals("满100减10", text(row("满100减10"), com.taobao.cart.kit.R.id.textview_promotion));
        // Nothing is checked after loading, so the charge count is 0.
        assertEquals("结算(0)", ((TextView) cart.findViewById(R.id.button_cart_charge)).getText().toString());
    }

    @Test
    public void checkingShopItemAndAllUpdatesTheBottomBar() {
        // the shop checks its own valid items: 19.90 + 2 x 50.00
        ((CheckBox) row("品牌旗舰店").findViewById(com.taobao.cart.kit.R.id.checkbox_shop)).setChecked(true);
        awaitSent(UPDATE, 1);
        assertTrue(sent(UPDATE).get(0).contains("\"operate\":\"check\""));
        // Select-all stays off because the market's milk is still unchecked. The count is 2
        // because it counts lines, not the 3 pieces.
        assertBottom("￥119.9", "结算(2)", false);
        // select all adds the other shop's valid item (not the invalid one)
        cart.findViewById(R.id.textview_cart_check_all).performClick();
        awaitSent(UPDATE, 2);
        // ￥119.9 plus milk's ￥3.00 gives ￥122.9. The invalid bread is neither counted nor priced.
        assertBottom("￥122.9", "结算(3)", true);
        assertTrue(((CheckBox) row("超市").findViewById(com.taobao.cart.kit.R.id.checkbox_shop)).isChecked());
        // one item off: its shop and select-all go off
        ((CheckBox) row("保温杯").findViewById(com.taobao.cart.kit.R.id.checkbox_goods)).setChecked(false);
        awaitSent(UPDATE, 3);
        // ￥122.9 minus the cup's ￥19.9 gives ￥103.
        assertBottom("￥103", "结算(2)", false);
        assertFalse(((CheckBox) row("品牌旗舰店").findViewById(com.taobao.cart.kit.R.id.checkbox_shop)).isChecked());
    }

    @Test
    public void quantityStaysInItsBoundsAndFailureResetsIt() {
        // The shop's edit toggle shows the quantity controls, and the idle lets the list redraw
        // with them.
        row("品牌旗舰店").findViewById(com.taobao.cart.kit.R.id.textview_edit).performClick();
        idle();
        row("保温杯").findViewById(com.taobao.cart.kit.R.id.button_num_increase).performClick();
        awaitSent(UPDATE, 1);
        // Increasing the quantity takes it from 1 to 2.
        assertTrue(sent(UPDATE).get(0).contains("\"quantity\":2"));
        // the max is 2: no request, a tip
        row("保温杯").findViewById(com.taobao.cart.kit.R.id.button_num_increase).performClick();
        assertEquals("宝贝数量不能再多了", ShadowToast.getTextOfLatestToast());
        // no gateway: the change is undone
        gateway.stop();
        row("保温杯").findViewById(com.taobao.cart.kit.R.id.button_num_decrease).performClick();
        // The wait needs both the quantity restored to 2 and a toast other than the limit tip,
        // which shows that the failed request was handled.
        await(() -> item("c1").getItemQuantity().getQuantity() == 2 && !"宝贝数量不能再多了".equals(ShadowToast.getTextOfLatestToast()));
        // The failed decrease is not in the log, so the log still holds only the one update.
        assertEquals(1, sent(UPDATE).size());
    }

    @Test
    public void typedCountGoesOutOnOkAndNotOnCancel() {
        row("品牌旗舰店").findViewById(com.taobao.cart.kit.R.id.textview_edit).performClick();
        idle();
        row("保温杯").findViewById(com.taobao.cart.kit.R.id.textview_edit_num).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext_edit_num)).setText("2");
        // Cancel drops the typed count without any request.
        ShadowDialog.getLatestDialog().findViewById(R.id.TBDialog_buttons_Cancel).performClick();
        idle();
        assertEquals(0, sent(UPDATE).size());

        row("保温杯").findViewById(com.taobao.cart.kit.R.id.textview_edit_num).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext_edit_num)).setText("2");
        ShadowDialog.getLatestDialog().findViewById(R.id.TBDialog_buttons_OK).performClick();
        awaitSent(UPDATE, 1);
        assertTrue(sent(UPDATE).get(0).contains("\"quantity\":2"));
        assertEquals("2", text(row("保温杯"), com.taobao.cart.kit.R.id.textview_edit_num));
    }

    @Test
    public void skuEditSendsTheChosenSku() {
        row("品牌旗舰店").findViewById(com.taobao.cart.kit.R.id.textview_edit).performClick();
        idle();
        row("保温杯").findViewById(com.taobao.cart.kit.R.id.textview_edit_sku).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the second choice in the list, which the data maps to SKU s-blue.
        dialog.getListView().performItemClick(null, 1, 1);
        awaitSent(UPDATE, 1);
        assertTrue(sent(UPDATE).get(0).contains("\"skuId\":\"s-blue\""));
    }

    @Test
    public void deleteByLongPressAndClearInvalid() {
        // The position includes the list's header count, as the long-click listener expects.
        int goods = position("帆布包");
        list.getOnItemLongClickListener().onItemLongClick(list, row("帆布包"), goods, goods);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        awaitSent(DELETE, 1);
        assertTrue(sent(DELETE).get(0).contains("\"cartIds\":\"c2\""));
        // contains matches a substring of the class names, so this waits for the
        // CartListItemExhibitionbar row to leave the redrawn list.
        await(() -> !rowTypes().contains("Exhibitionbar"));

        // A click on the clear-invalid row asks for confirmation before anything is sent.
        list.performItemClick(row("清空失效宝贝"), position("清空失效宝贝"), 0);
        assertEquals("提示", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.TBDialog_buttons_OK).performClick();
        awaitSent(DELETE, 2);
        assertTrue(sent(DELETE).get(1).contains("\"cartIds\":\"c4\""));
        // "Invalid" matches both the invalid-goods row and the clear-invalid row, so both must be
        // gone.
        await(() -> !rowTypes().contains("Invalid"));
    }

    @Test
    public void editModeMovesCheckedItemsToFavourites() {
        ((CheckBox) row("牛奶").findViewById(com.taobao.cart.kit.R.id.checkbox_goods)).setChecked(true);
        awaitSent(UPDATE, 1);
        // The edit button switches the bottom bar into edit mode, where the favourites action
        // appears.
        cart.findViewById(com.taobao.etao.app.base.R.id.button_edit).performClick();
        cart.findViewById(R.id.textview_cart_fav).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.TBDialog_buttons_OK).performClick();
        awaitSent("mtop.trade.bagtofavor", 1);
        // That run of three types appears only while milk's goods and rebate rows sit just before
        // the invalid row, so its absence means milk has left the list.
        await(() -> "已移入收藏夹".equals(ShadowToast.getTextOfLatestToast()) && !rowTypes().contains("CartGoodsViewHolderExt CartRebateInfoViewHolderExt CartListItemViewInvalidGoods"));
    }

    @Test
    public void submitNeedsCheckedItems() {
        cart.findViewById(R.id.button_cart_charge).performClick();
        assertEquals("您还没有选择宝贝哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addToBagTellsAndQueriesAgain() {
        GoodsInfo goods = new GoodsInfo();
        goods.mItemId = "601";
        goods.mNum = 1;
        // The request goes straight to cart module 708, with no UI click involved.
        CartGlobalCore.getInstance().getCartModule(708).doRequest(goods);
        // A successful add triggers a second bag query.
        awaitSent("mtop.trade.querybag", 2);
        assertEquals(1, sent("mtop.trade.addbag").size());
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    static void idle() {
        // Runs the tasks already queued on the main looper.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls up to 500 times, idling the main looper before each check and sleeping 10 ms between
     * checks, which gives about 5 s of sleep in total. The final assertTrue reports the failure.
     * Checked exceptions from the condition are wrapped in AssertionError, while an AssertionError
     * passes straight through because it is not an Exception.
     */
    static void await(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 500; i++) {
                idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
            assertTrue("condition not met", condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private List<String> sent(String api) {
        return PointsTests.sent(gateway, api);
    }

    private void awaitSent(String api, int count) {
        // The check uses >=, so extra requests beyond the count don't fail the wait.
        await(() -> sent(api).size() >= count);
        idle();
        // Because the condition is already true, this only idles once more.
        await(() -> true);
        try {
            // The pause gives the answer, handled off the main thread, time to post its callbacks
            // before the final idle runs them.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    private List<View> rows() {
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView builds a fresh view for each adapter position; headers are not
            // included.
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    private String rowTypes() {
        StringBuilder sb = new StringBuilder();
        for (View row : rows()) {
            // Rows without a tag are left out of the type string.
            if (row.getTag() != null) {
                sb.append(sb.length() > 0 ? " " : "").append(row.getTag().getClass().getSimpleName());
            }
        }
        return sb.toString();
    }

    /** The row (as the list shows it) holding the text. */
    private View row(String text) {
        for (View row : rows()) {
            if (contains(row, text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text + " in " + rowTypes());
    }

    /** The rebate row under the goods row holding the text. */
    private View rebateRow(String text) {
        // The header count is subtracted to get an adapter index, then 1 is added for the row
        // below. With no headers, a goods row at index 2 gives its rebate row at index 3.
        return rows().get(position(text) - list.getHeaderViewsCount() + 1);
    }

    private int position(String text) {
        List<View> rows = rows();
        for (int i = 0; i < rows.size(); i++) {
            if (contains(rows.get(i), text)) {
                // This is the position in ListView terms, headers included, as the click listeners
                // and performItemClick use it.
                return list.getHeaderViewsCount() + i;
            }
        }
        throw new AssertionError(text);
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (contains(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Checks the total price, the charge label and the select-all box together.
     */
    private void assertBottom(String price, String charge, boolean all) {
        assertEquals(price, ((TextView) cart.findViewById(R.id.textview_closingcost_price)).getText().toString());
        assertEquals(charge, ((TextView) cart.findViewById(R.id.button_cart_charge)).getText().toString());
        assertEquals(all, ((CheckBox) cart.findViewById(R.id.checkbox_charge)).isChecked());
    }

    private ItemComponent item(String cartId) {
        // Reads the item from the cart engine's model rather than from a view, so it reflects the
        // rollback even before the list redraws.
        for (Object o : com.taobao.wireless.trade.mcart.sdk.engine.CartEngineForMtop.getInstance().getCartStructureData().getBody()) {
            if (o instanceof CartGoodsComponent && cartId.equals(((CartGoodsComponent) o).getItemComponent().getCartId())) {
                return ((CartGoodsComponent) o).getItemComponent();
            }
        }
        // Fails the test when no goods component has that cart id.
        throw new AssertionError(cartId);
    }
}
