/*
 * Renders a row of equal-width tab titles over a ViewPager, with a sliding rounded indicator
 * behind them and a category button beside them. `notifyData` rebuilds the titles, and
 * `setViewPager` hooks this view into the pager's page callbacks. From then on, each scroll calls
 * `notifyScroll`, which recolors the titles and moves the indicator from the pager's scroll
 * offset. Title taps go to the `TitleChooseListener`, and category taps post a `HomeCateEvent`. A
 * `HomeCateShowEvent` handler hides the selection highlight while the category panel shows, and
 * restores it from the pager when the panel hides.
 */
package com.taobao.etao.app.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.dao.HomeItemInfo;
import com.taobao.etao.app.home.event.HomeCateEvent;
import com.taobao.etao.app.home.event.HomeCateShowEvent;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.event.SimpleEventHandler;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPagerTitleView extends RelativeLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private HomeViewpagerTitleIndicator mIndicator;
    private View mCategory;
    private LinearLayout mTitleContainer;
    private ImageView mImageView;
    private View mTopView;
    private int mTabSize;
    private String[] mTitleData;

    /**
     * Holds the title views in tab order, so the list index equals the page index that
     * `notifyScroll` compares against.
     */
    private List<TextView> mTextViewList = new ArrayList<TextView>();

    private ViewPager.OnPageChangeListener mChangeListener;
    private ViewPager mViewPager;

    private TitleChooseListener mChooseListener;

    private int mSelColor = 0xfff20044;
    private int mUnSelColor = 0xffffffff;

    public interface TitleChooseListener {
        public void titleChoosed(int position);
    }

    /**
     * A null array is ignored and leaves the current titles in place; an empty array hides the
     * whole view through `renderTitleView`.
     */
    public void notifyData(String[] data) {
        if (data != null) {
            mTabSize = data.length;
            mTitleData = data;
            renderTitleView();
        }
    }

    public void setViewPager(ViewPager pager, @Nullable ViewPager.OnPageChangeListener listener) {
        if (pager == null) {
            throw new IllegalArgumentException("viewpager must not be null");
        }
        mViewPager = pager;
        mChangeListener = listener;
        // Replaces any listener already on the pager; the supplied listener still gets every page
        // callback because this class forwards them.
        mViewPager.setOnPageChangeListener(this);
    }

    public void setChooseListener(TitleChooseListener listener) {
        mChooseListener = listener;
    }


    /**
     * Clears both the container and `mTextViewList` before rebuilding, so repeated calls never
     * leave stale titles.
     */
    private void renderTitleView() {
        mTitleContainer.removeAllViews();
        mTextViewList.clear();
        if (mTabSize == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Zero width with weight 1 gives each title an equal share of the container width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        for (int i = 0; i < mTabSize; i++) {
            TextView titleView = getTitleView(i, mTitleData[i]);
            titleView.setTag(i);
            titleView.setOnClickListener(this);
            mTitleContainer.addView(titleView, params);
            mTextViewList.add(titleView);
        }
    }

    private TextView getTitleView(int position, String title) {
        TextView titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        titleView.setTag(position);
        titleView.setOnClickListener(this);
        // Only the first title starts selected, and it is also recorded as the shared current tab
        // in `HomeItemInfo.sCurTab`.
        if (position == 0) {
            HomeItemInfo.sCurTab = title;
            titleView.setTextColor(mSelColor);
        } else {
            titleView.setTextColor(mUnSelColor);
        }
        titleView.setTag(position);
        titleView.setText(title);
        return titleView;
    }

    public HomeViewPagerTitleView(Context context) {
        this(context, null);
    }

    public HomeViewPagerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The selected and unselected colors come from the `Indicator` styleable, falling back to
        // red and black when the layout omits them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Indicator);
        mSelColor = a.getColor(R.styleable.Indicator_selcolor, 0xFFFF0000);
        mUnSelColor = a.getColor(R.styleable.Indicator_unselcolor, 0xFF000000);
        a.recycle();
        initView();
    }

    private void initView() {
        mTopView = inflate(getContext(), R.layout.home_viewpager_title_layout, this);
        mIndicator = (HomeViewpagerTitleIndicator) mTopView.findViewById(R.id.home_viewpager_title_indicator);
        mCategory = mTopView.findViewById(R.id.home_viewpager_title_category);
        mImageView = (ImageView) mTopView.findViewById(R.id.home_viewpager_title_category_imageview);
        mTitleContainer = (LinearLayout) mTopView.findViewById(R.id.home_viewpager_title_container);

        mCategory.setOnClickListener(this);

        // Listens for category-panel show and hide events for the lifetime of the containing
        // context.
        EventCenter.bindContainerAndHandler(getContext(), new SimpleEventHandler() {
            public void onEvent(HomeCateShowEvent event){
                if (event.isShow) {
                    mIndicator.setVisibility(GONE);
                    for (int i = 0; i < mTextViewList.size(); i++) {
                        mTextViewList.get(i).setTextColor(mUnSelColor);
                    }
                } else {
                    // The highlight can only be restored once a pager is attached, because its
                    // position comes from the pager's scroll.
                    if (mViewPager != null) {
                        mIndicator.setVisibility(VISIBLE);
                        notifyScroll(mViewPager);
                    }
                }
            }
        }).tryToRegisterIfNot();

    }

    /**
     * Splits the scroll offset into a page index and a fraction; for example, width 1000 and
     * scrollX 2300 give page 2 and ratio 0.3.
     */
    public void notifyScroll(ViewPager pager) {
        int measuredWidth = pager.getWidth();
        int scrollX = pager.getScrollX();
        // A pager that has not been laid out has width zero; returning here avoids dividing by
        // zero.
        if (measuredWidth == 0) {
            return;
        }
        float scrollRatio = (scrollX % measuredWidth) / ((float) measuredWidth);
        int curchoosenPosition = scrollX / measuredWidth;
        // The title at the current page gets the first blended color and the next title gets the
        // second, so colors shift smoothly between two neighbors while every other title stays
        // unselected.
        int[] gradientColor = UiUtils.getGradientColor(mUnSelColor, mSelColor, scrollRatio);
        for (int i = 0; i < mTextViewList.size(); i++) {
            TextView view = mTextViewList.get(i);
            if (i == curchoosenPosition) {
                HomeItemInfo.sCurTab = view.getText().toString();
                view.setTextColor(gradientColor[0]);
            } else {
                if (i == (curchoosenPosition + 1)) {
                    view.setTextColor(gradientColor[1]);
                } else {
                    view.setTextColor(mUnSelColor);
                }
            }
        }
        // The indicator moves a quarter of the container width per page; with a container 800
        // wide, scrollX 2300 and width 1000 give 2300*800/4000 = 460.
        int left = scrollX * mTitleContainer.getWidth() / (4 * measuredWidth);
        mIndicator.notifyScroll(left);
    }

    @Override
    public void onClick(View v) {
        if (v == mCategory) {
            AutoUserTrack.HomePage.triggerCategoryChoose();
            HomeCateEvent event = new HomeCateEvent();
            event.imageView = mImageView;
            EventCenter.getInstance().post(event);
        } else if (v instanceof TextView) {
            // Ignores any TextView whose tag is not an Integer, so only titles built by this view
            // report a position.
            if (v.getTag() == null || !(v.getTag() instanceof Integer)) {
                return;
            }
            int position = (Integer) v.getTag();
            if (mChooseListener != null) {
                mChooseListener.titleChoosed(position);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mChangeListener != null) {
            mChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // This callback only arrives after `setViewPager` has registered this view, so
        // `mViewPager` is set here.
        notifyScroll(mViewPager);
    }

    @Override
    public void onPageSelected(int position) {
        if (mChangeListener != null) {
            mChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mChangeListener != null) {
            mChangeListener.onPageScrollStateChanged(state);
        }
    }
}
