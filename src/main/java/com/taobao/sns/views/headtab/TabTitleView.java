/*
 * Builds a row of equally weighted tab titles above a TabIndicatorView and keeps both in step with
 * a ViewPager. notifyData rebuilds the titles from a string array, either as plain centered
 * TextViews or through a supplied TitleInflater, and resizes the indicator to match. setViewPager
 * installs an inner page listener that forwards every callback to the caller's listener. On each
 * scroll it also moves the indicator and blends the text colors of the current and next titles. A
 * title click only reports its index to the click listener.
 */
package com.taobao.sns.views.headtab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.base.R;
import com.taobao.sns.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class TabTitleView extends LinearLayout {

    private int mTabSize;
    private LinearLayout mTitleContainer;
    private TabIndicatorView mIndicatorView;
    /**
     * One TextView per title, in tab order; notifyScroll colors them by index.
     */
    private List<TextView> mTitleTextViews = new ArrayList<>();
    private ViewPager mViewPager;
    private int mSelColor;
    private int mUnSelColor;
    private TitleInflater mTitleInflater;
    private View mTopView;
    private String[] mTitleData;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private TitileClickListener mTitileClickListener;

    //设置点击事件
    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the title's position, set in initTitleView and defaultInflater.
            int index = (int) v.getTag();
            mViewPager.getCurrentItem();
            if (mTitileClickListener != null) {
                mTitileClickListener.onClick(index);
            }
        }
    };

    public TabTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Indicator);
        mTabSize = typedArray.getInt(R.styleable.Indicator_num, 1);
        mSelColor = typedArray.getColor(R.styleable.Indicator_selcolor, Color.RED);
        mUnSelColor = typedArray.getColor(R.styleable.Indicator_unselcolor, Color.BLACK);
        typedArray.recycle();

        // Inflating with this view as root attaches tab_title_layout to it and returns it, so the
        // lookups below search the attached layout.
        mTopView = inflate(getContext(), R.layout.tab_title_layout, this);
        mTitleContainer = (LinearLayout) mTopView.findViewById(R.id.tab_title_container);
        mIndicatorView = (TabIndicatorView) mTopView.findViewById(R.id.tab_title_indicator_view);
        // Sizes the indicator from the attribute count until notifyData replaces it with the
        // number of titles.
        mIndicatorView.setTabSize(mTabSize);

    }

    public TabTitleView(Context context) {
        this(context, null);
    }

    //设置标题
    private void initTitleView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Expects mTitleData to hold at least mTabSize entries; notifyData ensures this by setting
        // mTabSize from the array length.
        for (int i = 0; i < mTabSize; i++) {
            View v;
            TextView textView;
            if (mTitleInflater != null) {
                v = mTitleInflater.doInflater(i, inflater);
                // getTitleView is called right after doInflater, so an inflater must return the
                // TextView that belongs to the view it just built.
                textView = mTitleInflater.getTitleView();
            } else {
                v = defaultInflater(i, mTitleData[i]);
                textView = (TextView) v;
            }
            textView.setTag(i);
            textView.setOnClickListener(mClickListener);
            textView.setText(mTitleData[i]);
            // A zero width with weight 1 splits the container equally, matching the indicator's
            // slot width of total width divided by tab count.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            lp.weight = 1.0f;
            mTitleContainer.addView(v, lp);
            mTitleTextViews.add(textView);
        }

    }

    /**
     * 默认的初始化title效果
     *
     * @param pos      数据子
     * @param showData 数据
     * @return 标题的view
     */
    private View defaultInflater(int pos, String showData) {
        TextView v = new TextView(getContext());
        v.setGravity(Gravity.CENTER);
        v.setTag(pos);
        v.setOnClickListener(mClickListener);
        // Only the first title starts in the selected color; notifyScroll recolors every title
        // once the pager scrolls.
        if (pos == 0) {
            v.setTextColor(mSelColor);
        } else {
            v.setTextColor(mUnSelColor);
        }
        v.setTag(pos);
        v.setText(showData);
        return v;
    }

    public void setViewPager(ViewPager viewPager, @Nullable ViewPager.OnPageChangeListener changeLister) {
        mViewPager = viewPager;
        mPageChangeListener = changeLister;
        // Replaces any listener already set on the pager; the caller's listener, which may be
        // null, is reached only through mInnerChangeListener.
        mViewPager.setOnPageChangeListener(mInnerChangeListener);
    }

    /**
     * 设置title的生成器
     *
     * @param inflater title的生成器
     */
    public void setTitleInflater(TitleInflater inflater) {
        mTitleInflater = inflater;
    }

    /**
     * 标题点击之后查询转发
     *
     * @param clickListener 标题点击的回调
     */
    public void setTitileClickListener(TitileClickListener clickListener) {
        mTitileClickListener = clickListener;
    }

    /**
     * Titles are created only here; old title views and the text list are cleared first, so
     * repeated calls do not stack titles.
     */
    public void notifyData(String[] titleData) {
        mTabSize = titleData.length;
        mTitleData = titleData;
        mIndicatorView.setTabSize(mTabSize);
        mTitleContainer.removeAllViews();
        mTitleTextViews.clear();
        initTitleView();
    }

    public void notifyData(List<String> list) {
        notifyData(list.toArray(new String[0]));
    }

    //滚动联动
    public void notifyScroll(ViewPager viewPager) {
        mIndicatorView.notifyScroll(viewPager);
        int width = viewPager.getWidth();
        int sx = viewPager.getScrollX();
        // Uses the same split as the indicator: width 1080 and scrollX 1620 give page 1 at 0.5, so
        // title 1 takes colors[0], title 2 takes colors[1], and all others take the unselected
        // color.
        float mPercent = (float) (sx % width) / width;
        int mPos = sx / width;
        int[] colors = UiUtils.getGradientColor(mUnSelColor, mSelColor, mPercent);
        for (int i = 0; i < mTitleTextViews.size(); i++) {
            TextView v = mTitleTextViews.get(i);
            if (i == mPos) {
                v.setTextColor(colors[0]);
            } else if (i == mPos + 1) {
                v.setTextColor(colors[1]);
            } else {
                v.setTextColor(mUnSelColor);
            }
        }
    }

    private ViewPager.OnPageChangeListener mInnerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
            // After forwarding the event to the caller, recolors the titles and moves the
            // indicator on every scroll step.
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
        }
    };


    /**
     * title生成器
     */
    public interface TitleInflater {

        /**
         * title的生成方式
         *
         * @param position     title的位置
         * @param inflater     title的inflater，通过inflate生成title的view
         * @return title的布局
         */
        View doInflater(int position, LayoutInflater inflater);

        /**
         * 返回子，用于实现滑动过程中title变色效果
         */
        TextView getTitleView();
    }

    /**
     * 标题点击的回调
     */
    public interface TitileClickListener {
        /**
         * 标题点击回调
         * @param position 点击的位置
         */
        void onClick(int position);
    }
}
