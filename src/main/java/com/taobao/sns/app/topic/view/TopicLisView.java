/*
 * Shows one sort's discussions through the ISPagedListView base, binding rows with Holder and
 * tying paging to the TopicDataModel instance for mSort. init must set the sort first: before
 * that, queryNextPage does nothing. notifyData looks up the model by the sort, records the
 * result's hasMore on it, and hands the items to showPage with the first-page flag read from that
 * model.
 */
package com.taobao.sns.app.topic.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.discuss.DiscussDetailActivity;
import com.taobao.sns.app.individual.IndividualActivity;
import com.taobao.sns.app.topic.adater.GridListViewAdapter;
import com.taobao.sns.app.topic.dao.TopicDataModel;
import com.taobao.sns.app.topic.dao.TopicMtopHandler;
import com.taobao.sns.model.DocModel;
import com.taobao.sns.views.EtaoDraweeView;
import com.taobao.sns.views.base.ISPagedListView;

/**
 * Discussions of one sort of a topic. The first page replaces the rows, later pages append; the
 * next page is asked for when the bottom comes into view while the sort's model has more. A tap
 * on a row opens the discussion, a tap on the avatar the author's page.
 */
public class TopicLisView extends ISPagedListView<TopicMtopHandler.SiteItem> {

    /**
     * Key of this list's TopicDataModel; null until init is called.
     */
    private String mSort;

    public TopicLisView(Context context) {
        this(context, null);
    }

    public TopicLisView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridListViewAdapter.ViewHolder<TopicMtopHandler.SiteItem> newHolder() {
        return new Holder();
    }

    @Override
    protected void open(TopicMtopHandler.SiteItem item) {
        DiscussDetailActivity.start(item.id);
    }

    @Override
    protected void queryNextPage() {
        // Without a sort there is no model to ask, so the request is skipped.
        if (mSort != null) {
            TopicDataModel.getInstance(mSort).queryNextPage();
        }
    }

    public void init(String sort, View backToTop) {
        mSort = sort;
        // The back-to-top view is stored in the base class's field.
        mBackToTop = backToTop;
    }

    public void notifyData(TopicMtopHandler.SiteResult result) {
        TopicDataModel dataModel = TopicDataModel.getInstance(mSort);
        // The model's hasMore is overwritten by every result, whether first page or not, and is
        // also passed to showPage.
        dataModel.hasMore = result.hasMore;
        // The DocModel string under topic_no_discuss is passed along for showPage to use.
        showPage(dataModel.isFirstPage(), result.mSiteItemList, result.hasMore,
                DocModel.getInstance().getString("topic_no_discuss"));
    }

    public void topicDelete(int index) {
        // Out-of-range indexes are ignored, so a delete for a row that is already gone does
        // nothing.
        if (index >= 0 && index < mAdapter.getData().size()) {
            mAdapter.getData().remove(index);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each instance holds the views of one row; newInstance gives every row its own Holder so
     * these fields are never shared between rows.
     */
    class Holder extends GridListViewAdapter.ViewHolder<TopicMtopHandler.SiteItem> {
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
            // Views are looked up once here and reused on every showData for this row.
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
        public void showData(int index, final TopicMtopHandler.SiteItem data) {
            // An empty avatar URL skips setAnyImageURI, so the view keeps whatever it showed
            // before.
            if (!TextUtils.isEmpty(data.userAvatar)) {
                mAvatar.setAnyImageURI(Uri.parse(data.userAvatar));
            }
            // The listener is set again on every bind so that it captures the current item's
            // userId.
            mAvatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IndividualActivity.startForClick(data.userId);
                }
            });
            mNick.setText(data.userNick);
            mTime.setText(data.displayGmtCreate);
            // The title is shown when present, otherwise the body text.
            mContent.setText(TextUtils.isEmpty(data.title) ? data.content : data.title);
            // Only the first image is shown, and the image view is hidden when the item has none.
            if (data.mImageList.isEmpty()) {
                mImage.setVisibility(GONE);
            } else {
                mImage.setVisibility(VISIBLE);
                mImage.setAnyImageURI(Uri.parse(data.mImageList.get(0)));
            }
            // diggNum and commentNum fill the topic_item_count string, in that order.
            mCount.setText(getResources().getString(R.string.topic_item_count, data.diggNum, data.commentNum));
        }
    }
}
