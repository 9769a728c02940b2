/*
 * Fragment for one tab of the home rebate list: a 20-span grid RecyclerView inside a container
 * that shows error, empty or loaded states, plus a back-to-top button. Its tab position and type
 * come from newInstance or the saved state. The tab that HomeActivity reports as current reuses
 * the activity's data model and result, while other tabs build their own HomeDataModel and ask for
 * the first page. Later pages are requested as the list nears its end, and HomeDataEvent results
 * whose pos matches pass through onEvent into pageRender, which updates the container and adapter.
 */
package com.taobao.etao.app.home.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.HomeActivity;
import com.taobao.etao.app.home.adapter.HomeBottomDecoration;
import com.taobao.etao.app.home.adapter.HomeBottomRecyclerAdapter;
import com.taobao.etao.app.home.dao.HomeDataModel;
import com.taobao.etao.app.home.dao.HomeGridSpanLookup;
import com.taobao.etao.app.home.dao.HomeResult;
import com.taobao.etao.app.home.event.HomeDataEvent;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.model.DocModel;
import com.taobao.sns.views.base.ISViewContainer;
import com.taobao.sns.views.recycler.EndlessRecyclerOnScrollListener;

public class HomeRebateFragment extends Fragment implements View.OnClickListener {
    private int mPos;
    private HomeDataModel mDataModel;
    private String mType;
    /**
     * Bundle keys for the tab position and type.
     */
    private final String SAVE_POS = "pos";
    private final String TAB_TYPE_PARAM = "tabType";
    private View mTopView;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private View mBackToTop;
    private HomeBottomRecyclerAdapter mAdapter;
    private ISViewContainer mContainer;

    /**
     * Sets the fields directly, not through arguments; after recreation they come back only
     * through onSaveInstanceState.
     */
    public static HomeRebateFragment newInstance(int pos, String type) {
        HomeRebateFragment fragment = new HomeRebateFragment();
        fragment.mPos = pos;
        fragment.mType = type;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; child views are looked up later in initView.
        mTopView = inflater.inflate(R.layout.home_rebate_fragment, null);
        return mTopView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Registered here as well as in onResume, guarded so a second registration is skipped;
        // onStop unregisters.
        if (!EventCenter.getInstance().isRegistered(this)) {
            EventCenter.getInstance().register(this);
        }
        // Restored before the position checks below, which depend on mPos.
        if (savedInstanceState != null) {
            mPos = savedInstanceState.getInt(SAVE_POS);
            mType = savedInstanceState.getString(TAB_TYPE_PARAM);
        }
        if (getActivity() instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) getActivity();
            int pos = activity.getPos();
            // Only the first tab hands its list to the activity as the bottom detect view.
            if (mPos == 0) {
                activity.setBottomDetectView(mRecyclerView);
            }
            if (mPos == pos) {
                mDataModel = activity.getHomeDataModel();
                HomeResult homeResult = activity.getHomeResult();
                // With no model or result yet, the activity is asked to refresh, the model is read
                // again, and the first page is rendered as failed, so the container shows the
                // network error text.
                if (mDataModel == null || homeResult == null) {
                    activity.notifyRefresh();
                    if (mDataModel == null) {
                        mDataModel = activity.getHomeDataModel();
                    }
                    pageRender(true, false, activity.getHomeResult());
                }
                else {
                    pageRender(true, true, activity.getHomeResult());
                }
            } else {
                // Tabs other than the current one load their own first page; the answer arrives as
                // a HomeDataEvent.
                mDataModel = new HomeDataModel(mPos, mType);
                mDataModel.queryFirstPage();
            }
        }
        mRecyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, the back-to-top button shows if the first visible item is
                // past position 0 and is hidden otherwise.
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
                // Skipped when no model exists yet.
                if (mDataModel != null) {
                    mDataModel.queryNextPage();
                }
            }
        });
    }

    private void initView() {
        mBackToTop = mTopView.findViewById(R.id.home_rebate_back_to_top);
        // 点击返回到顶部按钮
        mBackToTop.setOnClickListener(this);
        mContainer = (ISViewContainer) mTopView.findViewById(R.id.home_rebate_banner_container);
        mRecyclerView = (RecyclerView) mTopView.findViewById(R.id.home_rebate_recyclerview);
        // 20 spans; HomeGridSpanLookup decides how many each item takes.
        mLayoutManager = new GridLayoutManager(getActivity(), 20);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new HomeBottomRecyclerAdapter();

        mRecyclerView.addItemDecoration(new HomeBottomDecoration(mAdapter));
        mRecyclerView.setAdapter(mAdapter);
        mLayoutManager.setSpanSizeLookup(new HomeGridSpanLookup(mAdapter));
    }

    public void onEvent(HomeDataEvent event) {
        // Events for other tabs are ignored.
        if (mPos == event.pos) {
            boolean isSuccess = event.isSuccess;
            mDataModel.clearLoadingState();
            // Read before setLastData and setHasMore update the model from the new page.
            boolean isFirstPage = mDataModel.isFirstPage();
            if (isSuccess) {
                mDataModel.setLastData(event.homeResult.lastData);
                mDataModel.setHasMore(event.homeResult.hasMore);
            }
            pageRender(isFirstPage, isSuccess, event.homeResult);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventCenter.getInstance().isRegistered(this)) {
            EventCenter.getInstance().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventCenter.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVE_POS, mPos);
        outState.putString(TAB_TYPE_PARAM, mType);
    }

    public HomeDataModel getDataModel() {
        return mDataModel;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    private void pageRender(boolean isFirstPage, boolean isSuccess, HomeResult homeResult) {
        // Only the first page can move the container into the error or empty state; a failed later
        // page changes nothing.
        if (isFirstPage) {
            if (!isSuccess) {
                // 请求数据失败
                mContainer.onError(DocModel.getInstance().getString("error_network_available"));
                return;
            } else {
                if (homeResult.homeBottomItems.size() == 0) {
                    mContainer.onEmptyData(DocModel.getInstance().getString("message_content_empty"));
                    return;
                }
            }
        }
        if (isSuccess) {
            // notifyFinish gets true when the result has no more pages, and notifyBottomResult
            // gets isFirstPage with the result before the list is redrawn.
            mContainer.onDataLoaded();
            mAdapter.notifyFinish(!homeResult.hasMore);
            mAdapter.notifyBottomResult(isFirstPage, homeResult);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (mRecyclerView != null) {
            // Jumps to the first item without smooth scrolling.
            mRecyclerView.scrollToPosition(0);
        }
    }
}
