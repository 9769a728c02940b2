/*
 * Static cart-list rules read from the cart engine singleton and from the shared GOODS_NUM count,
 * which isFullOfScreen compares with five goods rows per screen. The other helpers search or reset
 * lists of components passed in.
 */
package com.taobao.cart.protocol.business;

import com.taobao.cart.protocol.model.CartGoodsComponent;
import com.taobao.cart.protocol.model.CartShopComponent;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ItemComponent;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngineForMtop;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车列表的业务规则
 */
public class CartUIBusiness {
    /** 当前列表中的商品数 */
    public static int GOODS_NUM = 0;

    /** 一屏能显示的商品行数 */
    private static final int GOODS_OF_ONE_SCREEN = 5;

    public static List<Component> getCheckedGoodsItems() {
        // Returns a new list, so adding or removing entries leaves the engine's collection alone;
        // the components themselves are shared.
        List<Component> result = new ArrayList<Component>();
        result.addAll(CartEngineForMtop.getInstance().getAllCheckedValidItemComponents());
        return result;
    }

    public static ItemComponent getItemComponentByItemId(List<Component> components, String itemId) {
        // A null list or id gives null, as does no match; the first goods row whose item id equals
        // itemId wins, and other component kinds are skipped.
        if (components == null || itemId == null) {
            return null;
        }
        for (Component component : components) {
            if (component instanceof CartGoodsComponent) {
                ItemComponent item = ((CartGoodsComponent) component).getItemComponent();
                if (item != null && itemId.equals(item.getItemId())) {
                    return item;
                }
            }
        }
        return null;
    }

    public static int getPageNum() {
        return CartEngineForMtop.getInstance().getPageNum();
    }

    public static boolean isFullOfScreen() {
        // E.g. GOODS_NUM of 5 or more counts as full and 4 does not; the answer is only as current
        // as the last value written to GOODS_NUM.
        return GOODS_NUM >= GOODS_OF_ONE_SCREEN;
    }

    public static void resetItemEditStatus(List<Component> components) {
        if (components == null) {
            return;
        }
        for (Component component : components) {
            // Only shop and goods rows carry an edit flag; other components are left as they are,
            // and a null list does nothing.
            if (component instanceof CartShopComponent) {
                ((CartShopComponent) component).setEditStatus(false);
            } else if (component instanceof CartGoodsComponent) {
                ((CartGoodsComponent) component).setEditStatus(false);
            }
        }
    }
}
