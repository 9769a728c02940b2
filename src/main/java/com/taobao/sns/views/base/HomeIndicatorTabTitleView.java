/*
 * Builds a tab title strip for a ViewPager: a horizontally scrollable row of title text views
 * above a HomeIndicatorView marker. notifyData rebuilds the titles and shares the same list with
 * the indicator. setViewPager installs an inner page listener that forwards every event to the
 * caller's listener and recolours the titles on each scroll frame. When scrolling goes idle, it
 * asks the indicator how far the strip must move to centre the marker, and that distance is
 * animated with a ScrollerCompat that computeScroll drives. Title clicks call the pager directly,
 * so setViewPager must be called before any title is tapped.
 */
package com.taobao.sns.views.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.base.R;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeIndicatorTabTitleView extends LinearLayout {
    private HorizontalScrollView mHorizontalScrollView;
    private LinearLayout mTitleContainer;
    private int mUnSelColor;
    private int mSelColor;
    /**
     * Tab count: first read from the num attribute, then replaced by the title count in
     * notifyData.
     */
    private int mTabSize;
    private int mTitleSize;
    private HomeIndicatorView mIndicatorView;
    private View mTopView;
    private List<TextView> mTitleTextViews = new ArrayList<TextView>();
    /**
     * Offset added to the pager's scrollX both here and in the indicator, so positions are
     * measured from this starting point.
     */
    private int mInitScrollX;
    private ViewPager mViewPager;
    private OnItemClickHandler mItemClickHandler;

    public HomeIndicatorTabTitleView(Context context) {
        this(context, null);
    }

    public HomeIndicatorTabTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);

        // Attribute defaults are one tab, opaque red when selected, opaque black when not
        // selected, and text size 12.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Indicator);
        mTabSize = array.getInt(R.styleable.Indicator_num, 1);
        mSelColor = array.getColor(R.styleable.Indicator_selcolor, 0xFFFF0000);
        mUnSelColor = array.getColor(R.styleable.Indicator_unselcolor, 0xFF000000);
        mTitleSize = array.getInt(R.styleable.Indicator_titlesize, 12);
        array.recycle();

        mTopView = inflate(getContext(), R.layout.home_tab_title_layout, this);
        mHorizontalScrollView = (HorizontalScrollView) mTopView.findViewById(R.id.tab_horizontal_scrollview);
        mTitleContainer = (LinearLayout) mTopView.findViewById(R.id.tab_title_container);
        mIndicatorView = (HomeIndicatorView) mTopView.findViewById(R.id.tab_title_indicator_view);
        mTitleContainer.setBackgroundColor(Color.WHITE);
        mIndicatorView.setTabSize(mTabSize);
        // computeScroll dereferences this scroller during drawing, so it has to be created in the
        // constructor.
        mScrollerCompat = ScrollerCompat.create(getContext());
    }

    private void initTitleView() {
        // 26dp of horizontal padding in total, split as 13dp on each side of every title.
        int padding = LocalDisplay.dp2px(24 + 2);
        for (int i = 0; i < mTabSize; i++) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            textView.setTextSize(mTitleSize);
            textView.setPadding(padding / 2, 0, padding / 2, 0);
            mTitleContainer.addView(textView, lp);
            mTitleTextViews.add(textView);
        }
    }

    public void setTabSize(int tabSize) {
        this.mTabSize = tabSize;
    }


    public void setViewPager(ViewPager viewPager, ViewPager.OnPageChangeListener listener) {
        mViewPager = viewPager;
        mPageChangeListener = listener;
        // setOnPageChangeListener replaces whatever listener the pager had. The caller's listener
        // is therefore kept and forwarded from the inner one instead of being registered directly.
        mViewPager.setOnPageChangeListener(mInnerChangeListener);
    }

    private ViewPager.OnPageChangeListener mPageChangeListener;
    private ViewPager.OnPageChangeListener mInnerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
            notifyScroll(mViewPager);
        }

        @Override
        public void onPageSelected(int position) {
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageScrollStateChanged(state);
            }
            // Recentring happens only in the idle state, so the strip does not jump while the user
            // is still dragging.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                notifyScrollIdle();
            }
        }
    };
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer index set in notifyData. Only title views get this listener,
            // so the unboxing always has a value.
            int pos = (Integer) v.getTag();
            mViewPager.setCurrentItem(pos);
            if (mItemClickHandler != null) {
                mItemClickHandler.onItemClick(pos);
            }
        }
    };

    public void setOnItemClickHandler(OnItemClickHandler clickHandler) {
        mItemClickHandler = clickHandler;
    }

    /**
     * The old title views are removed before new ones are built. mTitleTextViews is the same list
     * object passed to the indicator, so clearing and refilling it also updates the indicator's
     * view of the titles.
     */
    public void notifyData(String[] titles) {
        this.mTabSize = titles.length;
        for (TextView old : mTitleTextViews) {
            mTitleContainer.removeView(old);
        }
        mTitleTextViews.clear();
        initTitleView();
        mIndicatorView.setTextViewList(mTitleTextViews);
        mIndicatorView.setTabSize(mTabSize);
        for (int i = 0; i < titles.length; i++) {
            TextView tv = mTitleTextViews.get(i);
            tv.setText(titles[i]);
            tv.setTag(i);
            tv.setOnClickListener(mClickListener);
        }
    }

    public void notifyData(List<String> dataList) {
        // An array of the exact size is passed in, so toArray fills it and returns it.
        String[] titles = new String[dataList.size()];
        notifyData(dataList.toArray(titles));
    }

    public void setCurrentItem(int pos) {

    }

    public void setInitScrollX(int scrollX) {
        mInitScrollX = scrollX;
        mIndicatorView.setInitScrollX(scrollX);
    }

    /**
     * The pager width falls back to the screen width before layout, which avoids a division by
     * zero. For example, with a width of 1080 and a scrollX of 1620, position is 1 and percent is
     * 0.5. Title 1 gets colors[0], title 2 gets colors[1], and every other title gets the
     * unselected colour.
     */
    public void notifyScroll(ViewPager viewPager) {
        mIndicatorView.notifyScroll(viewPager);
        float percent = 0f;
        int position = 0;
        int pagerWidth = viewPager.getWidth();
        if (pagerWidth == 0) {
            pagerWidth = LocalDisplay.SCREEN_WIDTH_PIXELS;
        }
        int scrollX = viewPager.getScrollX() + mInitScrollX;
        percent = (float) (scrollX % pagerWidth) / (float) pagerWidth;
        position = scrollX / pagerWidth;
        int[] colors = UiUtils.getGradientColor(mUnSelColor, mSelColor, percent);
        for (int i = 0; i < mTitleTextViews.size(); i++) {
            TextView tv = mTitleTextViews.get(i);
            if (i == position) {
                tv.setTextColor(colors[0]);
            } else if (i == position + 1) {
                tv.setTextColor(colors[1]);
            } else {
                tv.setTextColor(mUnSelColor);
            }
        }
    }

    public static interface OnItemClickHandler {
        public void onItemClick(int pos);
    }

    /*************for scroller*/
    private ScrollerCompat mScrollerCompat;
    private int mScrollX;

    @Override
    public void computeScroll() {
        if (mScrollerCompat.computeScrollOffset()) {
            int currX = mScrollerCompat.getCurrX();
            int deltaX = currX - mScrollX;
            mScrollX = currX;
            mHorizontalScrollView.scrollBy(deltaX, 0);
            invalidate();
        }
    }

    public void notifyScrollIdle() {
        // getMoveX returns 0 when the marker needs no adjustment. mScrollX is reset because
        // startScroll begins at 0, so the deltas in computeScroll add up to exactly moveX.
        int moveX = mIndicatorView.getMoveX(mHorizontalScrollView.getScrollX());
        if (moveX != 0) {
            mScrollX = 0;
            mScrollerCompat.startScroll(0, 0, moveX, 0);
            invalidate();
        }
    }
}
