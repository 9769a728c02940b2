/*
 * Shows the social-interaction message tab through a MessageListView, with pull-to-refresh and a
 * back-to-top button. onActivityCreated builds the data model and queries the first page. Results
 * arrive as MessageSuccessEvent while the fragment is registered, between onResume and onPause.
 * onEvent shows the error or empty state for a failed or empty first page, and otherwise passes
 * the result to the list view. initView, run on each resume, gives the list view the model; this
 * works because onActivityCreated runs before onResume.
 */
package com.taobao.sns.app.message.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.message.dao.MessageDataHandle;
import com.taobao.sns.app.message.dao.MessageDataModel;
import com.taobao.sns.app.message.event.MessageSuccessEvent;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.model.DocModel;
import com.taobao.sns.views.base.ISViewContainer;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MsgSocialFragment extends Fragment {
    private View mTopView;

    private MessageListView mMessageListView;
    private PtrFrameLayout mPtrFrameLayout;
    private ISViewContainer mISViewContainer;

    private View mBackToTop;

    private MessageDataModel mDataModel;

    public static MsgSocialFragment newInstance() {
        return new MsgSocialFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mTopView = inflater.inflate(R.layout.msg_social_fragment, null);
        return mTopView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDataModel = new MessageDataModel();
        mDataModel.appendParams("msg_type", "sqhd");
        mDataModel.queryFirstPage();
    }

    /**
     * There is no position filter here, so every MessageSuccessEvent delivered while the fragment
     * is registered is handled.
     */
    public void onEvent(MessageSuccessEvent event) {
        mDataModel.clearLoadingState();
        mPtrFrameLayout.refreshComplete();
        boolean isFirstPage = mDataModel.isFirstPage();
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

        MessageDataHandle.Result result = event.mResult;
        mISViewContainer.onDataLoaded();
        // The model's hasMore is set only after the early returns. The list view keeps its own
        // copy, which notifyDataCome sets.
        mDataModel.setHasMore(result.hasMore);
        mMessageListView.notifyDataCome(isFirstPage, result);
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
        if (!EventCenter.getInstance().isRegistered(this)) {
            EventCenter.getInstance().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventCenter.getInstance().unregister(this);
    }

    private void initView() {
        mBackToTop = mTopView.findViewById(R.id.message_listview_back_to_top);

        mMessageListView = (MessageListView) mTopView.findViewById(R.id.message_list_view);
        // This must happen before the list can scroll, since the list view's scroll listener uses
        // both objects.
        mMessageListView.init(mDataModel, mBackToTop);

        //for ptr
        mPtrFrameLayout = (PtrFrameLayout) mTopView.findViewById(R.id.message_ptr_frame);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clears the static sCurDisplayCreate shared with MessageDataHandle before the
                // first page is fetched again.
                MessageDataHandle.sCurDisplayCreate = "";
                mDataModel.queryFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes the list view as the content, so a pull starts a refresh only when the
                // list is at its top.
                return super.checkCanDoRefresh(frame, mMessageListView, header);
            }
        });

        mISViewContainer = (ISViewContainer) mTopView.findViewById(R.id.message_list_view_container);
        mISViewContainer.setDataTag("mMessageListView");

        mBackToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setSelection(0) jumps straight to the first row without a scroll animation.
                mMessageListView.setSelection(0);
            }
        });
    }
}
