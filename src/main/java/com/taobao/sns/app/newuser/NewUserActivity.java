/*
 * Builds a pull-to-refresh, endlessly scrolling list screen: createContentView inflates the
 * layout, wires the views in initView, then configures a NewUserDataModel and starts the
 * first-page query. Every response arrives in the one callback set on the model, whether it comes
 * from the initial load, a pull-down refresh or a scroll-triggered next page. That callback stops
 * the refresh spinner, switches the container between error, empty and loaded states, and hands
 * the data to NewUserRecyclerAdapter. initView must run before the callback can fire, because the
 * callback uses the frame, container and adapter that initView assigns.
 */
package com.taobao.sns.app.newuser;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.etao.app.base.R;
import com.taobao.sns.activity.ISTitleBaseActivity;
import com.taobao.sns.app.newuser.adapter.NewUserRecyclerAdapter;
import com.taobao.sns.app.newuser.dao.NewUserDataModel;
import com.taobao.sns.model.DocModel;
import com.taobao.sns.request.rx.RxMtopRequest;
import com.taobao.sns.request.rx.RxMtopResponse;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.views.base.ISViewContainer;
import com.taobao.sns.views.recycler.EndlessRecyclerOnScrollListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class NewUserActivity extends ISTitleBaseActivity {

    private View mTopView;
    private PtrFrameLayout mPtrFrameLayout;
    private RecyclerView mRecyclerView;
    private NewUserRecyclerAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private NewUserDataModel mDataModel;
    private ISViewContainer mISViewContainer;
    private View mBackToTop;

    @Override
    public View createContentView(Bundle savedInstanceState) {
        setHeaderTitle("新人专属优惠");
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent; the result is returned as the content view, and initView looks
        // up all child views from it.
        mTopView = inflater.inflate(R.layout.newuser_activity, null);
        initView();
        mDataModel = new NewUserDataModel();
        // Extra request parameters, sent alongside the paging parameters the model adds itself.
        mDataModel.appendParam("itemCount", "10");
        mDataModel.appendParam("src", "android");
        mDataModel.setRxMtopResult(new RxMtopRequest.RxMtopResult<NewUserDataModel.NewUserResult>() {
            @Override
            public void result(RxMtopResponse<NewUserDataModel.NewUserResult> response) {
                // hasMore is only updated on success, so a failed page keeps the previous value.
                if (response.isReqSuccess) {
                    mDataModel.setHasMore(response.result.hasMore);
                }
                // Loading state and the pull-to-refresh spinner are reset before either early
                // return below, so a failed or empty first page does not leave the screen stuck
                // loading.
                mDataModel.clearLoadingState();
                mPtrFrameLayout.refreshComplete();
                // Read after the request completes; it decides whether the adapter replaces its
                // list or appends to it.
                boolean isFirstPage = mDataModel.isFirstPage();
                // Error and empty views are only shown for the first page; a later page goes
                // straight to the adapter.
                if (isFirstPage) {
                    if (!response.isReqSuccess) {
                        mISViewContainer.onError(DocModel.getInstance().getString("error_network_available"));
                        return;
                    } else if (response.result.items.isEmpty()) {
                        mISViewContainer.onEmptyData(DocModel.getInstance().getString("message_content_empty"));
                        return;
                    }
                }
                mISViewContainer.onDataLoaded();
                mAdapter.setResult(isFirstPage, response.result);
                mAdapter.notifyDataSetChanged();
            }
        });
        // Set before queryFirstPage so that the first request is already sent with it.
        mDataModel.enablePost(true);
        mDataModel.queryFirstPage();
        AutoUserTrack.NewUserPage.createForActivity(this);
        return mTopView;
    }

    private void initView() {
        mPtrFrameLayout = (PtrFrameLayout) mTopView.findViewById(R.id.newuser_ptr_frame);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                mDataModel.queryFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes the recycler view as the content, so the default refresh check looks at
                // the list's scroll position rather than at the frame's direct child.
                return super.checkCanDoRefresh(frame, mRecyclerView, header);
            }
        });
        mISViewContainer = (ISViewContainer) mTopView.findViewById(R.id.newuser_view_container);
        mISViewContainer.setDataTag("mSuperRebate");
        mRecyclerView = (RecyclerView) mTopView.findViewById(R.id.newuser_recycler_view);
        mLayoutManager = new LinearLayoutManager(this);
        mAdapter = new NewUserRecyclerAdapter();
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when scrolling settles; for example, a first visible position of 3
                // shows the back-to-top view and position 0 hides it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int pos = mLayoutManager.findFirstVisibleItemPosition();
                    if (pos > 0) {
                        mBackToTop.setVisibility(View.VISIBLE);
                    } else {
                        mBackToTop.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onLoadMore(int current_page) {
                // The page number passed in is ignored, because the model tracks its own offset.
                mDataModel.queryNextPage();
            }
        });
        // Assigned after the scroll listener is attached; the listener only reads it inside later
        // scroll callbacks.
        mBackToTop = mTopView.findViewById(R.id.newuser_back_to_top);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when createContentView never ran.
        if (mDataModel != null) {
            mDataModel.unregister();
        }
    }

}
