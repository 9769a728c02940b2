/*
 * Shows the favourite topics of one user in a paged list. onCreateView builds the view and hands a
 * new data model to the list. onActivityCreated then registers for events, picks the user id and
 * asks for the first page. Results come back through EventCenter as IndividualFavEvent to onEvent,
 * which feeds the list. After a pull-down reload started by notifyRefresh, onEvent also ends the
 * head view's refresh state.
 */
package com.taobao.sns.app.individual.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.individual.IndividualActivity;
import com.taobao.sns.app.individual.dao.IndividualFavDataModel;
import com.taobao.sns.app.individual.event.IndividualFavEvent;
import com.taobao.sns.app.individual.view.IndividualFavListView;
import com.taobao.sns.app.individual.view.IndividualHeadView;
import com.taobao.sns.app.uc.dao.MineDataModel;
import com.taobao.sns.app.uc.data.UserInfo;
import com.taobao.sns.event.EventCenter;

import java.util.HashMap;
import java.util.Map;

/**
 * The favourite topics of the page's user (wanke_user_id, else the signed-in user's).
 */
public class IndividualFavFragment extends Fragment {

    private IndividualFavListView mListView;
    private IndividualFavDataModel mDataModel;
    /**
     * True from notifyRefresh until the next result arrives, so only a reload started by a pull
     * ends the head view's refresh state.
     */
    private boolean mRefreshing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.individual_fav_fragment, null);
        mListView = (IndividualFavListView) view.findViewById(R.id.individual_fav_listview);
        mDataModel = new IndividualFavDataModel();
        mListView.init(mDataModel);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard skips a second register call if this instance is already registered.
        if (!EventCenter.getInstance().isRegistered(this)) {
            EventCenter.getInstance().register(this);
        }
        String uid = getActivity().getIntent().getStringExtra(IndividualActivity.KEY_UID);
        UserInfo userInfo = MineDataModel.getInstance().getUserInfo();
        if (TextUtils.isEmpty(uid) && userInfo != null) {
            uid = userInfo.getWankeUserId();
        }
        Map<String, String> params = new HashMap<String, String>();
        // When neither the intent nor the signed-in user gives an id, an empty string is sent
        // instead of null.
        params.put(IndividualActivity.KEY_UID, uid == null ? "" : uid);
        mDataModel.updateParams(params).queryFirstPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventCenter.getInstance().unregister(this);
    }

    public IndividualFavListView getListView() {
        return mListView;
    }

    public void notifyRefresh() {
        mRefreshing = true;
        mDataModel.queryFirstPage();
    }

    public void onEvent(IndividualFavEvent event) {
        // Captured first so the same value drives both the error case and the choice between
        // replacing and appending rows below.
        boolean isFirstPage = mDataModel.isFirstPage();
        mDataModel.clearLoadingState();
        if (mRefreshing && getActivity() instanceof IndividualActivity) {
            mRefreshing = false;
            ((IndividualHeadView) getActivity().findViewById(R.id.head_view)).refreshComplete();
        }
        // A failure shows the error state only for a first page; a failed later page leaves the
        // rows already shown.
        if (!event.isRequestSuccess) {
            if (isFirstPage) {
                mListView.notifyError();
            }
            return;
        }
        // On success mResult is set, so it is read here without a null check.
        mDataModel.setHasMore(event.mResult.hasMore);
        mListView.notifyDataCome(isFirstPage, event.mResult, mDataModel.changeEmptyString("favorite"));
    }
}
