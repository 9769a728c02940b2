/*
 * Shows one category tab as a two-column product grid with pull-to-refresh, paging on scroll and a
 * back-to-top button. The pager builds it with a position and two parallel lists, and that
 * position picks the adapter's name and value and also the "category" request parameter.
 * onActivityCreated restores that state, wires the views in initView, then creates the data model
 * and loads the first page. Pull-to-refresh reloads page one and reaching the end of the list asks
 * for the next page. Every response comes back through one callback that updates the loading
 * state, the status container and the adapter.
 */
package com.taobao.etao.app.guess.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.etao.app.R;
import com.taobao.etao.app.guess.dao.GuessDataModel;
import com.taobao.sns.model.DocModel;
import com.taobao.sns.request.rx.RxMtopRequest;
import com.taobao.sns.request.rx.RxMtopResponse;
import com.taobao.sns.views.base.ISViewContainer;
import com.taobao.sns.views.recycler.DividerGridItemDecoration;
import com.taobao.sns.views.recycler.EndlessRecyclerOnScrollListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class GuessFragment extends Fragment {

    /**
     * Index into both mNavNames and mValueList, so it must be a valid index for both lists.
     */
    private int mPos;
    private ArrayList<String> mNavNames;
    private ArrayList<String> mValueList;

    private PtrFrameLayout mPtrFrameLayout;
    private ISViewContainer mISViewContainer;
    private View mTopView, mBackToTop;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    private GuessAdapter mAdapter;

    private GuessDataModel mDataModel;

    /**
     * Sets the fields directly rather than through fragment arguments; onSaveInstanceState copies
     * them into the saved bundle so a recreated fragment can read them back in onActivityCreated.
     */
    public static GuessFragment newInstance(int pos,ArrayList<String> navNames,ArrayList<String> valueList){
        GuessFragment fragment = new GuessFragment();
        fragment.mPos = pos;
        fragment.mNavNames = navNames;
        fragment.mValueList = valueList;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept because initView looks up every child view through it.
        mTopView = inflater.inflate(R.layout.guess_fragment, null);
        return mTopView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On recreation the three fields are read back under the same keys that
        // onSaveInstanceState writes.
        if(savedInstanceState != null) {
            mPos = savedInstanceState.getInt("pos");
            mNavNames = savedInstanceState.getStringArrayList("navs");
            mValueList = savedInstanceState.getStringArrayList("cates");
        }

        // Views come first because the result callback below uses mPtrFrameLayout,
        // mISViewContainer and mAdapter.
        initView();

        // Unregisters any model left from an earlier call before it is replaced.
        if(mDataModel != null) {
            mDataModel.unregister();
        }
        mDataModel = new GuessDataModel();
        mDataModel.appendParam("category", mValueList.get(mPos));
        mDataModel.setRxMtopResult(new RxMtopRequest.RxMtopResult<GuessDataModel.GuessResult>() {
            @Override
            public void result(RxMtopResponse<GuessDataModel.GuessResult> response) {
                // hasMore is taken only from a successful response, while the loading state and
                // the refresh spinner are reset on every response, success or not.
                if (response.isReqSuccess) {
                    mDataModel.setHasMore(response.result.hasMore);
                }
                mDataModel.clearLoadingState();
                mPtrFrameLayout.refreshComplete();
                boolean isFirstPage = mDataModel.isFirstPage();
                // On the first page, a failure or an empty item list replaces the grid with an
                // error or empty message and stops here. On later pages a failure leaves the items
                // already loaded as they are.
                if (isFirstPage) {
                    if (!response.isReqSuccess) {
                        mISViewContainer.onError(DocModel.getInstance().getString("error_network_available"));
                        return;
                    } else if (response.result.mItemList.isEmpty()) {
                        mISViewContainer.onEmptyData(DocModel.getInstance().getString("message_content_empty"));
                        return;
                    }
                }

                if(response.isReqSuccess) {
                    mISViewContainer.onDataLoaded();
                    // isFirstPage tells the adapter whether this result is the first page or a
                    // following one.
                    mAdapter.setResult(isFirstPage, response.result);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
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
        if(mDataModel != null) {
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
        mPtrFrameLayout = (PtrFrameLayout) mTopView.findViewById(R.id.guess_pull_refresh_layout);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // mDataModel is read only when a refresh starts, so it is the model that
                // onActivityCreated creates after initView returns.
                mDataModel.queryFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes the recycler instead of the given content view, so a pull only starts
                // when the grid itself is scrolled to its top.
                return super.checkCanDoRefresh(frame, mRecyclerView, header);
            }
        });

        mISViewContainer = (ISViewContainer) mTopView.findViewById(R.id.guess_info_layout);
        mISViewContainer.setDataTag("mSuperRebate");

        mAdapter = new GuessAdapter(mNavNames.get(mPos), mValueList.get(mPos));
        mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView = (RecyclerView) mTopView.findViewById(R.id.guess_fragment_recylerview);

        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity()));
        // Example: in this 2-column grid, a position whose view type is 1 gets span 2 and fills
        // its row, and any other type gets span 1 and shares a row.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mAdapter.getItemViewType(position);
                // 类型1占满整行
                return type == 1 ? 2 : 1;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(mGridLayoutManager){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when scrolling stops: the button shows once the first visible
                // position is past 0 and hides at the top. mBackToTop is assigned after this
                // listener is set, but it is only read when a scroll ends.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取第一个可见的itemPosition
                    int pos = mGridLayoutManager.findFirstVisibleItemPosition();
                    if(pos > 0) {
                        mBackToTop.setVisibility(View.VISIBLE);
                    } else {
                        mBackToTop.setVisibility(View.INVISIBLE);
                    }
                }

            }

            @Override
            public void onLoadMore(int current_page) {
                // The base listener decides when the end is reached, and the next-page result
                // comes back through the same callback as the first page.
                mDataModel.queryNextPage();
            }
        });

        mBackToTop = mTopView.findViewById(R.id.guess_back_to_top);
        mBackToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the top without animation.
                mRecyclerView.scrollToPosition(0);
            }
        });
    }

}
