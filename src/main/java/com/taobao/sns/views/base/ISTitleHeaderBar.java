package com.taobao.sns.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.base.R;
import com.taobao.sns.moreAction.MoreActionItemFactory;
import com.taobao.sns.moreAction.MoreActionViewController;
import com.taobao.sns.views.text.IconFontData;

import in.srain.cube.mints.base.TitleHeaderBar;

/**
 * The app's title bar: cube's header bar (left, centre and right containers) with text buttons in
 * the icon font on both sides, a close button and an optional more-action menu on the right.
 */
public class ISTitleHeaderBar extends TitleHeaderBar {

    public ISTitleHeaderBar(Context context) {
        super(context);
    }

    public ISTitleHeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ISTitleHeaderBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getHeaderViewLayoutId() {
        return R.layout.is_views_header_bar_title;
    }

    public TextView getReturnView() {
        return (TextView) findViewById(R.id.is_title_bar_left_text);
    }

    public TextView getCloseTextView() {
        return (TextView) findViewById(R.id.is_title_bar_close_text);
    }

    private TextView getRightTextView() {
        return (TextView) findViewById(R.id.is_title_bar_right_text);
    }

    public void setTitleTextColor(int color) {
        getTitleTextView().setTextColor(color);
    }

    public void setLeftText(String text) {
        getReturnView().setText(text);
    }

    public void setLeftText(String text, int color, int size) {
        setText(getReturnView(), text, color, size);
    }

    public void setRightText(String text, int color, int size) {
        setText(getRightTextView(), text, color, size);
    }

    public void setRightText(int resId) {
        TextView textView = getRightTextView();
        textView.setVisibility(VISIBLE);
        textView.setText(resId);
    }

    private void setText(TextView textView, String text, int color, int size) {
        textView.setVisibility(VISIBLE);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setRightTextViewClickListener(View.OnClickListener listener) {
        getRightTextView().setOnClickListener(listener);
    }

    public void setCloseVisible(boolean visible) {
        getCloseTextView().setVisibility(visible ? VISIBLE : GONE);
    }

    public void setHeaderBarBackGroud(int color) {
        setBackgroundColor(color);
    }

    /**
     * One colour for the texts of the bar: title, return, close and right text.
     */
    public void setCommonTextColor(int color) {
        getTitleTextView().setTextColor(color);
        getReturnView().setTextColor(color);
        getCloseTextView().setTextColor(color);
        getRightTextView().setTextColor(color);
    }

    /**
     * Shows the more-action button (the "more" glyph) on the right; a tap lists the factory's
     * actions. A factory without actions leaves the button hidden.
     */
    public void enableRightMoreActionView(MoreActionItemFactory factory) {
        TextView moreView = getRightTextView();
        moreView.setText(IconFontData.sMap.get("more"));
        moreView.setVisibility(VISIBLE);
        MoreActionViewController.render(getRightViewContainer(), moreView, factory);
    }
}
