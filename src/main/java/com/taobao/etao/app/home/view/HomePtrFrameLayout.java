/*
 * Pull-to-refresh frame that installs a HomeHeadView as both header and UI handler at
 * construction, so the header receives every pull and refresh callback.
 */
package com.taobao.etao.app.home.view;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomePtrFrameLayout extends PtrClassicFrameLayout {
    private HomeHeadView mHomeHeadView;
    private HomeFakeSearchHeadView mFakeView;

    public HomePtrFrameLayout(Context context) {
        this(context, null);
    }

    public HomePtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        mHomeHeadView = new HomeHeadView(getContext());
        setHeaderView(mHomeHeadView);
        addPtrUIHandler(mHomeHeadView);
        // Keeps the loading state for at least 1500 ms, so the header's bob animation runs even
        // when a load finishes quickly.
        setLoadingMinTime(1500);
    }

    /**
     * Forwards the fake search head to the header, which sends it the pull distance.
     */
    public void setFakeHeader(HomeFakeSearchHeadView fakeView) {
        mHomeHeadView.setFakeView(fakeView);
    }
}
