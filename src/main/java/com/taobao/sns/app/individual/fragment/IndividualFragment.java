/*
 * Shows one user's published or liked feed, chosen by the sort given to newInstance. The sort
 * picks the API of the data model built in onCreateView, and it is saved in the instance state.
 * onActivityCreated resolves the user id and passes it to setUid, which stores it and asks for the
 * first page once the model exists. Results arrive as IndividualSuccessEvent, and each instance
 * handles only those whose sort equals its own. It reports them to IndividualActivity before
 * updating its list.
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
import com.taobao.sns.app.individual.dao.IndividualDataModel;
import com.taobao.sns.app.individual.event.IndividualSuccessEvent;
import com.taobao.sns.app.individual.view.IndividualListView;
import com.taobao.sns.app.uc.dao.MineDataModel;
import com.taobao.sns.app.uc.data.UserInfo;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.request.ApiInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * A personal feed list: sort "default" lists what the user published, "digg" what the user
 * liked. The user is the page's wanke_user_id, else the signed-in user's wanke id, else the one
 * given later by setUid.
 */
public class IndividualFragment extends Fragment {

    private String mSort;
    /**
     * setUid keeps this even before the view exists, so onActivityCreated can start the query
     * later and notifyRefresh can repeat it.
     */
    private String mUid;
    private View mTopView;
    private IndividualListView mListView;
    private IndividualDataModel mDataModel;

    public static IndividualFragment newInstance(String sort) {
        IndividualFragment fragment = new IndividualFragment();
        fragment.mSort = sort;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // newInstance sets mSort only on the instance it creates. When the system recreates the
        // fragment, the sort comes back from the bundle written in onSaveInstanceState.
        if (savedInstanceState != null) {
            mSort = savedInstanceState.getString("sort");
        }
        mTopView = inflater.inflate(R.layout.individual_list_fragment, null);
        mListView = (IndividualListView) mTopView.findViewById(R.id.individual_listview);
        // For example, sort "digg" uses API_ZAN_LIST, while "default" or any other value, null
        // included, uses API_PUBLISH_LIST.
        mDataModel = new IndividualDataModel("digg".equals(mSort) ? ApiInfo.API_ZAN_LIST : ApiInfo.API_PUBLISH_LIST, mSort);
        mListView.init(mDataModel, mTopView.findViewById(R.id.individual_listview_back_to_top));
        return mTopView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventCenter.getInstance().isRegistered(this)) {
            EventCenter.getInstance().register(this);
        }
        String uid = getActivity().getIntent().getStringExtra(IndividualActivity.KEY_UID);
        UserInfo userInfo = MineDataModel.getInstance().getUserInfo();
        if (TextUtils.isEmpty(uid) && userInfo != null) {
            uid = userInfo.getWankeUserId();
        }
        // An id from the intent or the account wins; an id stored earlier by setUid is used only
        // when neither of them gives one.
        if (!TextUtils.isEmpty(uid)) {
            setUid(uid);
        } else if (!TextUtils.isEmpty(mUid)) {
            setUid(mUid);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventCenter.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("sort", mSort);
    }

    /**
     * Shows the feed of the user uid from its first page.
     */
    public void setUid(String uid) {
        mUid = uid;
        // Before onCreateView only the id is kept, and onActivityCreated replays it once the model
        // exists.
        if (mDataModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(IndividualActivity.KEY_UID, uid);
        mDataModel.updateParams(params).queryFirstPage();
    }

    public IndividualListView getIndividualListView() {
        return mListView;
    }

    public void notifyRefresh() {
        // Nothing reloads before a user id is known. onEvent reads and clears the isRefreshing
        // flag set here.
        if (mDataModel != null && mUid != null) {
            mDataModel.isRefreshing = true;
            setUid(mUid);
        }
    }

    public void onEvent(IndividualSuccessEvent event) {
        // Both feed fragments receive every IndividualSuccessEvent, so the sort filters out the
        // other tab's results; an instance without a sort ignores all of them.
        if (mSort == null || !mSort.equals(event.sort)) {
            return;
        }
        boolean isFirstPage = mDataModel.isFirstPage();
        // Read and cleared before the activity is told, so notifyResult learns whether this result
        // ends a pull-down reload and the next result does not.
        boolean isRefreshing = mDataModel.isRefreshing;
        mDataModel.isRefreshing = false;
        mDataModel.clearLoadingState();
        if (getActivity() instanceof IndividualActivity) {
            ((IndividualActivity) getActivity()).notifyResult(isRefreshing, isFirstPage, event);
        }
        if (!event.isRequestSuccess) {
            if (isFirstPage) {
                mListView.notifyError();
            }
            return;
        }
        mDataModel.setHasMore(event.result.hasMore);
        mListView.notifyDataCome(isFirstPage, event.result, mDataModel.changeEmptyString(mSort));
    }
}
