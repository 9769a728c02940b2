/*
 * Search title bar that starts fully transparent and fades in as the page scrolls, reaching full
 * opacity after 44 dp. It supplies home_title_search_bar through getHeaderViewLayoutId and looks
 * up the search field and input tip so callers can reach them. notifyScroll maps the vertical
 * offset to alpha. focusEditText moves focus from the center container to the search field.
 */
package com.taobao.etao.app.home.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.taobao.etao.app.R;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.views.base.ISTitleHeaderBar;

public class HomeSearchHeadview extends ISTitleHeaderBar {
    /**
     * Scroll distance in pixels at which the bar becomes fully opaque.
     */
    private int      mMaxY          = 0;

    private View  mRedLayout;
    private EditText mEditText;
    private View  mInputTip;

    public HomeSearchHeadview(Context context) {
        super(context);
        initView();
    }

    public HomeSearchHeadview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeSearchHeadview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        mMaxY = LocalDisplay.dp2px(44);
        mRedLayout = findViewById(R.id.is_title_bar_bg);
        mEditText = (EditText) findViewById(R.id.views_search_bar_edit_text);
        mInputTip = findViewById(R.id.search_input_tip);
        getLeftViewContainer().setVisibility(VISIBLE);
        getRightViewContainer().setVisibility(VISIBLE);
        // Starts invisible so the bar fades in only through notifyScroll.
        ViewCompat.setAlpha(this, 0);

    }

    public void notifyScroll(RecyclerView recyclerView, int scrollX, int scrollY) {
        // Example: with mMaxY 132 px (44 dp at density 3), scrollY 66 gives 0.5; results are
        // clamped to the range 0..1.
        float alpha = scrollY * 1.0f / mMaxY;
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 1) {
            alpha = 1;
        }
        ViewCompat.setAlpha(this, alpha);
    }

    protected int getHeaderViewLayoutId() {
        return R.layout.home_title_search_bar;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void focusEditText() {
        // The center container gives up focus so requestFocus lands on the field and not on its
        // parent.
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
