/*
 * A title header bar that supplies its own layout with a search box through getHeaderViewLayoutId.
 * It then looks up the edit text and the input tip. Those lookups run after the superclass
 * constructor has returned, so they find views already in the hierarchy. Callers can reach the
 * edit text, set its hint and move focus into it.
 */
package com.taobao.sns.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.taobao.etao.base.R;

public class ISTitleHeaderBarWithSearch extends ISTitleHeaderBar {
    private EditText mEditText;
    private View     mInputTip;

    public ISTitleHeaderBarWithSearch(Context context) {
        super(context);
        initView();
    }

    public ISTitleHeaderBarWithSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ISTitleHeaderBarWithSearch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        mEditText = (EditText) findViewById(R.id.views_search_bar_edit_text);
        mInputTip = findViewById(R.id.search_input_tip);
    }

    @Override
    protected int getHeaderViewLayoutId() {
        return R.layout.is_views_header_bar_title_with_search_bar;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void focusEditText() {
        // The center container stops taking focus, so the requestFocus call below reaches the edit
        // text.
        getCenterViewContainer().setFocusable(false);
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
    }

    public void setSearchHint(String text) {
        mEditText.setHint(text);
    }

    public View getInputTip() {
        return mInputTip;
    }
}
