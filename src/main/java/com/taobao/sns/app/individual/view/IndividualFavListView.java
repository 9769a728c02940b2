package com.taobao.sns.app.individual.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.individual.dao.IndividualFavDataHandle;
import com.taobao.sns.app.individual.dao.IndividualFavDataModel;
import com.taobao.sns.app.topic.TopicActivity;
import com.taobao.sns.app.topic.adater.GridListViewAdapter;
import com.taobao.sns.model.DocModel;
import com.taobao.sns.views.EtaoDraweeView;
import com.taobao.sns.views.base.ISLoadMoreFooterView;

/**
 * The favourite topics of a user. The first page replaces the rows, later pages append; the next
 * page is asked for at the bottom. A tap opens the topic.
 */
public class IndividualFavListView extends ListView {

    private GridListViewAdapter<IndividualFavDataHandle.Item> mAdapter;
    private ISLoadMoreFooterView mFooterView;
    private IndividualFavDataModel mDataModel;

    public IndividualFavListView(Context context) {
        this(context, null);
    }

    public IndividualFavListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooterView = new ISLoadMoreFooterView(getContext());
        addFooterView(mFooterView);
        mFooterView.setErrorTip(DocModel.getInstance().getString("error_no_content"))
                .setLoadingTip(DocModel.getInstance().getString("base_loading_content"))
                .setTipLayoutBackground(Color.WHITE);
        mFooterView.onLoading();
        mAdapter = new GridListViewAdapter<IndividualFavDataHandle.Item>(1, new Holder());
        setAdapter(mAdapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < mAdapter.getData().size()) {
                    TopicActivity.start(mAdapter.getData().get(position).id);
                }
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mDataModel != null && totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    mDataModel.queryNextPage();
                }
            }
        });
    }

    public void init(IndividualFavDataModel dataModel) {
        mDataModel = dataModel;
    }

    public void notifyDataCome(boolean isFirstPage, IndividualFavDataHandle.Result result, String emptyTip) {
        if (isFirstPage) {
            mAdapter.getData().clear();
        }
        mAdapter.getData().addAll(result.mItems);
        mAdapter.notifyDataSetChanged();
        if (isFirstPage && result.mItems.isEmpty()) {
            mFooterView.setEmptyTip(emptyTip);
            mFooterView.notifyEmptyResult(true);
        } else if (result.hasMore) {
            mFooterView.notifyLoading();
        } else {
            mFooterView.notifyLoadFinish();
        }
    }

    public void notifyError() {
        mFooterView.notifyErrorRequest();
    }

    class Holder extends GridListViewAdapter.ViewHolder<IndividualFavDataHandle.Item> {
        private EtaoDraweeView mImage;
        private TextView mTitle;
        private TextView mInfo;

        @Override
        public GridListViewAdapter.ViewHolder newInstance() {
            return new Holder();
        }

        @Override
        public View createView(int index, LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.site_listview_item, null);
            mImage = (EtaoDraweeView) view.findViewById(R.id.site_listview_imageview);
            mTitle = (TextView) view.findViewById(R.id.site_listview_title);
            mInfo = (TextView) view.findViewById(R.id.site_listview_info);
            return view;
        }

        @Override
        public void showData(int index, IndividualFavDataHandle.Item data) {
            if (!TextUtils.isEmpty(data.images)) {
                mImage.setAnyImageURI(Uri.parse(data.images));
            }
            mTitle.setText(data.title);
            mInfo.setText(data.discussNum + "条参与" + "  " + data.displayCreate);
        }
    }
}
