/*
 * Shows a dialog pinned to the top of the screen that lays out category cells in a grid of four
 * columns and announces when it shows or hides through EventCenter. onCreate sizes and wires the
 * views, then renders HomeCateInfo.sCateInfoList after calling createRateHomeCateInfo. renderView
 * rebuilds the grid from mHomeCateInfos whenever notifyData runs after onCreate. A banner
 * ImageView passed to setCateImageView shows the choose-category image and gets its old image back
 * on dismiss. Tapping the top or bottom strip, or any cell, ends in dismiss, which posts isShow
 * false; show posts isShow true.
 */
package com.taobao.etao.app.home.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.dao.HomeCateInfo;
import com.taobao.etao.app.home.event.HomeCateShowEvent;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.util.UiUtils;

import java.util.List;

public class HomeCateDialog extends Dialog implements View.OnClickListener {

    private ImageView    mCateImageView;

    private View         mContainer;

    private View         mTopView;

    private View         mBottomView;

    private LinearLayout mCateLayout;

    /**
     * Cells per grid row; renderView uses it for row breaks, per-column backgrounds and the
     * padding count.
     */
    private final int    COL_SIZE = 4;

    private List<HomeCateInfo> mHomeCateInfos;

    public HomeCateDialog(Context context) {
        this(context, R.style.home_cate_style);
    }

    public HomeCateDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_cate_dialog_layout);
        mContainer = findViewById(R.id.home_cate_container);
        // Full screen height less the status bar, so the container fills the space below the
        // status bar in this top-gravity window.
        int height = LocalDisplay.SCREEN_HEIGHT_PIXELS - UiUtils.getStatusbarHeight();
        mContainer.getLayoutParams().height = height;
        mTopView = findViewById(R.id.home_cate_top_view);
        mCateLayout = (LinearLayout) findViewById(R.id.home_cate_layout);
        mBottomView = findViewById(R.id.home_cate_bottom_view);
        mTopView.setOnClickListener(this);
        mBottomView.setOnClickListener(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        // -1 is MATCH_PARENT for both width and height.
        window.setLayout(-1, -1);
        HomeCateInfo.createRateHomeCateInfo();
        notifyData(HomeCateInfo.sCateInfoList);
    }

    /**
     * Null is allowed and turns off both this swap and the restore in dismiss.
     */
    public void setCateImageView(ImageView imageView) {
        mCateImageView = imageView;
        if (mCateImageView != null) {
            mCateImageView.setImageResource(R.drawable.home_rebate_banner_choose_category);
        }
    }


    /**
     * Before onCreate the grid layout is still null, so the list is only stored and nothing is
     * drawn.
     */
    public void notifyData(List<HomeCateInfo> homeCateInfos) {
        this.mHomeCateInfos = homeCateInfos;
        if (mCateLayout != null) {
            renderView();
        }
    }

    /**
     * Rebuilds the grid from scratch: a new row starts at every index divisible by COL_SIZE, each
     * cell is a quarter of the screen wide and 94dp tall, and the last column gets a different
     * background. For 6 items, row one holds items 0 to 3, and row two holds items 4 and 5 plus
     * two blank cells. An empty list adds no rows and no padding.
     */
    private void renderView() {
        mCateLayout.removeAllViews();
        int width = LocalDisplay.SCREEN_WIDTH_PIXELS / 4;
        int height = LocalDisplay.dp2px(94);
        LinearLayout linearLayout = null;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        for (int i = 0; i < mHomeCateInfos.size(); i++) {
            if (i % COL_SIZE == 0) {
                linearLayout = new LinearLayout(getContext());
                mCateLayout.addView(linearLayout);
            }
            HomeCateView view = new HomeCateView(getContext(), this);
            view.notifyData(mHomeCateInfos.get(i));
            if (i % COL_SIZE != COL_SIZE - 1) {
                view.setBackgroundResource(R.drawable.home_cate_view_bg);
            } else {
                view.setBackgroundResource(R.drawable.home_cate_view_top_bg);
            }
            linearLayout.addView(view, params);
        }
        // fill the last row with empty cells
        int count = mHomeCateInfos.size() % COL_SIZE == 0 ? 0 : COL_SIZE - mHomeCateInfos.size() % COL_SIZE;
        for (int i = 0; i < count; i++) {
            View view1 = new View(getContext());
            // The final blank cell sits in the last column, so it takes the same background as a
            // real last-column cell.
            if (i != count - 1) {
                view1.setBackgroundResource(R.drawable.home_cate_view_bg);
            } else {
                view1.setBackgroundResource(R.drawable.home_cate_view_top_bg);
            }
            linearLayout.addView(view1, params);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the strips above and below the grid close the dialog; any other view routed here is
        // ignored.
        if (v == mTopView || v == mBottomView) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        HomeCateShowEvent event = new HomeCateShowEvent();
        event.isShow = true;
        EventCenter.getInstance().post(event);
    }

    @Override
    public void dismiss() {
        // Sets the banner back to the category image before the window closes, then broadcasts the
        // hide; cell clicks also end up here.
        if (mCateImageView != null) {
            mCateImageView.setImageResource(R.drawable.home_rebate_banner_category);
        }
        super.dismiss();
        HomeCateShowEvent event = new HomeCateShowEvent();
        event.isShow = false;
        EventCenter.getInstance().post(event);
    }
}
