/*
 * Builds a horizontal tab title from an inflated layout holding a text view and a notify
 * indicator. Callers set the text through getTitle and show or hide the indicator. notifySelected
 * shows the indicator only when it is INVISIBLE, so a GONE indicator stays hidden.
 * notifyNotSelected changes it only from VISIBLE to INVISIBLE, while notifyTip shows it in every
 * case.
 */
package com.taobao.sns.app.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.app.base.R;

public class MsgTitleView extends LinearLayout {
    private TextView mTitle;
    private View mNotify;
    private View mTopView;

    public MsgTitleView(Context context) {
        this(context, null);
    }

    public MsgTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        // With this view as root, the layout is attached to it and this view is returned, so
        // mTopView is this view.
        mTopView = inflate(getContext(), R.layout.msg_title_layout, this);
        mTitle = (TextView) mTopView.findViewById(R.id.msg_head_title);
        mNotify = mTopView.findViewById(R.id.msg_title_notify);
    }

    public TextView getTitle() {
        return mTitle;
    }

    public void notifyTip() {
        mNotify.setVisibility(View.VISIBLE);
    }

    public void notifySelected() {
        // Only INVISIBLE becomes VISIBLE; a GONE indicator is left as it is.
        if (View.INVISIBLE == mNotify.getVisibility()) {
            mNotify.setVisibility(View.VISIBLE);
        }
    }

    public void notifyNotSelected() {
        // Hides the indicator with INVISIBLE, which notifySelected can later turn back to VISIBLE.
        if (View.VISIBLE == mNotify.getVisibility()) {
            mNotify.setVisibility(View.INVISIBLE);
        }
    }
}
