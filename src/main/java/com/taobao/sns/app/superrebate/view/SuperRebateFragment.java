/*
 * Shows one category tab's rebate items in a two-column grid, with pull-to-refresh, endless paging
 * and a back-to-top button. newInstance sets the tab position, the name and value lists and the
 * spm value; onSaveInstanceState stores them and onActivityCreated restores them.
 * onActivityCreated then builds the views before creating SuperRebateDataModel and requesting the
 * first page. Page results come back as SuperRebateEvent through EventCenter, which this fragment
 * joins in onResume and leaves in onStop, and onEvent updates the model, the status container and
 * the adapter.
 */
package com.taobao.sns.app.superrebate.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.superrebate.adapter.SuperRebateRecyclerAdapter;
import com.taobao.sns.app.superrebate.dao.SuperRebateDataModel;
import com.taobao.sns.app.superrebate.event.SuperRebateEvent;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.model.DocModel;
import com.taobao.sns.views.base.ISViewContainer;
import com.taobao.sns.views.recycler.DividerGridItemDecoration;
import com.taobao.sns.views.recycler.EndlessRecyclerOnScrollListener;
import com.ut.mini.UTAnalytics;
import com.xs.meteor.collection.Maps;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Map;

public class SuperRebateFragment extends Fragment {
    private PtrFrameLayout mPtrFrameLayout;
    private ISViewContainer mISViewContainer;
    private RecyclerView mRecyclerView;
    private SuperRebateRecyclerAdapter mAdapter;
    private GridLayoutManager mGridLayoutManager;
    private SuperRebateDataModel mDataModel;
    private View mTopView;
    private View mBackToTop;
    /**
     * Index into mNavNames and mValueList, also matched against SuperRebateEvent.pos.
     */
    private int mPos;
    private ArrayList<String> mNavNames;
    private ArrayList<String> mValueList;
    private String mSpm;

    public SuperRebateFragment() {
        super();
    }


    /**
     * Values go straight into fields rather than arguments, so after recreation they come back
     * only from the keys written in onSaveInstanceState.
     */
    public static SuperRebateFragment newInstance(int pos,ArrayList<String> navNames,
                                                  ArrayList<String> valueLists, String spm) {
        SuperRebateFragment fragment = new SuperRebateFragment();
        fragment.mPos = pos;
        fragment.mNavNames = navNames;
        fragment.mValueList = valueLists;
        fragment.mSpm = spm;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mTopView = inflater.inflate(R.layout.super_reabate_fragment, null);

        return mTopView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These keys must match the ones written in onSaveInstanceState.
        if (null != savedInstanceState) {
            mPos = savedInstanceState.getInt("pos");
            mNavNames = savedInstanceState.getStringArrayList("navs");
            mValueList = savedInstanceState.getStringArrayList("cates");

            mSpm = savedInstanceState.getString("spm");
        }

        // Views and the adapter must exist before any query result reaches onEvent.
        initView();

        mDataModel = new SuperRebateDataModel(mPos);
        // The request's cates parameter is this tab's value; with mPos 2 it sends
        // mValueList.get(2).
        mDataModel.appendParams("cates", mValueList.get(mPos));
        mDataModel.queryFirstPage();
    }

    public void onEvent(final SuperRebateEvent event) {
        // Every tab fragment receives every SuperRebateEvent, so other tabs' results are dropped
        // here.
        if (mPos != event.pos) return ;

        // hasMore changes only on success; a failed request leaves the previous value.
        if (event.isReqSuccess) mDataModel.setHasMore(event.mRebateResult.hasMore);
        // Loading state and the refresh indicator are reset for every outcome, so a failure
        // neither leaves the spinner running nor blocks the next load.
        mDataModel.clearLoadingState();
        mPtrFrameLayout.refreshComplete();
        // Error and empty states are shown only for the first page. A failed later page has no
        // result to add.
        boolean isFisrt = mDataModel.isFirstPage();
        if (!isFisrt && !event.isReqSuccess) return;
        if (isFisrt) {
            if(!event.isReqSuccess) {
                mISViewContainer.onError(DocModel.getInstance().getString("error_network_available"));
                return;
            } else if (event.mRebateResult.mItemList.isEmpty()) {
                mISViewContainer.onEmptyData(DocModel.getInstance().getString("message_content_empty"));
                return;
            }
        }

        // Reached on any successful page, except a first page with no items.
        mISViewContainer.onDataLoaded();

        // 通知改变
        mAdapter.setResult(isFisrt, event.mRebateResult);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run again after onPause without onStop, while still registered, so the
        // check avoids a second registration.
        if(!EventCenter.getInstance().isRegistered(this)) {
            EventCenter.getInstance().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventCenter.getInstance().unregister(this);
    }

    /**
     * Sets this fragment's page property spm-url to mSpm in the analytics tracker.
     */
    public void updateSpm() {
        Map<String, String> map = Maps.newHashMap();
        map.put("spm-url", mSpm);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, map);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("pos", mPos);
        outState.putStringArrayList("navs", mNavNames);
        outState.putStringArrayList("cates", mValueList);
        outState.putString("spm", mSpm);
    }

    private void initView() {
        mPtrFrameLayout = (PtrFrameLayout)mTopView.findViewById(R.id.super_rebate_pull_refresh_layout);
        // 下拉刷新逻辑
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                mDataModel.queryFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes the RecyclerView instead of the given content, so whether a pull may
                // start is judged by the list's scroll position.
                return super.checkCanDoRefresh(frame, mRecyclerView, header);
            }
        });

        mISViewContainer = (ISViewContainer)mTopView.findViewById(R.id.super_rebate_info_layout);
        mISViewContainer.setDataTag("mSuperRebate");

        // The adapter gets this tab's name, value and spm.
        mAdapter = new SuperRebateRecyclerAdapter(mNavNames.get(mPos), mValueList.get(mPos), mSpm);

        mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView = (RecyclerView)mTopView.findViewById(R.id.super_rebate_fragment_recylerview);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        // 添加装饰，如分割线
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity()));
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With two spans, any type other than 1 takes one span, so such items pair up two
                // per row.
                int viewType = mAdapter.getItemViewType(position);

                // 类型 1 占满整行
                return viewType == 1 ? 2 : 1;
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // 滚动监听
        mRecyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(mGridLayoutManager) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // mBackToTop is assigned after this listener is set, but the callback only
                    // fires on scrolling, after initView has finished.
                    int pos = mGridLayoutManager.findFirstVisibleItemPosition();

                    // 滚过第一项后显示返回顶部
                    if (pos > 0) mBackToTop.setVisibility(View.VISIBLE);
                    else mBackToTop.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onLoadMore(int current_page) {
                // The next page's result arrives later as a SuperRebateEvent handled by onEvent.
                mDataModel.queryNextPage();
            }
        });

        mBackToTop = mTopView.findViewById(R.id.super_rebate_back_to_top);
        mBackToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
            }
        });
    }
}
