package com.taobao.etao.search.result;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.etao.base.R;
import com.taobao.sns.views.base.ISTitleHeaderBarWithSearch;

/**
 * The title bar of the search results: the search bar whose box is widened over the right
 * container (layout is_views_header_bar_title_with_wide_search_bar).
 */
public class ISTitleHeaderBarWithWideSearch extends ISTitleHeaderBarWithSearch {

    public ISTitleHeaderBarWithWideSearch(Context context) {
        super(context);
    }

    public ISTitleHeaderBarWithWideSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ISTitleHeaderBarWithWideSearch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getHeaderViewLayoutId() {
        return R.layout.is_views_header_bar_title_with_wide_search_bar;
    }
}
