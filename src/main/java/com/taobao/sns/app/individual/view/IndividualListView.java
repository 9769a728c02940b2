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
import com.taobao.sns.app.discuss.DiscussDetailActivity;
import com.taobao.sns.app.individual.dao.IndividualDataHandle;
import com.taobao.sns.app.individual.dao.IndividualDataModel;
import com.taobao.sns.app.topic.adater.GridListViewAdapter;
import com.taobao.sns.model.DocModel;
import com.taobao.sns.views.EtaoDraweeView;
import com.taobao.sns.views.base.ISLoadMoreFooterView;

/**
 * A personal feed list (rows as on the topic page). The first page replaces the rows, later pages
 * append; the next page is asked for at the bottom. A tap opens the discussion.
 */
public class IndividualListView extends ListView {

    private GridListViewAdapter<IndividualDataHandle.FeedItem> mAdapter;
    private ISLoadMoreFooterView mFooterView;
    private IndividualDataModel mDataModel;
    private View mBackToTop;

    public IndividualListView(Context context) {
        this(context, null);
    }

    public IndividualListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooterView = new ISLoadMoreFooterView(getContext());
        addFooterView(mFooterView);
        mFooterView.setErrorTip(DocModel.getInstance().getString("error_no_content"))
                .setLoadingTip(DocModel.getInstance().getString("base_loading_content"))
                .setTipLayoutBackground(Color.WHITE);
        mFooterView.onLoading();
        mAdapter = new GridListViewAdapter<IndividualDataHandle.FeedItem>(1, new Holder());
        setAdapter(mAdapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < mAdapter.getData().size()) {
                    DiscussDetailActivity.start(mAdapter.getData().get(position).id);
                }
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && mBackToTop != null) {
                    mBackToTop.setVisibility(view.getFirstVisiblePosition() > 0 ? VISIBLE : INVISIBLE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mDataModel != null && totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    mDataModel.queryNextPage();
                }
            }
        });
    }

    public void init(IndividualDataModel dataModel, View backToTop) {
        mDataModel = dataModel;
        mBackToTop = backToTop;
        if (backToTop != null) {
            backToTop.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelection(0);
                }
            });
        }
    }

    public void notifyDataCome(boolean isFirstPage, IndividualDataHandle.Result result, String emptyTip) {
        if (isFirstPage) {
            mAdapter.getData().clear();
        }
        mAdapter.getData().addAll(result.mFeedItemList);
        mAdapter.notifyDataSetChanged();
        if (isFirstPage && result.mFeedItemList.isEmpty()) {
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

    class Holder extends GridListViewAdapter.ViewHolder<IndividualDataHandle.FeedItem> {
        private EtaoDraweeView mAvatar;
        private TextView mNick;
        private TextView mTime;
        private TextView mContent;
        private EtaoDraweeView mImage;
        private TextView mCount;

        @Override
        public GridListViewAdapter.ViewHolder newInstance() {
            return new Holder();
        }

        @Override
        public View createView(int index, LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.topic_list_item, null);
            mAvatar = (EtaoDraweeView) view.findViewById(R.id.topic_item_avatar);
            mNick = (TextView) view.findViewById(R.id.topic_item_nick);
            mTime = (TextView) view.findViewById(R.id.topic_item_time);
            mContent = (TextView) view.findViewById(R.id.topic_item_content);
            mImage = (EtaoDraweeView) view.findViewById(R.id.topic_item_image);
            mCount = (TextView) view.findViewById(R.id.topic_item_count);
            return view;
        }

        @Override
        public void showData(int index, IndividualDataHandle.FeedItem data) {
            if (!TextUtils.isEmpty(data.userAvatar)) {
                mAvatar.setAnyImageURI(Uri.parse(data.userAvatar));
            }
            mNick.setText(data.userNick);
            mTime.setText(data.siteName + "  " + data.lastTime);
            mContent.setText(TextUtils.isEmpty(data.title) ? data.content : data.title);
            if (data.imageList.isEmpty()) {
                mImage.setVisibility(GONE);
            } else {
                mImage.setVisibility(VISIBLE);
                mImage.setAnyImageURI(Uri.parse(data.imageList.get(0)));
            }
            mCount.setText(getResources().getString(R.string.topic_item_count, data.diggNum, data.commentNum));
        }
    }
}
