/*
 * Shows one free-draw entry as a compound view with a name, a subtitle, a title, an image and a
 * countdown. `initView` inflates the layout once and sets the image to scale inside its bounds.
 * `notifyData` then binds an item, switching between the current-entry style and the preview style
 * by index. Clicking routes to the source stored by the last bind.
 */
package com.taobao.etao.app.home.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.taobao.etao.app.R;
import com.taobao.etao.app.home.item.HomeZeroDrawItem.ZeroDrawItem;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.views.EtaoDraweeView;

public class HomeZeroDrawItem extends RelativeLayout implements View.OnClickListener {
    private TextView mName;
    private TextView mSubName;
    private TextView mTitle;
    private EtaoDraweeView mDraweeView;

    private HomeCountDownView mCountDownView;
    private String mSrc;

    public HomeZeroDrawItem(Context context) {
        this(context, null);
    }


    public HomeZeroDrawItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Index 0 is the active entry, with a red name and a visible countdown fed the same item.
     * Every other index gets a blue name, fixed labels and no countdown. Only the else branch sets
     * the name text, so index 0 keeps whatever name text the view already holds.
     */
    public void notifyData(ZeroDrawItem item, int index) {
        mTitle.setText(item.title);
        if (index == 0) {
            mName.setTextColor(0xfff20044);
            mSubName.setText("剩余");
            mCountDownView.setVisibility(VISIBLE);
            mCountDownView.notifyData(item);
        } else {
            mName.setTextColor(0xff449cec);
            mName.setText("明日预告");
            mSubName.setText("0点开始");
            mCountDownView.setVisibility(GONE);
        }
        // `item.img` is parsed as a URI for the image view.
        mDraweeView.setAnyImageURI(Uri.parse(item.img));
        // Kept for `onClick`; until `notifyData` runs, it stays null.
        mSrc = item.src;
    }

    private void initView() {
        View topView = inflate(getContext(), R.layout.home_zero_draw_item, this);
        mName = (TextView) topView.findViewById(R.id.home_zero_draw_name);
        mSubName = (TextView) topView.findViewById(R.id.home_zero_draw_subname);
        mTitle = (TextView) topView.findViewById(R.id.home_zero_draw_title);
        mDraweeView = (EtaoDraweeView) topView.findViewById(R.id.home_zero_draw_img);
        mCountDownView = (HomeCountDownView) topView.findViewById(R.id.home_zero_draw_countdown);
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
        // `CENTER_INSIDE` keeps the whole image visible without cropping.
        GenericDraweeHierarchy build = builder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE).build();
        mDraweeView.setHierarchy(build);
        topView.setBackgroundResource(R.drawable.home_zero_draw_bg);
    }

    @Override
    public void onClick(View view) {
        // Navigates to whatever source the most recent `notifyData` stored.
        PageRouter.getInstance().gotoPage(mSrc);
    }
}
