/*
 * Shows a paged list of sites with pull-to-refresh and load-more, all driven by the shared
 * SiteDataModel singleton. Building the content view connects the refresh gesture to
 * queryFirstPage and the load-more footer to queryNextPage, then starts the first query itself.
 * Responses come back as SiteEvent objects through EventCenter, which delivers them here only
 * between onResume and onPause. On each response, onEvent either shows an error or empty state for
 * a first page, or passes the result to the load-more footer and the list view.
 */
package com.taobao.sns.app.site;

import android.os.Bundle;
import android.view.View;

import com.taobao.etao.app.base.R;
import com.taobao.sns.activity.ISTitleBaseActivity;
import com.taobao.sns.app.site.dao.SiteDataHandle;
import com.taobao.sns.app.site.dao.SiteDataModel;
import com.taobao.sns.app.site.event.SiteEvent;
import com.taobao.sns.app.site.view.SiteListView;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.model.DocModel;
import com.taobao.sns.views.base.ISViewContainer;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class SiteActivity extends ISTitleBaseActivity {

    private View mTopView;

    private SiteListView mSiteListView;

    private PtrFrameLayout mPtrFrameLayout;

    private ISViewContainer mISViewContainer;

    private LoadMoreListViewContainer mLoadMoreListViewContainer;

    @Override
    public View createContentView(Bundle savedInstanceState) {
        mTopView = this.getLayoutInflater().inflate(R.layout.site_activity, null);
        mSiteListView = (SiteListView)mTopView.findViewById(R.id.site_listview);
        mPtrFrameLayout = (PtrFrameLayout)mTopView.findViewById(R.id.site_ptr_frame);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                SiteDataModel.getInstance().queryFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes mSiteListView instead of the content view the frame supplies, so the
                // default pull check is based on the list's own scroll position.
                return super.checkCanDoRefresh(frame, mSiteListView, header);
            }
        });

        mISViewContainer = (ISViewContainer)mTopView.findViewById(R.id.site_list_view_container);
        mISViewContainer.setDataTag("mSiteListView");

        mLoadMoreListViewContainer = (LoadMoreListViewContainer)mTopView.findViewById(R.id.site_list_load_more_list_container);
        mLoadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                SiteDataModel.getInstance().queryNextPage();
            }
        });

        // Loads page one on creation; a pull-to-refresh later repeats the same call.
        SiteDataModel.getInstance().queryFirstPage();
        return mTopView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here and removal in onPause pair up, so a response that arrives while the
        // screen is paused never reaches onEvent.
        EventCenter.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventCenter.getInstance().unregister(this);
    }

    public void onEvent(SiteEvent event) {
        // Every response, successful or not, resets the model's loading state and ends the refresh
        // animation before any branching.
        SiteDataModel.getInstance().clearLoadingState();
        mPtrFrameLayout.refreshComplete();
        boolean isFirstPage = SiteDataModel.getInstance().isFirstPage();
        // The error and empty checks apply only to the first page; for later pages the result goes
        // straight to the footer and the list.
        if (isFirstPage) {
            if (!event.isRequestSuccess) {
                if (isFirstPage) {
                    mISViewContainer.onError(DocModel.getInstance().getString("error_network_available"));
                }
                return;
            } else if (event.mResult.mSiteList.isEmpty()) {
                mISViewContainer.onEmptyData(DocModel.getInstance().getString("message_content_empty"));
                return;
            }
        }
        SiteDataHandle.Result result = event.mResult;
        mISViewContainer.onDataLoaded();
        // The footer learns whether this page had no items and whether the server reports more
        // pages.
        mLoadMoreListViewContainer.loadMoreFinish(result.mSiteList.isEmpty(), result.hasMore);
        // The list view decides on its own whether to replace its rows or append to them.
        mSiteListView.notifyDataCome(result);
    }
}
