/*
 * Shows one sort's topic list inside TopicActivity. Once the activity exists, the fragment
 * registers on the event center and asks the per-sort data model for the first page, using the
 * activity's "id" extra. Each resume redoes the view wiring. Data and delete events come back
 * through onEvent: they go to the activity first, then update the list, the error view or a toast.
 */
package com.taobao.sns.app.topic.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.discuss.event.DiscussDeleteDataEvent;
import com.taobao.sns.app.topic.TopicActivity;
import com.taobao.sns.app.topic.dao.TopicDataModel;
import com.taobao.sns.app.topic.dao.TopicMtopHandler;
import com.taobao.sns.app.topic.event.TopicChooseEvent;
import com.taobao.sns.app.topic.event.TopicDataSuccessEvent;
import com.taobao.sns.app.topic.view.StickScrollView;
import com.taobao.sns.app.topic.view.TopicLisView;
import com.taobao.sns.event.EventCenter;

import java.util.HashMap;
import java.util.Map;

public class TopicFragment extends Fragment {
    private TopicLisView mTopicLisView;
    private String mSort;
    private View mTopView;
    private View mBackToTop;

    /**
     * The sort is kept only in this field, not in fragment arguments, so after recreation it comes
     * back only from the saved state read in onActivityCreated.
     */
    public static TopicFragment newInstance(String sort){
        TopicFragment tF=new TopicFragment();
        tF.mSort=sort;
        return tF;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mTopView=inflater.inflate(R.layout.topic_listview_fragment, null);
        return mTopView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state takes priority, because the field is lost when the system recreates the
        // fragment.
        if(savedInstanceState != null) {
            mSort=savedInstanceState.getString("sort");
        }
        // Registration is checked first because onResume registers too, and onResume runs again
        // after each onStop unregister.
        if(!EventCenter.getInstance().isRegistered(this)) {
            EventCenter.getInstance().register(this);
        }
        String mId= getActivity().getIntent().getStringExtra("id");
        Map<String,String> params=new HashMap<String, String>();
        params.put("id", mId);
        params.put("sort_type",mSort);
        // The model is picked by sort, the same key onEvent matches against, so fragments for
        // other sorts ignore this response.
        TopicDataModel.getInstance(mSort).updateParams(params).queryFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Views are looked up and the list is re-initialised on every resume, so getTopicLisView
        // returns null before the first resume.
        initView();
        if(!EventCenter.getInstance().isRegistered(this)) {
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
        outState.putString("sort",mSort);
    }

    public void onEvent(TopicDataSuccessEvent event) {
        // Every registered fragment gets each data event, and only the one with the matching sort
        // handles it.
        if(mSort.equals(event.sort)) {
            TopicDataModel tdm= TopicDataModel.getInstance(mSort);
            // Both flags are read before clearLoadingState and the refresh reset, so the activity
            // sees this response's state.
            boolean isEmpty=tdm.isFirstPage();
            boolean isRefreshing=tdm.isRefreshing;
            if(getActivity()!=null){
                ((TopicActivity)getActivity()).notifyDataCome(isRefreshing,isEmpty,event);
            }
            tdm.clearLoadingState();
            tdm.isRefreshing=false;//清空刷新标志
            // A failed request shows the error view only for the first page; a failed later page
            // leaves the list as it is.
            if(!event.isRequestSuccess){
                if(isEmpty){
                    mTopicLisView.notifyError();
                }
            }else{
                TopicMtopHandler.SiteResult sr=event.mSiteResult;
                mTopicLisView.notifyData(sr);
            }
        }
    }


    /**
     * The deletion result goes to the activity and then to a centered toast; the item at
     * event.index is removed only on success.
     */
    public void onEvent(DiscussDeleteDataEvent event) {
        if(getActivity()!=null){
            ((TopicActivity)getActivity()).notifyDelete(event);
        }
        String showString="网络错误，删除失败";
        if(event.success){
            showString="删除成功";
            mTopicLisView.topicDelete(event.index);
        }
        Toast toast = Toast.makeText(getActivity(), showString, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    private void initView() {
        View backToTop=mTopView.findViewById(R.id.topic_listview_back_to_top);
        mTopicLisView=(TopicLisView)mTopView.findViewById(R.id.topic_listview);
        mTopicLisView.init(mSort, backToTop);
        // Only the default sort, "new", hands its list to the activity's StickScrollView as the
        // view that receives forwarded drags.
        if(TopicChooseEvent.DEFAULT_SORT.equals(mSort)){
            StickScrollView stickSV=(StickScrollView)getActivity().findViewById(R.id.holderView);
            stickSV.setDetectView(mTopicLisView);
        }
        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTopicLisView.setSelection(0);
            }
        });
    }

    public TopicLisView getTopicLisView(){
        return mTopicLisView;
    }
}
