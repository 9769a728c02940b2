/*
 * Defines view holders for the three kinds of rows in the discount message list, together with the
 * int view-type constants that name them. Each holder looks up its child views once, in its
 * constructor. The row view passed to a holder must contain the ids it looks up, or findViewById
 * returns null and the matching field stays null.
 */
package com.taobao.sns.app.message.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.views.base.ISLoadMoreFooterView;

public class MsgRecyclerViewHolderFactor {
    /**
     * Three distinct view-type values, one each for date title rows, discount rows and the footer
     * row.
     */
    public static final int DATE_TILE_TYPE = 1;
    public static final int MSG_DISCOUNT_TYPE = 2;
    public static final int MSG_FOOTVIEW_TYPE = 3;

    public static class DateTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView mTime;

        public DateTitleViewHolder(View itemView) {
            super(itemView);
            mTime = (TextView) itemView.findViewById(R.id.message_time);
        }
    }

    public static class MsgDiscountViewHolder extends RecyclerView.ViewHolder {
        public View mTopView;
        public TextView mTitle;
        public TextView mContent;
        public TextView mDiscountTime;

        public MsgDiscountViewHolder(View itemView) {
            super(itemView);
            // Keeps the row's root view next to its child views.
            mTopView = itemView;
            mTitle = (TextView) itemView.findViewById(R.id.msg_discount_title);
            mContent = (TextView) itemView.findViewById(R.id.msg_discount_content);
            mDiscountTime = (TextView) itemView.findViewById(R.id.msg_discount_time);
        }
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder {
        public ISLoadMoreFooterView mFooterView;
        public FootViewHolder(View itemView) {
            super(itemView);
            // The footer is found by id inside the item view, so that row's layout must contain a
            // view with this id.
            mFooterView = (ISLoadMoreFooterView) itemView.findViewById(R.id.social_footview_loadmore);
        }
    }
}
