/*
 * List adapter for the promotion panel. Each row shows price, description and valid time, plus a
 * take button; a tap on the button is passed to the OnPromotionListener as that row's
 * PromotionInfo. The button's state comes from the canApply and ownNum fields. setHasTake rewrites
 * those fields in place, and the row shows as taken the next time it is drawn. Neither setData nor
 * setHasTake calls notifyDataSetChanged, so the list only changes on screen when it is redrawn or
 * the caller notifies it.
 */
package com.taobao.android.cart.core.promotion;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taobao.android.cart.core.R;
import com.taobao.android.cart.core.core.CartGlobalCore;
import com.taobao.cart.protocol.track.CartTrack;

import java.util.List;

import mtopclass.com.taobao.mtop.cart.querypromotion.PromotionInfo;

public class CartPromotionAdapter extends BaseAdapter {

    private final Context mContext;

    /**
     * Holds the caller's list itself. setHasTake changes its items, and destroy empties that same
     * list.
     */
    private List<PromotionInfo> mData;

    private CartPromotion.OnPromotionListener mOnPromotionListener;

    public CartPromotionAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<PromotionInfo> data) {
        mData = data;
    }

    public void setOnPromotionListener(CartPromotion.OnPromotionListener onPromotionListener) {
        mOnPromotionListener = onPromotionListener;
    }

    /**
     * 设置领取的优惠（有些优惠不能查出是否已经领取过，需要自己在领取优惠以后，自己更新状态）
     */
    public void setHasTake(String activityid, boolean hastake) {
        if (mData != null && activityid != null) {
            for (PromotionInfo promotionInfo : mData) {
                if (activityid.equals(promotionInfo.getActivityId())) {
                    // canApply false together with ownNum "1" is exactly what getView draws as
                    // taken, because num parses to 1, which is greater than 0. Every entry with
                    // the matching id is changed.
                    promotionInfo.setCanApply(false);
                    promotionInfo.setOwnNum("1");
                }
            }
        }
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null.
        return (mData != null && position < mData.size()) ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is given. The holder kept in the view's tag
        // caches the four text views, and the one shared click listener is attached once for each
        // inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cart_promotion_listview_item, null, false);
            viewHolder = new ViewHolder();
            viewHolder.textviewPrice = (TextView)convertView.findViewById(R.id.textview_promotion_price);
            viewHolder.textviewInfo = (TextView)convertView.findViewById(R.id.textview_promotion_info);
            viewHolder.textviewTime = (TextView)convertView.findViewById(R.id.textview_promotion_time);
            viewHolder.textviewGetPromotion = (TextView)convertView.findViewById(R.id.textview_getpromotion);
            viewHolder.textviewGetPromotion.setOnClickListener(mOnClickListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        PromotionInfo promotionInfo = mData.get(position);
        if (mData != null) {
            viewHolder.textviewPrice.setText(promotionInfo.getDiscountFee());
            viewHolder.textviewInfo.setText(promotionInfo.getDesc());
            viewHolder.textviewTime.setText(promotionInfo.getValidTime());
            int num = 0;
            String numStr = promotionInfo.getOwnNum();
            // ownNum is a string. Only a non-empty, digits-only value is parsed; anything else
            // counts as zero. For example "2" gives 2, while "" or "x" gives 0.
            if (!TextUtils.isEmpty(numStr) && TextUtils.isDigitsOnly(numStr)) {
                num = Integer.parseInt(numStr);
            }
            // The row can be taken if the server allows it or the user owns none. It shows as
            // taken only when canApply is false and the owned count is 1 or more.
            if (promotionInfo.isCanApply() || num <= 0) {
                viewHolder.textviewGetPromotion.setText(mContext.getResources().getString(R.string.cart_getpromotion_take));
                viewHolder.textviewGetPromotion.setTextColor(mContext.getResources().getColor(R.color.cart_spec_color_D));
                viewHolder.textviewGetPromotion.setClickable(true);
                // The position in the tag is how the shared click listener finds this row's
                // promotion.
                viewHolder.textviewGetPromotion.setTag(position);
            } else {
                viewHolder.textviewGetPromotion.setText(mContext.getResources().getString(R.string.cart_getpromotion_hastake));
                viewHolder.textviewGetPromotion.setTextColor(mContext.getResources().getColor(R.color.cart_gray));
                viewHolder.textviewGetPromotion.setClickable(false);
            }
        }
        return convertView;
    }


    public static class ViewHolder {
        TextView textviewPrice;
        TextView textviewInfo;
        TextView textviewTime;
        TextView textviewGetPromotion;
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every tap on the button is tracked. It is forwarded only when the tag holds a
            // position inside the current list and both the list and the listener are set.
            if (v.getId() == R.id.textview_getpromotion) {
                Integer positiion = (Integer) v.getTag();
                CartGlobalCore cartGlobalCore = CartGlobalCore.getInstance();
                if (cartGlobalCore != null) {
                    CartTrack cartTrack = cartGlobalCore.getCartTrack();
                    if (cartTrack != null) {
                        cartTrack.onViewTrack(v, null);
                    }
                }
                if (positiion != null && mData != null && mOnPromotionListener != null) {
                    if (positiion < mData.size()) {
                        PromotionInfo promotionInfo = mData.get(positiion);
                        mOnPromotionListener.onPromotionTake(promotionInfo);
                    }
                }
            }
        }
    };

    /**
     * 释放所用的变量
     */
    public void destroy() {
        if (mData != null) {
            mData.clear();
            mData = null;
        }
    }
}
