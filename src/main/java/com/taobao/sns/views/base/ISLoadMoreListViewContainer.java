/*
 * ListView load-more container whose default footer is an ISLoadMoreFooterView. useDefaultFooter
 * attaches one and keeps it, so getFooterView returns null until that method has run.
 */
package com.taobao.sns.views.base;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

public class ISLoadMoreListViewContainer extends LoadMoreListViewContainer {

    private ISLoadMoreFooterView mFooterView;

    public ISLoadMoreListViewContainer(Context context) {
        super(context);
    }

    public ISLoadMoreListViewContainer(Context context, AttributeSet attrs) {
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
