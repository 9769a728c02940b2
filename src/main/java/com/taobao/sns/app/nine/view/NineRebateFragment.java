/*
 * Shows one category's items in a two-column grid with pull-to-refresh, endless loading and a
 * back-to-top button. The position and lists from newInstance, or from saved state, pick the value
 * sent as the "cates" request parameter. NineRebateDataModel fetches the pages, and its callback
 * sends first-page failures and empty results to the ISViewContainer and successful data to
 * NineRebateRecyclerAdapter. initView runs before the model is created and queried, because the
 * callback uses mPtrFrameLayout, mISViewContainer and mAdapter.
 */
package com.taobao.sns.app.nine.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.nine.dao.NineRebateDataModel;
import com.taobao.sns.model.DocModel;
import com.taobao.sns.request.rx.RxMtopRequest;
import com.taobao.sns.request.rx.RxMtopResponse;
import com.taobao.sns.views.base.ISViewContainer;
import com.taobao.sns.views.recycler.DividerGridItemDecoration;
import com.taobao.sns.views.recycler.EndlessRecyclerOnScrollListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class NineRebateFragment extends Fragment {

    private View mTopView;

    private int mPos;

    private ArrayList<String> mNavNames;

    private ArrayList<String> mValueList;

    private RecyclerView mRecyclerView;

    private NineRebateRecyclerAdapter mAdapter;

    private NineRebateDataModel mDataModel;

    private ISViewContainer mISViewContainer;

    private PtrFrameLayout mPtrFrameLayout;

    private GridLayoutManager mGridLayoutManager;

    private View mBackToTop;

    /**
     * The fields are set directly, not through an arguments Bundle. onSaveInstanceState writes
     * them out, and onActivityCreated reads them back when the fragment is recreated.
     */
    public static NineRebateFragment newInstance(int pos, ArrayList<String> navNames, ArrayList<String> valueList) {
        NineRebateFragment fragment = new NineRebateFragment();
        fragment.mPos = pos;
        fragment.mNavNames = navNames;
        fragment.mValueList = valueList;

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

        // After recreation the saved values replace the fields, which newInstance did not set on
        // the new instance.
        if (savedInstanceState != null) {
            mPos = savedInstanceState.getInt("pos");
            mNavNames = savedInstanceState.getStringArrayList("navs");
            mValueList = savedInstanceState.getStringArrayList("cates");
        }

        initView();

        mDataModel = new NineRebateDataModel();
        // mPos must be a valid index into mValueList. Its value becomes the "cates" parameter on
        // every page request.
        mDataModel.appendParam("cates", mValueList.get(mPos));
        mDataModel.setRxMtopResult(new RxMtopRequest.RxMtopResult<NineRebateDataModel.NineRebateResult>() {
            @Override
            public void result(RxMtopResponse<NineRebateDataModel.NineRebateResult> response) {
                // hasMore changes only on success, so a failed request keeps the previous value.
                if (response.isReqSuccess) {
                    mDataModel.setHasMore(response.result.hasMore);
                }
                // Both the loading state and the refresh animation end for success and failure
                // alike.
                mDataModel.clearLoadingState();
                mPtrFrameLayout.refreshComplete();

                // Error and empty views appear only for the first page. A failed or empty later
                // page leaves the current list and view as they are.
                boolean isFirstPage = mDataModel.isFirstPage();
                if (isFirstPage) {

                    if (!response.isReqSuccess) {
                        mISViewContainer.onError(DocModel.getInstance().getString(
                                "error_network_available"));
                        return;
                    } else if (response.result.mItemList.isEmpty()) {
                            mISViewContainer.onEmptyData(DocModel.getInstance().getString(
                                    "message_content_empty"));
                            return;
                    }
                }

                // On success the first page replaces the adapter's items and later pages append.
                // For example, 20 items then 20 more give 40 rows plus the footer.
                if (response.isReqSuccess) {
                    mISViewContainer.onDataLoaded();
                    mAdapter.setResult(isFirstPage, response.result);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // Makes the initial load. Pull-to-refresh calls queryFirstPage again later.
        mDataModel.queryFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The model may be null if the fragment is destroyed before onActivityCreated ran.
        if (mDataModel != null) {
            mDataModel.unregister();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("pos", mPos);
        outState.putStringArrayList("navs", mNavNames);
        outState.putStringArrayList("cates", mValueList);
    }

    private void initView() {

        mPtrFrameLayout = (PtrFrameLayout)mTopView.findViewById(R.id.super_rebate_pull_refresh_layout);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                mDataModel.queryFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passing mRecyclerView instead of the given content view makes the default check
                // decide from the list itself.
                return super.checkCanDoRefresh(frame, mRecyclerView, header);
            }
        });

        mISViewContainer = (ISViewContainer)mTopView.findViewById(R.id.super_rebate_info_layout);
        mISViewContainer.setDataTag("mSuperRebate");

        mAdapter = new NineRebateRecyclerAdapter(mNavNames.get(mPos), mValueList.get(mPos));
        // The grid has two columns, and this span count matches the span sizes returned below.
        mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView = (RecyclerView)mTopView.findViewById(R.id.super_rebate_fragment_recylerview);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity()));
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mAdapter.getItemViewType(position);
                // The footer row spans both columns, while each item takes one.
                return type == NineRebateRecyclerAdapter.FootViewHolder.FOOT_TYPE? 2 : 1;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(mGridLayoutManager) {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // State 0 is RecyclerView's idle state, so the button is updated only when
                // scrolling stops.
                if (newState == 0) {
                    int pos = mGridLayoutManager.findFirstVisibleItemPosition();

                    // The button shows once the first visible position is past 0 and hides again
                    // at the top.
                    if (pos > 0) {
                        // mBackToTop is assigned after this listener is set. That is safe because
                        // the listener runs only on a later scroll.
                        mBackToTop.setVisibility(View.VISIBLE);
                    } else {
                        mBackToTop.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onLoadMore(int current_page) {
                // Only requests the next page. The model works out the offset, and the callback
                // appends the results.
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
