/*
 * Shows one tab of discount messages in a RecyclerView, chosen by a tab index that picks the
 * message type sent with the request. The adapter and data model are built in onActivityCreated,
 * which queries the first page. Results arrive as MsgDiscountEvent only while the fragment is
 * registered with EventCenter, between onResume and onPause. onEvent drops events for other tabs,
 * updates paging state, shows an error or empty view for a failed or empty first page, and
 * otherwise hands the result to the adapter. Views are looked up again on each resume, and
 * pull-to-refresh or reaching the list's end triggers the first or next page query.
 */
package com.taobao.sns.app.message.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.message.MessageActivity;
import com.taobao.sns.app.message.adapter.MessageRecyclerAdapter;
import com.taobao.sns.app.message.dao.MsgDiscountDataModel;
import com.taobao.sns.app.message.event.MsgDiscountEvent;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.model.DocModel;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.views.base.ISViewContainer;
import com.taobao.sns.views.recycler.EndlessRecyclerOnScrollListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MsgDiscountFragment extends Fragment {
    private View mTopView;
    /**
     * An index into MessageActivity.S_TAB_NAMES that also tags events. It is saved in
     * onSaveInstanceState because newInstance sets the field directly rather than through fragment
     * arguments, so a recreated fragment would otherwise fall back to 0.
     */
    private int mPos;
    private ISViewContainer mISViewContainer;
    private PtrFrameLayout mPtrFrameLayout;
    private RecyclerView mRecyclerView;
    private MessageRecyclerAdapter mAdapter;
    private MsgDiscountDataModel mDataModel;
    private View mBackTopTop;

    public static MsgDiscountFragment newInstance(int pos) {
        MsgDiscountFragment fragment = new MsgDiscountFragment();
        fragment.mPos = pos;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mTopView = inflater.inflate(R.layout.msg_fragment_layout, null);
        return mTopView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On recreation, the saved index replaces the default 0 that a newly constructed instance
        // has.
        if (savedInstanceState != null) {
            mPos = savedInstanceState.getInt("pos");
        }

        // mPos must be within S_TAB_NAMES, or this lookup throws.
        String msgType = MessageActivity.S_TAB_NAMES[mPos];

        mAdapter = new MessageRecyclerAdapter();
        // Passes mPos to the model; onEvent accepts only events whose mPos matches this
        // fragment's.
        mDataModel = new MsgDiscountDataModel(mPos, ApiInfo.API_MESSAGE_LIST);
        mDataModel.appendParams("msg_type", msgType);
        mDataModel.queryFirstPage();
    }

    /**
     * For example, if a second page fails, the loading state and refresh indicator are cleared and
     * the method returns with the list unchanged. If a first page fails, the error view is shown
     * instead.
     */
    public void onEvent(MsgDiscountEvent event) {
        if (mPos != event.mPos) {
            return;
        }

        if (event.isRequestSuccess) {
            // hasMore changes only on success, so a failed page keeps the previous value and a
            // later scroll can query again.
            mDataModel.setHasMore(event.mResult.hasMore);
        }
        // Both calls run for every event of this tab, including failures, before any early return.
        mDataModel.clearLoadingState();
        mPtrFrameLayout.refreshComplete();
        boolean isFirstPage = mDataModel.isFirstPage();
        // A failed later page has no result to add.
        if (!isFirstPage && !event.isRequestSuccess) {
            return;
        }
        if (isFirstPage) {
            if (!event.isRequestSuccess) {
                mISViewContainer.onError(DocModel.getInstance().getString("error_network_available"));
                return;
            }

            if (event.mResult.mItemList.isEmpty()) {
                mISViewContainer.onEmptyData(DocModel.getInstance().getString("message_content_empty"));
                return;
            }
        }
        mISViewContainer.onDataLoaded();
        // Passes isFirstPage with the result so the adapter can tell a refreshed first page from a
        // later one.
        mAdapter.setResult(isFirstPage, event.mResult);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView runs on every resume. Its checks keep the existing layout manager and adapter,
        // so a resume does not reset the list.
        initView();
        // Checked first so that an already registered fragment is not registered a second time.
        if (!EventCenter.getInstance().isRegistered(this)) {
            EventCenter.getInstance().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events posted while the fragment is paused are not delivered to it.
        EventCenter.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pos", mPos);
    }

    private void initView() {
        mPtrFrameLayout = (PtrFrameLayout) mTopView.findViewById(R.id.msg_pull_refresh_layout);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mDataModel.queryFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes mRecyclerView in place of content, so a pull starts a refresh only when
                // the list is at its top.
                return super.checkCanDoRefresh(frame, mRecyclerView, header);
            }
        });

        mISViewContainer = (ISViewContainer) mTopView.findViewById(R.id.msg_info_layout);
        mISViewContainer.setDataTag("mMsgHomeRecycler");

        mRecyclerView = (RecyclerView) mTopView.findViewById(R.id.msg_fragment_recylerview);
        // Reuses the list's LinearLayoutManager on later resumes and creates one only when none is
        // set.
        final LinearLayoutManager layoutManager = mRecyclerView.getLayoutManager() instanceof LinearLayoutManager
                ? (LinearLayoutManager) mRecyclerView.getLayoutManager() : new LinearLayoutManager(getActivity());
        if (mRecyclerView.getLayoutManager() != layoutManager) {
            mRecyclerView.setLayoutManager(layoutManager);
        }
        if (mRecyclerView.getAdapter() != mAdapter) {
            mRecyclerView.setAdapter(mAdapter);
        }
        // mBackTopTop is assigned further down in this method, before any scroll callback can run.
        RecyclerView.OnScrollListener onScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        int position = layoutManager.findFirstVisibleItemPosition();
                        if (position > 0) {
                            mBackTopTop.setVisibility(View.VISIBLE);
                        } else {
                            mBackTopTop.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }

            }

            @Override
            public void onLoadMore(int current_page) {
                mDataModel.queryNextPage();
            }
        };
        // setOnScrollListener replaces the single listener, so repeated resumes do not add up
        // listeners.
        mRecyclerView.setOnScrollListener(onScrollListener);

        mBackTopTop = mTopView.findViewById(R.id.msg_discount_back_to_top);

        mBackTopTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
            }

        });
    }
}
