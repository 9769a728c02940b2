/*
 * Shows a paged, pull-to-refresh grid of items for the category passed in the intent under "cat".
 * createContentView builds the views and attaches the home adapter, span lookup and item
 * decoration to a 20-span grid. It then asks CateDataModel for the first page and registers with
 * EventCenter. CateDataEvent results arrive in onEvent, which ends the refresh, clears the model's
 * loading state, and shows an error, an empty state or the new data. A back-to-top button appears
 * once the list is scrolled past the first item and scrolls back to the start when tapped; the
 * activity unregisters from EventCenter in onDestroy.
 */
package com.taobao.etao.app.cat;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.etao.app.R;
import com.taobao.etao.app.cat.dao.CateDataModel;
import com.taobao.etao.app.cat.event.CateDataEvent;
import com.taobao.etao.app.home.adapter.HomeBottomRecyclerAdapter;
import com.taobao.etao.app.home.adapter.HomeItemDecoration;
import com.taobao.etao.app.home.dao.HomeGridSpanLookup;
import com.taobao.etao.app.home.dao.HomeResult;
import com.taobao.sns.activity.ISTitleBaseActivity;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.model.DocModel;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.views.base.ISPtrFrameLayout;
import com.taobao.sns.views.base.ISViewContainer;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 类目列表
 */
public class CateActivity extends ISTitleBaseActivity implements View.OnClickListener {

    /**
     * 类目ID
     */
    public static final String CAT = "cat";

    private CateDataModel mDataModel;
    private RecyclerView mRecyclerView;
    private HomeBottomRecyclerAdapter mAdapter;
    private GridLayoutManager mLayoutManager;

    private ISPtrFrameLayout mPtrFrameLayout;
    private ISViewContainer mContainer;
    private View mBackToTop;

    @Override
    public View createContentView(Bundle cache) {

        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            // Falls back to a fixed title when the intent has none or an empty one.
            title = "超级返";
        }
        setHeaderTitle(title);
        getTitleHeaderBar().setTitleTextColor(getResources().getColor(R.color.is_main));

        LayoutInflater inflater = LayoutInflater.from(this);
        View topView = inflater.inflate(R.layout.cate_activity, null);

        mBackToTop = topView.findViewById(R.id.cate_back_to_top);
        mBackToTop.setOnClickListener(this);

        mPtrFrameLayout = (ISPtrFrameLayout) topView.findViewById(R.id.cate_ptr_frame);
        mContainer = (ISViewContainer) topView.findViewById(R.id.cate_activity_container);
        mRecyclerView = (RecyclerView) topView.findViewById(R.id.cate_recycler_view);

        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Pull-to-refresh reloads from the first page; the result arrives later through
                // onEvent.
                mDataModel.queryFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Direction -1 asks whether the list can still scroll up, so refresh is allowed
                // only when the list is already at the top.
                boolean ret = ViewCompat.canScrollVertically(mRecyclerView, -1);
                return !ret;
            }
        });

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Visibility is updated only when scrolling stops. Example: first visible position
                // 3 shows the button, and position 0 hides it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int pos = mLayoutManager.findFirstVisibleItemPosition();
                    if (pos > 0) {
                        mBackToTop.setVisibility(View.VISIBLE);
                    } else {
                        mBackToTop.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        mAdapter = new HomeBottomRecyclerAdapter();

        // Each row has 20 spans; HomeGridSpanLookup decides how many spans each adapter item
        // takes.
        mLayoutManager = new GridLayoutManager(this, 20);
        mLayoutManager.setSpanSizeLookup(new HomeGridSpanLookup(mAdapter));
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new HomeItemDecoration(mAdapter));
        mAdapter.notifyDataSetChanged();

        mDataModel = new CateDataModel();
        // The category id is appended before the first query so that this request carries it.
        mDataModel.appendParam(CAT, getIntent().getStringExtra(CAT));
        mDataModel.queryFirstPage();

        // Checked first so the activity is not registered twice if the content view is built
        // again.
        if (!EventCenter.getInstance().isRegistered(this)) {
            EventCenter.getInstance().register(this);
        }

        //埋点
        AutoUserTrack.CategoryPage.createForActivity(this);
        return topView;
    }

    public void onEvent(CateDataEvent event) {
        boolean isSuccess = event.isSuccess;
        // The refresh indicator and loading state are reset on every result, success or failure,
        // so the next pull or page load can start.
        mPtrFrameLayout.refreshComplete();
        mDataModel.clearLoadingState();

        boolean isFirstPage = mDataModel.isFirstPage();
        // Errors and empty results replace the content only on the first page; a failed later page
        // leaves the items already shown in place.
        if (isFirstPage) {
            if (!isSuccess) {
                mContainer.onError(DocModel.getInstance().getString("error_network_available"));
                return;
            } else if (isFirstPage && event.homeResult.homeTopItems.size() == 0) {
                mContainer.onEmptyData(DocModel.getInstance().getString("error_no_content"));
                return;
            }
        }

        if (isSuccess) {
            HomeResult homeResult = event.homeResult;
            mContainer.onDataLoaded();
            // When hasMore is false, the adapter is told the list is finished.
            mAdapter.notifyFinish(!homeResult.hasMore);
            mAdapter.notifyTopResult(isFirstPage, homeResult);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity.
        EventCenter.getInstance().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBackToTop) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
        }
    }
}
