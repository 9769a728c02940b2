/*
 * Builds pages with a title header bar above a content area. onCreate calls initViews, which
 * inflates the layout and looks up mTitleHeaderBar and mViewContainer before anything uses them.
 * initViews then attaches a more-action menu when the subclass supplies a factory. It shows a back
 * icon or hides the left slot depending on enableDefaultBack, and adds the subclass's content view
 * with weight 1. The title setters write to the header bar, and two of them take the title from
 * the page_title query value.
 */
package com.taobao.sns.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.etao.base.R;
import com.taobao.sns.moreAction.MoreActionItemFactory;
import com.taobao.sns.views.base.ISTitleHeaderBar;

public abstract class ISTitleBaseActivity extends ISBaseActivity implements ISIContentView {

    protected ISTitleHeaderBar  mTitleHeaderBar;

    protected LinearLayout      mViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate has registered the page with PageRouter; subclasses building
        // views must wait for this call.
        initViews(savedInstanceState);
    }

    public MoreActionItemFactory getMoreActionItemFactory() {
        // Null means no more-action menu; subclasses override to add one.
        return null;
    }

    protected void initViews(Bundle savedInstanceState) {
        createHeaderAndViewContainer();

        MoreActionItemFactory moreActionItemFactory = getMoreActionItemFactory();
        // --- 页眉初始化
        if (moreActionItemFactory != null) {
            mTitleHeaderBar.enableRightMoreActionView(moreActionItemFactory);
        }
        if (enableDefaultBack()) {
            mTitleHeaderBar.setLeftText(getString(R.string.icon_font_back), getResources()
                    .getColor(R.color.is_text_light_more), 34);
            mTitleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A back handler that returns true consumes the click; otherwise doReturnBack
                    // runs, which in ISBaseActivity also reports a return to tracking.
                    if (!processBackPressed()) {
                        doReturnBack();
                    }
                }
            });

        } else {
            // INVISIBLE rather than GONE, so the left slot still takes space and the title keeps
            // its position.
            mTitleHeaderBar.getLeftViewContainer().setVisibility(View.INVISIBLE);
        }

        View contentView = createContentView(savedInstanceState);

        LinearLayout.LayoutParams contentViewLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        // Weight 1 with MATCH_PARENT lets the content fill the height left after the header.
        contentView.setLayoutParams(contentViewLayoutParams);

        mViewContainer.addView(contentView);
    }

    protected void createHeaderAndViewContainer() {
        setContentView(R.layout.activity_title_base);
        mViewContainer = (LinearLayout) findViewById(R.id.is_title_activity_container);
        mTitleHeaderBar = (ISTitleHeaderBar) findViewById(R.id.is_title_activity_title_bar);
    }

    protected void setHeaderTitleIfNotSpecified(String defaultTitle) {
        // A non-empty page_title from the launching URI or extras overrides the given default.
        String realHeaderTitle = getQueryData().optString("page_title");

        if (TextUtils.isEmpty(realHeaderTitle)) {
            realHeaderTitle = defaultTitle;
        }

        setHeaderTitle(realHeaderTitle);
    }

    protected void setHeaderTitle(String pageTitle) {
        mTitleHeaderBar.setTitle(pageTitle);
    }

    protected void setHeaderTitleFromUrl() {
        // Sets whatever page_title holds, even an empty value, with no fallback.
        String title = getQueryData().optString("page_title");
        mTitleHeaderBar.setTitle(title);
    }

    public ISTitleHeaderBar getTitleHeaderBar() {
        return mTitleHeaderBar;
    }

    protected boolean enableDefaultBack() {
        return true;
    }

    protected void setHeaderTitle(int id) {
        mTitleHeaderBar.getTitleTextView().setText(id);
    }

    protected void setHeaderTitle(int id, int textSize) {
        // TextView.setTextSize(float) reads the number as scaled pixels.
        mTitleHeaderBar.getTitleTextView().setTextSize(textSize);
        mTitleHeaderBar.getTitleTextView().setText(id);
    }
}
