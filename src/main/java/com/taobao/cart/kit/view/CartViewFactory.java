/*
 * Maps cart list components to integer view types, and view types to new view holders. These are
 * the two steps a list adapter needs: getItemViewType picks the code for a component, and make
 * builds the holder for that code. Both methods must use the same codes: 0 to 8 and 10. A
 * component that matches nothing gets -1, and make returns null for -1 or any other code it does
 * not list.
 */
package com.taobao.cart.kit.view;

import android.content.Context;

import com.taobao.cart.kit.view.holder.CartListItemExhibitionbar;
import com.taobao.cart.kit.view.holder.CartListItemNoDataViewHead;
import com.taobao.cart.kit.view.holder.CartListItemViewBundleBottom;
import com.taobao.cart.kit.view.holder.CartListItemViewClearInvalid;
import com.taobao.cart.kit.view.holder.CartListItemViewGoods;
import com.taobao.cart.kit.view.holder.CartListItemViewHead;
import com.taobao.cart.kit.view.holder.CartListItemViewInvalidGoods;
import com.taobao.cart.kit.view.holder.CartListItemViewPageEnd;
import com.taobao.cart.kit.view.holder.CartListItemViewRelationGroup;
import com.taobao.cart.kit.view.holder.CartListItemViewShop;
import com.taobao.cart.protocol.model.CartBundleBottomComponent;
import com.taobao.cart.protocol.model.CartClearInvalidComponent;
import com.taobao.cart.protocol.model.CartGoodsComponent;
import com.taobao.cart.protocol.model.CartPageEndComponent;
import com.taobao.cart.protocol.model.CartShopComponent;
import com.taobao.cart.protocol.model.CartTabComponent;
import com.taobao.cart.protocol.model.NoDataComponent;
import com.taobao.cart.protocol.view.holder.CartBaseViewHolder;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ExhibitionbarComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupComponent;

public class CartViewFactory {

    /**
     * Creates a new holder on every call. The holder is null for any code without a case, so
     * callers must handle a null result.
     */
    public static CartBaseViewHolder make(Context context, int viewType) {
        CartBaseViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new CartListItemViewHead(context);
                break;
            case 1:
                holder = new CartListItemViewShop(context);
                break;
            case 2:
                holder = new CartListItemViewGoods(context);
                break;
            case 3:
                holder = new CartListItemViewInvalidGoods(context);
                break;
            case 4:
                holder = new CartListItemViewBundleBottom(context);
                break;
            case 5:
                holder = new CartListItemViewClearInvalid(context);
                break;
            case 6:
                holder = new CartListItemViewPageEnd(context);
                break;
            case 7:
                holder = new CartListItemViewRelationGroup(context);
                break;
            case 8:
                holder = new CartListItemNoDataViewHead(context);
                break;
            case 10:
                holder = new CartListItemExhibitionbar(context);
                break;

            default:
                break;
        }
        return holder;
    }

    public static int getItemViewType(Component component) {
        // -1 stays the result for null, for an unknown component class, and for goods whose item
        // component is null.
        int viewType = -1;
        // The first matching instanceof check wins. If one component class extends another, the
        // order of these checks decides its type.
        if (component instanceof CartTabComponent) {
            viewType = 0;
        } else if (component instanceof NoDataComponent) {
            viewType = 8;
        } else if (component instanceof CartShopComponent) {
            viewType = 1;
        } else if (component instanceof GroupComponent) {
            viewType = 7;
        } else if (component instanceof CartGoodsComponent) {
           
            // Goods are split by their item component: a valid item gets the normal goods row (2),
            // and an invalid one gets the invalid-goods row (3).
            if (((CartGoodsComponent) component).getItemComponent() != null && ((CartGoodsComponent) component).getItemComponent().isValid()) {
                viewType = 2;
            } else if (((CartGoodsComponent) component).getItemComponent() != null && !((CartGoodsComponent) component).getItemComponent().isValid()) {
                viewType = 3;
            }
        } else if (component instanceof CartBundleBottomComponent) {
            viewType = 4;
        } else if (component instanceof CartClearInvalidComponent) {
            viewType = 5;
        } else if (component instanceof CartPageEndComponent) {
            viewType = 6;
        } else if (component instanceof ExhibitionbarComponent) {
            // The exhibition bar uses 10, which matches case 10 in make.
            viewType = 10;
        }
        return viewType;
    }
}
