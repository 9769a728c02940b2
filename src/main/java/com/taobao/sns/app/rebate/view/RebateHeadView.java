/*
 * Custom header bar that inflates a fixed layout into itself when constructed and keeps references
 * to three of its text views. Callers reach those views through the getters to set text or attach
 * click handlers. The views are looked up once in initView, so the layout must contain all three
 * ids for the getters to return non-null views.
 */
package com.taobao.sns.app.rebate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.etao.app.base.R;

public class RebateHeadView extends RelativeLayout {

    private View mTopView;
    private TextView mReturnView;
    private TextView mCloseView;
    private TextView mTitleView;

    public RebateHeadView(Context context) {
        this(context, null);
    }

    public RebateHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // inflate with this as the root attaches the layout to this RelativeLayout, and the
        // returned view is this view itself, so the lookups below search the attached content.
        mTopView = inflate(getContext(), R.layout.rebate_headview_layout, this);
        mReturnView = (TextView) mTopView.findViewById(R.id.header_view_left_tip_view);
        mCloseView = (TextView) mTopView.findViewById(R.id.header_view_left_text_view_1);
        mTitleView = (TextView) mTopView.findViewById(R.id.rebate_bar_title);
    }

    public TextView getReturnView() {
        return mReturnView;
    }

    public TextView getCloseView() {
        return mCloseView;
    }

    public TextView getTitleView(){
        return mTitleView;
    }
}
