/*
 * A search title bar whose opacity follows list scrolling and pull gestures, fading from fully
 * opaque to invisible over the first 44dp. It also exposes the search EditText, its hint and an
 * input tip view, and can hand keyboard focus to the edit text.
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

public class HomeFakeSearchHeadView extends ISTitleHeaderBar {

    private View mBlackLayout;
    private EditText mEditText;
    private View mInputTip;
    /**
     * Distance in pixels, 44dp, over which the bar fades out; set in initView.
     */
    private int mMaxY = 0;

    public HomeFakeSearchHeadView(Context context) {
        super(context);
        initView();
    }

    public HomeFakeSearchHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeFakeSearchHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called by each of the three constructors: both side containers are made visible and the bar
     * starts fully opaque.
     */
    private void initView() {
        mMaxY = LocalDisplay.dp2px(44);
        mBlackLayout = findViewById(R.id.is_title_black_bar);
        mEditText = (EditText) findViewById(R.id.views_search_bar_edit_text);
        mInputTip = findViewById(R.id.search_input_tip);
        getLeftViewContainer().setVisibility(VISIBLE);
        getRightViewContainer().setVisibility(VISIBLE);
        ViewCompat.setAlpha(this, 1);
    }

    /**
     * Only y is used: it is divided by mMaxY, clamped to 0..1 and inverted. Where 44dp is 88px, y
     * = 44 gives alpha 0.5, and any y of 88 or more makes the bar invisible.
     */
    public void notifyScroll(RecyclerView recyclerView, int offsetX, int y) {
        float alpha = y * 1f / mMaxY;
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 1) {
            alpha = 1;
        }
        ViewCompat.setAlpha(this, (1 - alpha));
    }

    /**
     * Same fade as notifyScroll but driven by pull distance: where mMaxY is 88px, a pull of 22
     * gives 1 - 22/88 = 0.75, and a pull of exactly 88 reaches 0 through the formula.
     */
    public void notifyPull(int pull) {
        if (pull <= 0 ) {
            ViewCompat.setAlpha(this, 1);
        } else  if(pull > mMaxY){
            ViewCompat.setAlpha(this, 0);
        }else {
            float alpha = -1 * pull * 1f / mMaxY + 1;
            ViewCompat.setAlpha(this, alpha);
        }
    }

    @Override
    protected int getHeaderViewLayoutId() {
        return R.layout.home_fake_title_search_bar;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void focusEditText() {
        // The centre container stops being focusable so the edit text can take focus, also while
        // in touch mode.
        getCenterViewContainer().setFocusable(false);
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
    }

    public void setSearchHint(String text){
        mEditText.setHint(text);
    }

    public View getInputTip() {
        return mInputTip;
    }
}
