/*
 * Shows one cart item that the code treats as invalid: picture, status badge, reason message,
 * title, quantity and a similar-items button. bindData fills the views from the
 * CartGoodsComponent's ItemComponent and hides the whole row for any other component type. Clicks
 * and long clicks pass the last bound component to onViewOperator with fixed operator codes. They
 * also pass it to onViewTrack, so the handlers depend on bindData having cached it first.
 */
package com.taobao.cart.kit.view.holder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.cart.kit.R;
import com.taobao.cart.kit.utils.CartUtils;
import com.taobao.cart.protocol.event.EventIds;
import com.taobao.cart.protocol.inject.wrapper.ImageLoaderWrapper;
import com.taobao.cart.protocol.model.CartGoodsComponent;
import com.taobao.cart.protocol.view.holder.CartBaseViewHolder;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ItemComponent;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngineForMtop;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车失效宝贝列表项
 */
public class CartListItemViewInvalidGoods extends CartBaseViewHolder implements View.OnClickListener, View.OnLongClickListener {
    // 数量
    protected TextView mTextViewGoodsCount;
    // 商品标题
    protected TextView mTextViewGoodsTitle;
    // 失效原因
    protected TextView mTextViewInvalidReason;
    // 图片区域容器
    protected ViewGroup mLayoutIcon;
    // 详情区域
    protected ViewGroup mLayoutGoodsDetail;
    // 图片图标
    protected ImageView mImageViewGoodsIcon;
    // 找相似容器
    protected View mButtonSimilarity;
    /**
     * Status badge; its text is the item's checkbox title or a default string, and its background
     * is tinted from the item's color string.
     */
    protected Button mButtonInvalid;

    // CartGoodsComponent
    private CartGoodsComponent mCartInvalidGoodsComponent;
    // ItemComponent
    private ItemComponent mItemComponent;

    public CartListItemViewInvalidGoods(Context context) {
        super(context);
    }

    private void initView() {
        mTextViewGoodsCount = (TextView) mViewLayout.findViewById(R.id.textview_goods_count);
        mTextViewGoodsTitle = (TextView) mViewLayout.findViewById(R.id.textview_goods_title);
        mTextViewInvalidReason = (TextView) mViewLayout.findViewById(R.id.textview_invalid_reason);

        mLayoutIcon = (ViewGroup) mViewLayout.findViewById(R.id.layout_icon);
        // The picture area and the detail area share one click handler and one long-click handler,
        // so both behave the same.
        mLayoutIcon.setOnClickListener(this);
        mLayoutIcon.setOnLongClickListener(this);

        mLayoutGoodsDetail = (ViewGroup) mViewLayout.findViewById(R.id.layout_goods_detail);
        mLayoutGoodsDetail.setOnClickListener(this);
        mLayoutGoodsDetail.setOnLongClickListener(this);

        mImageViewGoodsIcon = (ImageView) mViewLayout.findViewById(R.id.imageview_goods_icon);
        mButtonSimilarity = mViewLayout.findViewById(R.id.button_invalid_similarity);
        mButtonInvalid = (Button) mViewLayout.findViewById(R.id.button_invalid);
    }

    @Override
    protected View makeView() {
        mViewLayout = View.inflate(mContext, R.layout.cart_listview_item_invalid, null);
        initView();
        return mViewLayout;
    }

    @Override
    protected void bindData() {
        if(mComponent instanceof CartGoodsComponent) {
            // Cached so that onClick and onLongClick act on the most recently bound component.
            mCartInvalidGoodsComponent = (CartGoodsComponent) mComponent;
            mViewLayout.setVisibility(View.VISIBLE);
        } else {
            mViewLayout.setVisibility(View.GONE);// GONE既不显示，位置也不会被占。
            return;
        }

        mItemComponent = mCartInvalidGoodsComponent.getItemComponent();

        if (mItemComponent != null) {
            // A null or empty URL clears the image, so a reused row does not keep showing the
            // previous item's picture.
            String url = getOriPicLinker(mItemComponent.getPic());
            if (!TextUtils.isEmpty(url)) {
                ImageLoaderWrapper.loadImage(url, mImageViewGoodsIcon);
            } else {
                mImageViewGoodsIcon.setImageDrawable(null);
            }
        }

        // 设置失效状态显示
        if (mItemComponent != null) {
            String invalidTitle = mItemComponent.getTitleInCheckBox();
            if(invalidTitle != null && invalidTitle.length() > 0){
                mButtonInvalid.setText(invalidTitle);
            }else{
                mButtonInvalid.setText(R.string.cart_invalid);
            }
            String colorstr = mItemComponent.getTitleInCheckBoxColor();

            if (colorstr != null && colorstr.length() > 0) {
                // Opaque grey 0xFF999999 is passed as the fallback color.
                int color = CartUtils.parseColor(colorstr, 0xFF999999);
                // Assumes the badge background is a GradientDrawable. mutate() gives this view its
                // own drawable state, so setting the color does not tint other views that share
                // the resource.
                GradientDrawable bgShape = (GradientDrawable) mButtonInvalid.getBackground();
                if (bgShape != null) {
                    bgShape.mutate();
                    bgShape.setColor(color);
                }
            } else {
                // Without a color string the default border background is used instead of a tint.
                mButtonInvalid.setBackgroundResource(R.drawable.cart_invalid_border);
            }
        }

        // 失效code描述
        if (mItemComponent != null && mItemComponent.getCodeMsg() != null &&mItemComponent.getCodeMsg().length() > 0){
            // The reason line is shown only when the code message is non-empty and hidden
            // otherwise, so no stale text remains.
            mTextViewInvalidReason.setVisibility(View.VISIBLE);
            String codeMsg = mItemComponent.getCodeMsg();
            
            mTextViewInvalidReason.setText(codeMsg);
        }else{
            mTextViewInvalidReason.setVisibility(View.GONE);
        }
        
        if(mItemComponent !=null) {  
            String title = mItemComponent.getTitle();
            if (!TextUtils.isEmpty(title)) {
                mTextViewGoodsTitle.setText(TextUtils.isEmpty(mItemComponent.getTitle()) ? ""
                        : mItemComponent.getTitle());
                mTextViewGoodsTitle.setVisibility(View.VISIBLE);
            } else {
                mTextViewGoodsTitle.setVisibility(View.GONE);
            }
        }else {
            mTextViewGoodsTitle.setVisibility(View.GONE);
        }
        
        if(mItemComponent != null && mItemComponent.getItemQuantity() != null) {
            // The quantity is shown with an "x" prefix, so a quantity of 3 displays as "x3".
            mTextViewGoodsCount.setText("x" + mItemComponent.getItemQuantity().getQuantity());
            mTextViewGoodsCount.setVisibility(View.VISIBLE);
        } else {
            mTextViewGoodsCount.setVisibility(View.GONE);
        }

        // 展示按钮
        mButtonSimilarity.setOnClickListener(this);

        // 判断相似link是否存在，不存在则不显示按钮
        if (CartEngineForMtop.getInstance().getInvalidItemRecommendUrl() != null &&
                !TextUtils.isEmpty(CartEngineForMtop.getInstance().getInvalidItemRecommendUrl())) {
            // The similar-items button appears only when the engine holds a non-empty recommend
            // URL.
            mButtonSimilarity.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout. Removing the listener stops the
            // hidden button from reacting to clicks.
            mButtonSimilarity.setVisibility(View.INVISIBLE);
            mButtonSimilarity.setOnClickListener(null);
        }
    }

    // 获取原图的url
    private String getOriPicLinker(String src){
        // Strips a trailing "_sum.jpg" (8 characters), so "a_sum.jpg" becomes "a". A null src is
        // returned unchanged.
        String dest = src;
        if (dest != null && dest.endsWith("_sum.jpg")) {
            dest = dest.substring(0, dest.length() -8);
        }
        return dest;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_invalid_similarity) {
            // 拉起找同款
            onViewTrack(v, null);
            // The similar-items request carries the whole goods component rather than its item.
            onViewOperator(v, 20011, mCartInvalidGoodsComponent);
        } else if (id == R.id.layout_icon || id == R.id.layout_goods_detail) {
            // 点击商品
        	EventIds.ViewEventParams viewControllerParams = new EventIds.ViewEventParams();
        	// A click on the item wraps the goods component in ViewEventParams with argInt 2.
        	viewControllerParams.obj = mCartInvalidGoodsComponent;
        	viewControllerParams.argInt = 2;
        	onViewOperator(v, 20012, viewControllerParams);
        }
    }

	@Override
	public boolean onLongClick(View v) {
		// 埋点
		onViewTrack(v, mCartInvalidGoodsComponent);
	    // The long press sends the single ItemComponent inside a one-element list.
	    List<Component> components = new ArrayList<Component>(1);
	    components.add(mCartInvalidGoodsComponent.getItemComponent());
	    onViewOperator(v, 20005, components);
		// Returning false leaves the long press unconsumed, so Android may still deliver a click
		// when the finger lifts.
		return false;
	}
}
