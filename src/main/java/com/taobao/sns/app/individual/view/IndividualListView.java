/*
 * Lists the feed items of a personal page through the paged list base class, using the row layout
 * of the topic page. init links the data model and a back-to-top view. notifyDataCome passes a
 * result's items, has-more flag and empty tip to showPage. The base class calls queryNextPage for
 * more rows and open on a tap, which opens the discussion by id. Each row shows the avatar, nick,
 * site and time, the text, at most the first image, and the like and comment counts.
 */
package com.taobao.sns.app.individual.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.discuss.DiscussDetailActivity;
import com.taobao.sns.app.individual.dao.IndividualDataHandle;
import com.taobao.sns.app.individual.dao.IndividualDataModel;
import com.taobao.sns.app.topic.adater.GridListViewAdapter;
import com.taobao.sns.views.EtaoDraweeView;
import com.taobao.sns.views.base.ISPagedListView;

/**
 * A personal feed list (rows as on the topic page). The first page replaces the rows, later pages
 * append; the next page is asked for at the bottom. A tap opens the discussion.
 */
public class IndividualListView extends ISPagedListView<IndividualDataHandle.FeedItem> {

    /**
     * Null until init, and queryNextPage does nothing before then.
     */
    private IndividualDataModel mDataModel;

    public IndividualListView(Context context) {
        this(context, null);
    }

    public IndividualListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridListViewAdapter.ViewHolder<IndividualDataHandle.FeedItem> newHolder() {
        return new Holder();
    }

    @Override
    protected void open(IndividualDataHandle.FeedItem item) {
        DiscussDetailActivity.start(item.id);
    }

    @Override
    protected void queryNextPage() {
        if (mDataModel != null) {
            mDataModel.queryNextPage();
        }
    }

    public void init(IndividualDataModel dataModel, View backToTop) {
        mDataModel = dataModel;
        // mBackToTop belongs to the base class and is set even when null. Only a non-null view
        // gets the click that jumps to the first row.
        mBackToTop = backToTop;
        if (backToTop != null) {
            backToTop.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 0 is the list's first row, so a tap jumps straight to the top
                    // without smooth scrolling.
                    setSelection(0);
                }
            });
        }
    }

    public void notifyDataCome(boolean isFirstPage, IndividualDataHandle.Result result, String emptyTip) {
        showPage(isFirstPage, result.mFeedItemList, result.hasMore, emptyTip);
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
            // A feed item with an empty title shows its content text instead.
            mContent.setText(TextUtils.isEmpty(data.title) ? data.content : data.title);
            // imageList must not be null here, and only its first image is shown. VISIBLE is set
            // again in the other branch because an earlier call on the same holder may have hidden
            // the view.
            if (data.imageList.isEmpty()) {
                mImage.setVisibility(GONE);
            } else {
                mImage.setVisibility(VISIBLE);
                mImage.setAnyImageURI(Uri.parse(data.imageList.get(0)));
            }
            // The two counts fill the topic_item_count format string in this order: likes first,
            // then comments.
            mCount.setText(getResources().getString(R.string.topic_item_count, data.diggNum, data.commentNum));
        }
    }
}
