/*
 * Handles the cart's list and bottom-bar actions by event id: some open confirmation or choice
 * dialogs, some navigate to a page, and the rest hand data to the cart module picked by request
 * type. Confirmed dialogs end in request, which looks the module up in the global core and passes
 * the data on. The promotion and group-charge panels are created on first use and kept, so
 * onKeyDown can let the back key close an open panel. Lists of item components become comma-joined
 * cart ids appended to order or custom page addresses.
 */
package com.taobao.android.trade.cart.viewevent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.cart.core.R;
import com.taobao.android.cart.core.core.CartConstants;
import com.taobao.android.cart.core.core.CartGlobalCore;
import com.taobao.android.cart.core.groupcharge.CartGroupCharge;
import com.taobao.android.cart.core.promotion.CartPromotion;
import com.taobao.android.cart.core.ui.BaseUIManager;
import com.taobao.android.cart.core.ui.dialog.CartDialogManagerImpl;
import com.taobao.android.cart.core.ui.dialog.DialogConfig;
import com.taobao.android.cart.core.ui.dialog.DialogManager;
import com.taobao.android.cart.core.ui.dialog.EditItemCountDialog;
import com.taobao.android.cart.core.utils.CartUtils;
import com.taobao.android.cart.core.viewevent.BaseViewEvent;
import com.taobao.cart.protocol.event.EventIds;
import com.taobao.cart.protocol.model.CartGoodsComponent;
import com.taobao.cart.protocol.model.CartShopComponent;
import com.taobao.sns.router.PageRouter;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupChargeTotalData;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ItemComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngineForMtop;

import java.util.ArrayList;
import java.util.List;

/**
 * 本应用购物车的视图事件：列表行与底栏的操作按事件id处理
 */
public class CartViewEventImpl extends BaseViewEvent {
    /**
     * Base addresses to which an item id, a shop id or comma-joined cart ids are appended.
     */
    private static final String DETAIL_URL = "https://h5.m.taobao.com/awp/core/detail.htm?id=";
    private static final String SHOP_URL = "https://shop.m.taobao.com/shop/shop_index.htm?shop_id=";
    private static final String ORDER_URL = "https://h5.m.taobao.com/cart/order.html?cartIds=";

    private CartPromotion mCartPromotion;
    private CartGroupCharge mCartGroupCharge;

    public CartViewEventImpl(Activity activity) {
        super(activity);
    }

    @Override
    public boolean onViewOperator(View view, int eventId, Object object) {
        switch (eventId) {
            case 20001:
                // Toggles the shop row and all its goods rows between normal and edit mode.
                switchShopEditStatus((CartShopComponent) object);
                return true;
            case 20003:
            case 20026:
                // Both ids open the same delete-or-similar choice dialog for one item.
                showDeleteOrSimilar((ItemComponent) object);
                return true;
            case 20004:
            case 20005:
                // The object is passed unchanged to the delete module, and only after the user
                // confirms.
                confirm(R.string.cart_delete_confirm, CartConstants.REQUEST_TYPE_DELETE, object);
                return true;
            case 20006:
                // The invalid items are collected when the dialog opens, not when it is confirmed.
                confirm(R.string.cart_dialog_clear_invalid_message, CartConstants.REQUEST_TYPE_DELETE_INVALID, getInvalidItems());
                return true;
            case 20007:
                confirm(R.string.cart_fav_confirm, CartConstants.REQUEST_TYPE_ADD_FAV, object);
                return true;
            case 20008:
                // The view's tag holds a base address; without a String tag nothing opens. E.g. a
                // tag ending in '=' with items whose cart ids are 11 and 12 opens that address
                // followed by '11,12'.
                if (view != null && view.getTag() instanceof String) {
                    gotoPage(view.getTag() + cartIds((List<?>) object));
                }
                return true;
            case 20010:
                // The order page receives the selected items' cart ids, e.g. '11,12'.
                gotoPage(ORDER_URL + cartIds((List<?>) object));
                return true;
            case 20011:
                ItemComponent invalid = ((CartGoodsComponent) object).getItemComponent();
                // Opens the recommendation address for this invalid item, with its item id
                // appended.
                gotoPage(CartEngineForMtop.getInstance().getInvalidItemRecommendUrl() + invalid.getItemId());
                return true;
            case 20012:
                // The goods row wraps itself in ViewEventParams; only obj is read here.
                CartGoodsComponent goods = (CartGoodsComponent) ((EventIds.ViewEventParams) object).obj;
                gotoPage(DETAIL_URL + goods.getItemComponent().getItemId());
                return true;
            case 20013:
                ShopComponent shop = (ShopComponent) object;
                // The shop's own URL wins; an empty or null one falls back to the shop base
                // address plus the shop id.
                gotoPage(!TextUtils.isEmpty(shop.getUrl()) ? shop.getUrl() : SHOP_URL + shop.getShopId());
                return true;
            case 20014:
            case 20017:
            case 20023:
                // These ids carry a finished address; gotoPage ignores it when empty or null.
                gotoPage((String) object);
                return true;
            case 20015:
                // Created once and kept, so onKeyDown can later ask the same panel to handle the
                // back key.
                if (mCartPromotion == null) {
                    mCartPromotion = new CartPromotion(mActivity);
                }
                mCartPromotion.showGetPromotion((CartShopComponent) object);
                return true;
            case 20021:
                CartUtils.showToast(mActivity, R.string.cart_msg_add_bag_success, Toast.LENGTH_SHORT);
                return true;
            case 20022:
                CartUtils.showToast(mActivity, R.string.cart_msg_add_bag_error, Toast.LENGTH_SHORT);
                return true;
            case 20024:
                // The goods row sends a one-item list here whenever its check box changes.
                request(CartConstants.REQUEST_TYPE_CHECK_ITEMS, object);
                return true;
            case 20025:
                if (mCartGroupCharge == null) {
                    mCartGroupCharge = new CartGroupCharge(mActivity);
                }
                mCartGroupCharge.showGroupCharge((GroupChargeTotalData) object);
                return true;
            case CartConstants.EVENT_SET_CART_NUM:
                // A whole goods row opens the count dialog; any other object, such as an item
                // whose quantity was already stepped, goes straight to the edit-count module.
                if (object instanceof CartGoodsComponent) {
                    editCount(((CartGoodsComponent) object).getItemComponent());
                } else {
                    request(CartConstants.REQUEST_TYPE_EDIT_COUNT, object);
                }
                return true;
            case CartConstants.EVENT_GO_TO_SKU_PAGE:
                chooseSku((CartGoodsComponent) object);
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed, and only when a created panel reports it handled it; the
        // promotion panel is asked first, so the group-charge panel is asked only if that one
        // declines.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return (mCartPromotion != null && mCartPromotion.onPanelKeyDown())
                || (mCartGroupCharge != null && mCartGroupCharge.onPanelKeyDown());
    }

    private void request(int requestType, Object data) {
        // The module is chosen per request type by the global core, so each request type reaches
        // its own handler.
        CartGlobalCore.getInstance().getCartModule(requestType).doRequest(data);
    }

    private void gotoPage(String url) {
        // Empty or null addresses open nothing and leave the navigation flag unchanged.
        if (!TextUtils.isEmpty(url)) {
            setHadGotoH5Page(true);
            PageRouter.getInstance().gotoPage(url);
        }
    }

    private void switchShopEditStatus(CartShopComponent shopComponent) {
        boolean edit = !shopComponent.getEditStatus();
        shopComponent.setEditStatus(edit);
        // Goods belong to the shop when their item's parent is the same object as the shop
        // component's parent. With no inner shop component, bundle is null and goods whose item
        // has a null parent are toggled.
        Component bundle = shopComponent.getShopComponent() != null ? shopComponent.getShopComponent().getParent() : null;
        BaseUIManager uiManager = CartGlobalCore.getInstance().getCartUIManager();
        for (Component component : CartEngineForMtop.getInstance().getCartStructureData().getBody()) {
            if (component instanceof CartGoodsComponent && ((CartGoodsComponent) component).getItemComponent() != null
                    && ((CartGoodsComponent) component).getItemComponent().getParent() == bundle) {
                ((CartGoodsComponent) component).setEditStatus(edit);
            }
        }
        // Redrawn once after every flag is set, so the shop and its rows change together.
        uiManager.updateUI(true);
    }

    private void showDeleteOrSimilar(final ItemComponent itemComponent) {
        final DialogManager dialogManager = CartGlobalCore.getInstance().getDialogManager();
        // The one-element array lets the listener reach the handle that showDialog returns after
        // the listener is built.
        final DialogConfig.DialogHandle[] handle = new DialogConfig.DialogHandle[1];
        handle[0] = dialogManager.showDialog(new DialogConfig.Builder().dialogType(DialogConfig.DialogType.CUSTOM)
                .positiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogManager.hideDialog(handle[0]);
                        // The listener tells the delete and similar buttons apart by view id; the
                        // dialog is hidden first, and any other id only hides it.
                        if (v.getId() == R.id.tv_delete) {
                            // The delete module takes a list, here holding just this item.
                            List<Component> list = new ArrayList<Component>();
                            list.add(itemComponent);
                            request(CartConstants.REQUEST_TYPE_DELETE, list);
                        } else if (v.getId() == R.id.button_similarity) {
                            gotoPage(CartEngineForMtop.getInstance().getInvalidItemRecommendUrl() + itemComponent.getItemId());
                        }
                    }
                }).build());
    }

    private void confirm(int messageResId, final int requestType, final Object data) {
        final DialogManager dialogManager = CartGlobalCore.getInstance().getDialogManager();
        final DialogConfig.DialogHandle[] handle = new DialogConfig.DialogHandle[1];
        // The request type doubles as the dialog sub type.
        handle[0] = dialogManager.showDialog(new DialogConfig.Builder().dialogType(DialogConfig.DialogType.ALERT)
                .dialogSubType(requestType)
                .titleResId(R.string.cart_tip_title)
                .messageResId(messageResId)
                .positiveTextResId(R.string.cart_ensure)
                .negativeTextResId(R.string.cart_cancel)
                .positiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the positive button sends the request; cancelling sends nothing.
                        dialogManager.hideDialog(handle[0]);
                        request(requestType, data);
                    }
                }).build());
    }

    private List<Component> getInvalidItems() {
        // Scans the whole cart body for goods rows whose item is not valid; rows without an item
        // are skipped, and an empty list comes back when none match.
        List<Component> invalid = new ArrayList<Component>();
        for (Component component : CartEngineForMtop.getInstance().getCartStructureData().getBody()) {
            if (component instanceof CartGoodsComponent && ((CartGoodsComponent) component).getItemComponent() != null
                    && !((CartGoodsComponent) component).getItemComponent().isValid()) {
                invalid.add(((CartGoodsComponent) component).getItemComponent());
            }
        }
        return invalid;
    }

    /**
     * 数量编辑框：确定后数量有变化才提交
     */
    private void editCount(final ItemComponent itemComponent) {
        // Read before the dialog opens, because the dialog works on the same item object. E.g. 2
        // changed to 5 sends one edit request on dismiss, while 2 left at 2 sends none.
        final long before = itemComponent.getItemQuantity().getQuantity();
        EditItemCountDialog dialog = new EditItemCountDialog(mActivity);
        dialog.setItemComponent(itemComponent);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (itemComponent.getItemQuantity().getQuantity() != before) {
                    request(CartConstants.REQUEST_TYPE_EDIT_COUNT, itemComponent);
                }
            }
        });
        dialog.show();
    }

    /**
     * 规格选择：选中与当前不同的规格后提交
     */
    private void chooseSku(final CartGoodsComponent goodsComponent) {
        final ItemComponent itemComponent = goodsComponent.getItemComponent();
        final JSONArray skus = itemComponent.getSkus();
        // Items with no sku choices open no dialog.
        if (skus == null || skus.isEmpty()) {
            return;
        }
        // Titles keep the list order, so the chosen index maps back to the same sku entry.
        String[] titles = new String[skus.size()];
        for (int i = 0; i < skus.size(); i++) {
            titles[i] = skus.getJSONObject(i).getString("title");
        }
        new AlertDialog.Builder(mActivity).setTitle(R.string.cart_dialog_select_type).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String skuId = skus.getJSONObject(which).getString("skuId");
                // Picking the current sku does nothing; otherwise the item's sku id is set first,
                // then the whole goods row is sent to the edit-sku module.
                if (!TextUtils.equals(skuId, itemComponent.getSkuId())) {
                    itemComponent.setSkuId(skuId);
                    request(CartConstants.REQUEST_TYPE_EDIT_SKU, goodsComponent);
                }
            }
        }).show();
    }

    /**
     * Joins the cart ids of the item components in order with commas and skips other objects; null
     * or an empty list gives an empty string. E.g. items with cart ids 7 and 9 around a string
     * give '7,9'.
     */
    private static String cartIds(List<?> components) {
        StringBuilder sb = new StringBuilder();
        if (components != null) {
            for (Object component : components) {
                if (component instanceof ItemComponent) {
                    sb.append(sb.length() > 0 ? "," : "").append(((ItemComponent) component).getCartId());
                }
            }
        }
        return sb.toString();
    }
}
