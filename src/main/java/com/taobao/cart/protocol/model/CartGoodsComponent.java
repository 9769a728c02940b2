/*
 * Holds one goods row of the cart list: the item data, an optional picture override, whether the
 * row is last in its group and the edit flag. Only getRealPicUrl has logic; the other accessors
 * just store and return a value.
 */
package com.taobao.cart.protocol.model;

import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ItemComponent;

/**
 * 列表中的一个商品行
 */
public class CartGoodsComponent extends Component {
    private ItemComponent mItemComponent;
    private String mRealPicUrl;
    private boolean mIsLastOne;
    private boolean mEditStatus;

    public ItemComponent getItemComponent() {
        return mItemComponent;
    }

    public void setItemComponent(ItemComponent itemComponent) {
        mItemComponent = itemComponent;
    }

    public String getRealPicUrl() {
        // An explicitly set picture URL wins; otherwise the item's own picture is used, and null
        // comes back when neither is set.
        return mRealPicUrl != null ? mRealPicUrl : (mItemComponent != null ? mItemComponent.getPic() : null);
    }

    public void setRealPicUrl(String realPicUrl) {
        mRealPicUrl = realPicUrl;
    }

    public boolean isLastOne() {
        return mIsLastOne;
    }

    public void setIsLastOne(boolean isLastOne) {
        mIsLastOne = isLastOne;
    }

    /** 店铺编辑状态下商品行显示数量与规格编辑 */
    public boolean getEditStatus() {
        return mEditStatus;
    }

    public void setEditStatus(boolean editStatus) {
        mEditStatus = editStatus;
    }
}
