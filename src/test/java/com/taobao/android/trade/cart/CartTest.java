package com.taobao.android.trade.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.android.cart.core.R;
import com.taobao.android.cart.core.business.GoodsInfo;
import com.taobao.android.cart.core.core.CartGlobalCore;
import com.taobao.cart.protocol.model.CartGoodsComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ItemComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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

/** The cart's jobs against the gateway stand-in (data in src/test/resources/gateway/cart). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CartTest {
    private MtopGateway gateway;
    private CartHostActivity cart;
    private ListView list;

    @Before
    public void start() throws Exception {
        gateway = new MtopGateway();
        gateway.start(new File("src/test/resources/gateway/cart"));
        gateway.useForClient();
        cart = Robolectric.buildActivity(CartHostActivity.class).setup().get();
        list = (ListView) cart.findViewById(com.taobao.etao.app.base.R.id.listview_cart);
        awaitRequests(1);
        await(() -> list.getAdapter().getCount() > 0);
    }

    @After
    public void stop() {
        gateway.stop();
    }

    @Test
    public void listShowsTheRowsOfTheAnswer() {
        assertEquals("mtop.trade.querybag", gateway.getRequests().get(0).api);
        assertEquals("CartListItemViewHead CartListItemViewShop CartListItemViewGoods CartListItemExhibitionbar CartListItemViewGoods "
                + "CartListItemViewBundleBottom CartListItemViewShop CartListItemViewGoods CartListItemViewInvalidGoods "
                + "CartListItemViewBundleBottom CartListItemViewClearInvalid", rowTypes());
        assertEquals("保温杯", text(row("保温杯"), com.taobao.cart.kit.R.id.textview_goods_title));
        assertEquals("宝贝已下架", text(row("下架面包"), com.taobao.cart.kit.R.id.textview_invalid_reason));
        assertEquals("满100减10", text(row("满100减10"), com.taobao.cart.kit.R.id.textview_promotion));
        assertEquals("结算(0)", ((TextView) cart.findViewById(R.id.button_cart_charge)).getText().toString());
    }

    @Test
    public void checkingShopItemAndAllUpdatesTheBottomBar() {
        // the shop checks its own valid items: 19.90 + 2 x 50.00
        ((CheckBox) row("天猫旗舰店").findViewById(com.taobao.cart.kit.R.id.checkbox_shop)).setChecked(true);
        awaitRequests(2);
        assertTrue(gateway.getRequests().get(1).data.contains("\"operate\":\"check\""));
        assertBottom("￥119.9", "结算(2)", false);
        // select all adds the other shop's valid item (not the invalid one)
        cart.findViewById(R.id.textview_cart_check_all).performClick();
        awaitRequests(3);
        assertBottom("￥122.9", "结算(3)", true);
        assertTrue(((CheckBox) row("超市").findViewById(com.taobao.cart.kit.R.id.checkbox_shop)).isChecked());
        // one item off: its shop and select-all go off
        ((CheckBox) row("保温杯").findViewById(com.taobao.cart.kit.R.id.checkbox_goods)).setChecked(false);
        awaitRequests(4);
        assertBottom("￥103", "结算(2)", false);
        assertFalse(((CheckBox) row("天猫旗舰店").findViewById(com.taobao.cart.kit.R.id.checkbox_shop)).isChecked());
    }

    @Test
    public void quantityStaysInItsBoundsAndFailureResetsIt() {
        row("天猫旗舰店").findViewById(com.taobao.cart.kit.R.id.textview_edit).performClick();
        idle();
        row("保温杯").findViewById(com.taobao.cart.kit.R.id.button_num_increase).performClick();
        awaitRequests(2);
        assertTrue(gateway.getRequests().get(1).data.contains("\"quantity\":2"));
        // the max is 2: no request, a tip
        row("保温杯").findViewById(com.taobao.cart.kit.R.id.button_num_increase).performClick();
        assertEquals("宝贝数量不能再多了", ShadowToast.getTextOfLatestToast());
        // no gateway: the change is undone
        gateway.stop();
        row("保温杯").findViewById(com.taobao.cart.kit.R.id.button_num_decrease).performClick();
        await(() -> item("c1").getItemQuantity().getQuantity() == 2 && !"宝贝数量不能再多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, gateway.getRequests().size());
    }

    @Test
    public void skuEditSendsTheChosenSku() {
        row("天猫旗舰店").findViewById(com.taobao.cart.kit.R.id.textview_edit).performClick();
        idle();
        row("保温杯").findViewById(com.taobao.cart.kit.R.id.textview_edit_sku).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        awaitRequests(2);
        assertTrue(gateway.getRequests().get(1).data.contains("\"skuId\":\"s-blue\""));
    }

    @Test
    public void deleteByLongPressAndClearInvalid() {
        int goods = position("帆布包");
        list.getOnItemLongClickListener().onItemLongClick(list, row("帆布包"), goods, goods);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        awaitRequests(2);
        assertEquals("mtop.trade.deletebag", gateway.getRequests().get(1).api);
        assertTrue(gateway.getRequests().get(1).data.contains("\"cartIds\":\"c2\""));
        await(() -> !rowTypes().contains("Exhibitionbar"));

        list.performItemClick(row("清空失效宝贝"), position("清空失效宝贝"), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.TBDialog_buttons_OK).performClick();
        awaitRequests(3);
        assertTrue(gateway.getRequests().get(2).data.contains("\"cartIds\":\"c4\""));
        await(() -> !rowTypes().contains("Invalid"));
    }

    @Test
    public void editModeMovesCheckedItemsToFavourites() {
        ((CheckBox) row("牛奶").findViewById(com.taobao.cart.kit.R.id.checkbox_goods)).setChecked(true);
        awaitRequests(2);
        cart.uiManager.setEditStatus(true);
        cart.findViewById(R.id.textview_cart_fav).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.TBDialog_buttons_OK).performClick();
        awaitRequests(3);
        assertEquals("mtop.trade.bagtofavor", gateway.getRequests().get(2).api);
        await(() -> "已移入收藏夹".equals(ShadowToast.getTextOfLatestToast()) && !rowTypes().contains("CartListItemViewGoods CartListItemViewInvalidGoods"));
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
        CartGlobalCore.getInstance().getCartModule(708).doRequest(goods);
        awaitRequests(3);
        assertEquals("mtop.trade.addbag", gateway.getRequests().get(1).api);
        assertEquals("mtop.trade.querybag", gateway.getRequests().get(2).api);
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private void idle() {
        ShadowLooper.idleMainLooper();
    }

    private void await(Callable<Boolean> condition) {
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

    private void awaitRequests(int count) {
        await(() -> gateway.getRequests().size() >= count);
        idle();
        await(() -> true);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    private List<View> rows() {
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    private String rowTypes() {
        StringBuilder sb = new StringBuilder();
        for (View row : rows()) {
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

    private int position(String text) {
        List<View> rows = rows();
        for (int i = 0; i < rows.size(); i++) {
            if (contains(rows.get(i), text)) {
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

    private void assertBottom(String price, String charge, boolean all) {
        assertEquals(price, ((TextView) cart.findViewById(R.id.textview_closingcost_price)).getText().toString());
        assertEquals(charge, ((TextView) cart.findViewById(R.id.button_cart_charge)).getText().toString());
        assertEquals(all, ((CheckBox) cart.findViewById(R.id.checkbox_charge)).isChecked());
    }

    private ItemComponent item(String cartId) {
        for (Object o : com.taobao.wireless.trade.mcart.sdk.engine.CartEngineForMtop.getInstance().getCartStructureData().getBody()) {
            if (o instanceof CartGoodsComponent && cartId.equals(((CartGoodsComponent) o).getItemComponent().getCartId())) {
                return ((CartGoodsComponent) o).getItemComponent();
            }
        }
        throw new AssertionError(cartId);
    }
}
