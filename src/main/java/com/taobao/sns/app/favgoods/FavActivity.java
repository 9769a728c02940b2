/*
 * Shows the user's favorited goods in a pull-to-refresh RecyclerView with endless scrolling.
 * createContentView builds the views and asks the shared FavDataModel for the first page. Results
 * arrive through the onEvent methods, which receive events only between onResume and onPause.
 * Pulling down reloads the first page, scrolling near the end requests the next one, and a
 * back-to-top button appears once the list is scrolled. A delete request removes the row at once
 * and shows a progress dialog; the later delete event closes the dialog and shows the outcome in a
 * toast.
 */
package com.taobao.sns.app.favgoods;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.taobao.etao.app.base.R;
import com.taobao.sns.activity.ISTitleBaseActivity;
import com.taobao.sns.app.favgoods.data.FavDataModel;
import com.taobao.sns.app.favgoods.data.FavDeleteDataModel;
import com.taobao.sns.app.favgoods.data.FavRecyclerAdapter;
import com.taobao.sns.app.favgoods.event.FavDeleteEvent;
import com.taobao.sns.app.favgoods.event.FavDeleteReqEvent;
import com.taobao.sns.app.favgoods.event.FavResultEvent;
import com.taobao.sns.configCenter.ConfigCenter;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.model.DocModel;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.views.base.ISViewContainer;
import com.taobao.sns.views.recycler.EndlessRecyclerOnScrollListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 收藏的首页
 */
public class FavActivity extends ISTitleBaseActivity {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private FavRecyclerAdapter mAdapter;

    private View mTopView;

    private FavDataModel mDataModel;
    private PtrFrameLayout mPtrFrameLayout;
    private ISViewContainer mISViewContainer;

    private ProgressDialog mProgressDialog;
    private View mBackToTop;


    @Override
    public View createContentView(Bundle savedInstanceState) {
        setHeaderTitle("商品收藏");
        LayoutInflater inflater = LayoutInflater.from(this);
        mTopView = inflater.inflate(R.layout.fav_activity, null);
        mBackToTop = mTopView.findViewById(R.id.fav_back_to_top);
        mRecyclerView = (RecyclerView) mTopView.findViewById(R.id.fav_recycler_view);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Reads the "collection_jumpsrc" switch, defaulting to false when it is absent, and passes
        // it to the adapter.
        boolean showTagAndTime = ConfigCenter.getInstance().getSwitch("collection_jumpsrc", false);
        mAdapter = new FavRecyclerAdapter(showTagAndTime);
        mRecyclerView.setAdapter(mAdapter);
        initRefresh();


        // Shared model instance; its results come back as FavResultEvent.
        mDataModel = FavDataModel.getInstance();
        mDataModel.queryFirstPage();

        AutoUserTrack.CollectPage.createForActivity(this);
        return mTopView;
    }

    /**
     * 我的收藏回调结果
     */
    public void onEvent(FavResultEvent event) {

        // Clears the loading state and ends the refresh animation before any early return, so an
        // error or empty result does not leave the spinner running.
        mDataModel.clearLoadingState();
        mPtrFrameLayout.refreshComplete();
        // The error and empty-data screens apply only to the first page; for later pages the
        // result is applied directly.
        boolean isFirstPage = mDataModel.isFirstPage();
        if (isFirstPage) {
            if (!event.isRequestSuccess) {
                mISViewContainer.onError(DocModel.getInstance().getString("error_network_available"));
                return;
            }
            if (event.mFavResult.mFavItems.isEmpty()) {
                mISViewContainer.onEmptyData(DocModel.getInstance().getString("fav_no_data_tip"));
                return;
            }
        }
        // Stores the server's hasNext flag in the model.
        mDataModel.setHasMore(event.mFavResult.hasNext);
        mISViewContainer.onDataLoaded();
        // Passes the first-page flag along with the result so the adapter can tell a reload from a
        // further page.
        mAdapter.setResult(isFirstPage, event.mFavResult);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 接受删除我的收藏请求事件
     */
    public void onEvent(FavDeleteReqEvent event) {
        // The row position is stored in the delete model.
        FavDeleteDataModel favDeleteDataModel = new FavDeleteDataModel(event.mPos);

        // A digits-only id is sent as nid. Otherwise nid is "0" and the value goes out as
        // spiderId: "123" sends nid=123, and "abc" sends nid=0 with spiderId=abc.
        if (android.text.TextUtils.isDigitsOnly(event.nid)) {
            favDeleteDataModel.appendParams("nid", event.nid);
        } else {
            favDeleteDataModel.appendParams("nid", "0");
            favDeleteDataModel.appendParams("spiderId", event.nid);
        }
        favDeleteDataModel.appendParams("src", "android");
        favDeleteDataModel.queryFirstPage();

        mProgressDialog = ProgressDialog.show(this, "删除收藏商品", "删除中", true);
        mProgressDialog.show();
        // The row is removed locally before the server replies, so the list shrinks whatever the
        // outcome; the FavDeleteEvent handler only reports the result.
        mAdapter.getFavItems().remove(event.mPos);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 删除我的收藏，接口回调
     */
    public void onEvent(FavDeleteEvent event) {
        // Closes the dialog opened by the FavDeleteReqEvent handler.
        mProgressDialog.dismiss();

        String text;
        // Success requires both a completed request and a success flag from the server.
        if (event.isRequestSuccess && event.mFavDeleteResult.isSuccess) {
            text = "删除成功";
        } else {
            text = "删除失败";
        }
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();


    }


    private void initRefresh() {
        mPtrFrameLayout = (PtrFrameLayout) mTopView.findViewById(R.id.fav_ptr_frame);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                mDataModel.queryFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Bases the pull decision on the RecyclerView's scroll state rather than on the
                // content view passed in.
                return super.checkCanDoRefresh(frame, mRecyclerView, header);
            }
        });

        mISViewContainer = (ISViewContainer) mTopView.findViewById(R.id.fav_view_container);
        // Tag for this container; its value does not change.
        mISViewContainer.setDataTag("mFavHomeRecycler");
        mRecyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Despite its name, this holds the first visible position. Any value above 0
                    // means the top row has scrolled off; position 3 shows the button, and
                    // position 0 hides it.
                    int visibleItemCount = mLayoutManager.findFirstVisibleItemPosition();
                    if (visibleItemCount > 0) {
                        mBackToTop.setVisibility(View.VISIBLE);
                    } else {
                        mBackToTop.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onLoadMore(int current_page) {
                // The endless-scroll listener triggers this, and the result returns through
                // FavResultEvent.
                mDataModel.queryNextPage();
            }
        });

        mBackToTop = mTopView.findViewById(R.id.fav_back_to_top);
        mBackToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first row without animating.
                mRecyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here and removal in onPause mean events are delivered only while the
        // activity is in the foreground.
        EventCenter.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventCenter.getInstance().unregister(this);
    }
}
