/*
 * Shows the header row of a group of cart items, driven by a GroupComponent. A relation-item group
 * gets a fixed label, a transparent background, and hidden next-title and arrow views. Otherwise
 * the group's promotion supplies the title, icon, next title and background color. The row, the
 * title, the promotion area and the next title all share one click handler, which opens the
 * promotion URL when one exists.
 */
package com.taobao.cart.kit.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.cart.kit.R;
import com.taobao.cart.protocol.inject.wrapper.ImageLoaderWrapper;
import com.taobao.cart.protocol.view.holder.CartBaseViewHolder;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupPromotion;

/**
 * 关联宝贝套餐列表项
 */
public class CartListItemViewRelationGroup extends CartBaseViewHolder implements View.OnClickListener{
    protected TextView groupTextView;
    protected View showPromotionView;
    protected ImageView promotionIcon;
    /**
     * Set on every bind of a GroupComponent. onClick reads it, so clicks follow the most recently
     * bound group.
     */
    protected GroupPromotion groupPromotion;

    public CartListItemViewRelationGroup(Context context) {
        super(context);

    }

    private void initView() {
        mViewLayout.setOnClickListener(this);
        groupTextView = (TextView) mViewLayout.findViewById(R.id.tv_relation_item_group);
        groupTextView.setOnClickListener(this);
        showPromotionView = mViewLayout.findViewById(R.id.ll_show_promotion);
        showPromotionView.setOnClickListener(this);
        promotionIcon = (ImageView)mViewLayout.findViewById(R.id.iv_promotion_icon);
    }

    @Override
    protected View makeView() {
        mViewLayout = View.inflate(mContext, R.layout.cart_listview_item_relation_item_group, null);
        initView();
        return mViewLayout;
    }

    @Override
    protected void bindData() {
        if(mComponent instanceof GroupComponent){
            GroupComponent groupComponent = (GroupComponent) mComponent;
            groupPromotion = groupComponent.getGroupPromotion();
            if(groupComponent.getIsRelationItem()){
                // The relation-item case takes priority even when a promotion exists. A background
                // color of 0 makes the row transparent.
                groupTextView.setText("搭配宝贝套餐");
                showPromotionView.findViewById(R.id.tv_next_title).setVisibility(View.GONE);
                showPromotionView.findViewById(R.id.icon_allow).setVisibility(View.GONE);
                mViewLayout.setBackgroundColor(0);
            }else if(groupPromotion != null){
                String bgColor = groupComponent.getBackgroundColor();
                if(TextUtils.isEmpty(bgColor)) {
                    // Falls back to a default color when none is given, and adds a missing "#", so
                    // "FF0000" becomes "#FF0000".
                    bgColor = "#FEF7EA";
                } else if(!bgColor.startsWith("#")){
                    bgColor = "#" + bgColor;
                }
                try{
                    // Color.parseColor throws IllegalArgumentException on an unparsable string;
                    // the catch then leaves the current background unchanged.
                    int color  = Color.parseColor(bgColor);
                    mViewLayout.setBackgroundColor(color);
                }catch(Exception e){//如果解析失败，则不设置背景色

                }

                groupTextView.setText(groupPromotion.getTitle());
                ImageLoaderWrapper.loadImage(groupPromotion.getPic(), promotionIcon);
                // An empty next title clears the previous text; the view is still made
                // visible below.
                if(!TextUtils.isEmpty(groupPromotion.getNextTitle())){
                    TextView showPromotionTV = (TextView) showPromotionView.findViewById(R.id.tv_next_title);
                    showPromotionTV.setText(groupPromotion.getNextTitle());
                    // The next-title view also needs its own listener, so its clicks reach onClick
                    // as well.
                    showPromotionTV.setOnClickListener(this);
                }else{
                    ((TextView) showPromotionView.findViewById(R.id.tv_next_title)).setText("");
                }
                showPromotionView.findViewById(R.id.tv_next_title).setVisibility(View.VISIBLE);
                showPromotionView.findViewById(R.id.icon_allow).setVisibility(View.VISIBLE);
            }
        }else{
            // Any component that is not a GroupComponent hides the row.
            mViewLayout.setVisibility(View.GONE);
        }
    }

    @Override
	public void onClick(View v) {
		// 跳转套餐促销链接
	    if(groupPromotion != null && !TextUtils.isEmpty(groupPromotion.getUrl())) {
	        // Both the operator call and the track call pass showPromotionView, whichever view was
	        // actually clicked.
	        onViewOperator(showPromotionView, 20017, groupPromotion.getUrl());
	     // 打点
            onViewTrack(showPromotionView, null);
	    }
	}
}
