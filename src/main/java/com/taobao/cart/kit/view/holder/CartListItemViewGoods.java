/*
 * Renders one valid goods row and turns its taps into cart events sent through the base holder's
 * onViewOperator. bindData fills the row from the item component and caches both components; the
 * click and check handlers read that cache and do nothing until a valid goods row has been bound.
 * Plus and minus change the item's quantity here by its step and send the item itself, tapping the
 * number or the sku text sends the whole goods row, and checking sends a one-item list. The edit
 * strip replaces the plain count only when the goods row is in edit mode and the holder's
 * isEditStatus flag is off.
 */
package com.taobao.cart.kit.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.cart.kit.R;
import com.taobao.cart.kit.utils.CartUtils;
import com.taobao.cart.protocol.event.EventIds;
import com.taobao.cart.protocol.inject.wrapper.ImageLoaderWrapper;
import com.taobao.cart.protocol.model.CartGoodsComponent;
import com.taobao.cart.protocol.view.holder.CartBaseViewHolder;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ItemComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * 有效商品行：勾选、图片、标题、规格、价格、数量；店铺编辑状态下可改数量与规格
 */
public class CartListItemViewGoods extends CartBaseViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /** 数量改变：CartConstants.EVENT_SET_CART_NUM */
    public static final int EVENT_SET_CART_NUM = 611;
    /** 修改规格：CartConstants.EVENT_GO_TO_SKU_PAGE */
    public static final int EVENT_GO_TO_SKU_PAGE = 612;

    protected CheckBox mCheckBoxGoods;
    protected ImageView mImageViewGoodsIcon;
    protected TextView mTextViewGoodsTitle;
    protected TextView mTextViewGoodsSku;
    protected TextView mTextViewGoodsPrice;
    protected TextView mTextViewGoodsCount;
    protected View mLayoutEdit;
    protected TextView mTextViewEditNum;
    protected TextView mTextViewEditSku;
    protected CartGoodsComponent mCartGoodsComponent;
    protected ItemComponent mItemComponent;

    public CartListItemViewGoods(Context context) {
        super(context);
    }

    /**
     * Must run after the layout is inflated; it makes this holder the click listener of both step
     * buttons, the number, the sku text and the image.
     */
    private void initView() {
        mCheckBoxGoods = (CheckBox) mViewLayout.findViewById(R.id.checkbox_goods);
        mImageViewGoodsIcon = (ImageView) mViewLayout.findViewById(R.id.imageview_goods_icon);
        mTextViewGoodsTitle = (TextView) mViewLayout.findViewById(R.id.textview_goods_title);
        mTextViewGoodsSku = (TextView) mViewLayout.findViewById(R.id.textview_goods_sku);
        mTextViewGoodsPrice = (TextView) mViewLayout.findViewById(R.id.textview_goods_price);
        mTextViewGoodsCount = (TextView) mViewLayout.findViewById(R.id.textview_goods_count);
        mLayoutEdit = mViewLayout.findViewById(R.id.layout_goods_edit);
        mTextViewEditNum = (TextView) mViewLayout.findViewById(R.id.textview_edit_num);
        mTextViewEditSku = (TextView) mViewLayout.findViewById(R.id.textview_edit_sku);
        mViewLayout.findViewById(R.id.button_num_decrease).setOnClickListener(this);
        mViewLayout.findViewById(R.id.button_num_increase).setOnClickListener(this);
        mTextViewEditNum.setOnClickListener(this);
        mTextViewEditSku.setOnClickListener(this);
        mImageViewGoodsIcon.setOnClickListener(this);
    }

    @Override
    protected View makeView() {
        // The layout is inflated and wired once here; bindData can then run for each component the
        // holder shows.
        mViewLayout = View.inflate(mContext, R.layout.cart_listview_item_goods, null);
        initView();
        return mViewLayout;
    }

    @Override
    protected void bindData() {
        // A component that is not a goods row, or has no item, hides the whole row and keeps the
        // previous cache.
        if (!(mComponent instanceof CartGoodsComponent) || ((CartGoodsComponent) mComponent).getItemComponent() == null) {
            mViewLayout.setVisibility(View.GONE);
            return;
        }
        mViewLayout.setVisibility(View.VISIBLE);
        mCartGoodsComponent = (CartGoodsComponent) mComponent;
        mItemComponent = mCartGoodsComponent.getItemComponent();
        // The listener is detached while the stored state is applied, so binding does not fire
        // onCheckedChanged and send a check request.
        mCheckBoxGoods.setOnCheckedChangeListener(null);
        mCheckBoxGoods.setChecked(mItemComponent.isChecked());
        mCheckBoxGoods.setOnCheckedChangeListener(this);
        mTextViewGoodsTitle.setText(CartUtils.getCartTextViewString(mItemComponent.getTitle()));
        CartUtils.setTextViewText(mTextViewGoodsSku, mItemComponent.getSkuTitle());
        mTextViewGoodsPrice.setText(mItemComponent.getItemPay().getNowTitle());
        long quantity = mItemComponent.getItemQuantity().getQuantity();
        // The plain count reads 'x' plus the quantity, e.g. 'x3', while the edit box shows just
        // '3'.
        mTextViewGoodsCount.setText("x" + quantity);
        mTextViewEditNum.setText(String.valueOf(quantity));
        mTextViewEditSku.setText(mItemComponent.getSkuTitle());
        // The sku editor appears only when the item has sku choices to pick from.
        mTextViewEditSku.setVisibility(mItemComponent.getSkus() != null && !mItemComponent.getSkus().isEmpty() ? View.VISIBLE : View.GONE);
        // E.g. a goods row in edit mode with isEditStatus false shows the edit strip and hides
        // 'x3'; with isEditStatus true it shows the plain count.
        boolean itemEdit = mCartGoodsComponent.getEditStatus() && !isEditStatus;
        mLayoutEdit.setVisibility(itemEdit ? View.VISIBLE : View.GONE);
        mTextViewGoodsCount.setVisibility(itemEdit ? View.GONE : View.VISIBLE);
        String url = mCartGoodsComponent.getRealPicUrl();
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderWrapper.loadImage(url, mImageViewGoodsIcon);
        } else {
            // Cleared so a reused row does not keep the previous item's picture.
            mImageViewGoodsIcon.setImageDrawable(null);
        }
    }

    /**
     * 按步长加减数量，超出上下限时提示并保持原值
     */
    private void changeQuantity(int direction) {
        ItemComponent.ItemQuantity itemQuantity = mItemComponent.getItemQuantity();
        // The step is the item's multiple: quantity 2 with multiple 3 becomes 5 on plus, and -1 on
        // minus, which is below a minimum of 1 and only shows a toast.
        long quantity = itemQuantity.getQuantity() + direction * itemQuantity.getMultiple();
        if (quantity > itemQuantity.getMax()) {
            CartUtils.showToast(mContext, R.string.cart_msg_cannot_buy_more, Toast.LENGTH_SHORT);
        } else if (quantity < itemQuantity.getMin()) {
            CartUtils.showToast(mContext, R.string.cart_msg_cannot_reduce, Toast.LENGTH_SHORT);
        } else {
            // The item is updated before the event, and the item itself is sent so the handler can
            // submit the new count at once.
            mItemComponent.setQuantity(quantity);
            mTextViewEditNum.setText(String.valueOf(quantity));
            onViewOperator(mTextViewEditNum, EVENT_SET_CART_NUM, mItemComponent);
        }
    }

    @Override
    public void onClick(View v) {
        // Null only until a valid goods row has been bound.
        if (mItemComponent == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.button_num_increase) {
            changeQuantity(1);
        } else if (id == R.id.button_num_decrease) {
            changeQuantity(-1);
        } else if (id == R.id.textview_edit_num) {
            // Sends the whole goods row rather than the item, unlike the plus and minus path.
            onViewOperator(v, EVENT_SET_CART_NUM, mCartGoodsComponent);
        } else if (id == R.id.textview_edit_sku) {
            // The tap is tracked before the sku event is sent.
            onViewTrack(v, null);
            onViewOperator(v, EVENT_GO_TO_SKU_PAGE, mCartGoodsComponent);
        } else if (id == R.id.imageview_goods_icon) {
            // The goods row is wrapped in ViewEventParams for event 20012, which the cart view
            // handler turns into the item's detail page.
            EventIds.ViewEventParams params = new EventIds.ViewEventParams();
            params.obj = mCartGoodsComponent;
            params.argInt = 1;
            onViewOperator(v, 20012, params);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mItemComponent == null) {
            return;
        }
        // Only checking, not unchecking, is tracked.
        if (isChecked) {
            onViewTrack(buttonView, null);
        }
        mItemComponent.setChecked(isChecked, true);
        List<Component> list = new ArrayList<Component>();
        list.add(mItemComponent);
        // Sends a one-item list under 20024, which the cart view handler passes to the check-items
        // module.
        onViewOperator(buttonView, 20024, list);
    }
}
