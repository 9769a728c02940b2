/*
 * RecyclerView load-more container whose default footer is an ISLoadMoreFooterView.
 * useDefaultFooter attaches one and keeps it, so getFooterView returns null until that method has
 * been called.
 */
package com.taobao.sns.views.base;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.loadmore.LoadMoreRecycleViewContainer;

public class ISLoadMoreRecycleViewContainer extends LoadMoreRecycleViewContainer {

    private ISLoadMoreFooterView mFooterView;

    public ISLoadMoreRecycleViewContainer(Context context) {
        super(context);
    }

    public ISLoadMoreRecycleViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void useDefaultFooter() {
        mFooterView = ISLoadMoreFooterView.attachToContainer(this);
    }

    public ISLoadMoreFooterView getFooterView() {
        return mFooterView;
    }

}
