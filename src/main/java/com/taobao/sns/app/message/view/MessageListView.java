/*
 * Shows a paged message list with two kinds of rows: date title rows and reply rows that open a
 * page when tapped. A load-more footer sits under the rows and shows loading, empty or finished
 * states. When a scroll reaches the bottom and the last result said more pages exist, the list
 * asks the data model for the next page. Each result comes back through notifyDataCome, which
 * replaces the rows on a first page, appends them otherwise, and sets the footer state. init must
 * run before the first scroll callback, because the scroll listener uses both the data model and
 * the back-to-top view it stores.
 */
package com.taobao.sns.app.message.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.message.dao.MessageDataHandle;
import com.taobao.sns.app.message.dao.MessageDataModel;
import com.taobao.sns.app.topic.adater.GridListViewAdapter;
import com.taobao.sns.model.DocModel;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.views.EtaoDraweeView;
import com.taobao.sns.views.base.ISLoadMoreFooterView;

public class MessageListView extends ListView {
    /**
     * Its data list drives row view types and click lookups, and notifyDataCome fills it.
     */
    private ListViewAdater mAdater;
    private ISLoadMoreFooterView mFooterView;
    private MessageDataModel mDataModel;
    private View mBackToTop;
    /**
     * Starts false and is set from each result, so no next-page query is made before the first
     * result arrives.
     */
    private boolean hasMore;

    public MessageListView(Context context) {
        this(context, null);
    }

    public MessageListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        mFooterView = new ISLoadMoreFooterView(getContext());
        // The footer is added before setAdapter below, which older ListView versions require for
        // footers to appear.
        addFooterView(mFooterView);
        mFooterView.setErrorTip(DocModel.getInstance().getString("error_no_content"))
                .setLoadingTip(DocModel.getInstance().getString("base_loading_content"))
                .setEmptyTip(DocModel.getInstance().getString("topic_no_discuss"))
                .setTipLayoutBackground(Color.WHITE);
        // The footer shows the loading state until the first result reaches notifyDataCome.
        mFooterView.onLoading();

        // Uses one column, and a Holder whose newInstance yields a fresh holder for each row.
        mAdater = new ListViewAdater(1, new Holder());
        setAdapter(mAdater);
        setOnScrollListener(mScrollListener);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no header views, the footer row sits at the position equal to the data
                // size, so this guard ignores taps on the footer.
                if (position >= mAdater.getData().size()) {
                    return;
                }
                MessageDataHandle.Item item = mAdater.getData().get(position);
                // Title rows are date separators and open nothing.
                if (!item.isTitle) {
                    PageRouter.getInstance().gotoPage(item.jumpUrl);
                }
            }
        });
    }

    /**
     * View types must lie in the range 0 to getViewTypeCount() minus 1, so these two values fit
     * the count of 2.
     */
    private static final int TIME_TYPE = 0;
    private static final int CONTENT_TYPE = 1;

    class ListViewAdater extends GridListViewAdapter<MessageDataHandle.Item> {

        public ListViewAdater(int column, GridListViewAdapter.ViewHolder holder) {
            super(column, holder);
        }

        @Override
        public int getItemViewType(int position) {
            MessageDataHandle.Item item = getData().get(position);
            if (item.isTitle) {
                return TIME_TYPE;
            } else {
                return CONTENT_TYPE;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }
    }

    /**
     * On idle, shows the back-to-top view whenever the first visible row is past the top. While
     * scrolling, it requests the next page at the bottom.
     */
    private OnScrollListener mScrollListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_IDLE:

                    // For example, position 0 hides the back-to-top view and position 3 shows it.
                    int position = view.getFirstVisiblePosition();
                    if (position > 0) {
                        mBackToTop.setVisibility(VISIBLE);
                    } else {
                        mBackToTop.setVisibility(INVISIBLE);
                    }
                    break;
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    break;
                case OnScrollListener.SCROLL_STATE_FLING:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // This is true when the last visible row is the last row. For example, first 10 +
            // visible 5 >= total 15; total includes the footer.
            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                // With no header views added, the count is 0, so this passes whenever any row,
                // even the footer alone, exists.
                if (totalItemCount > getHeaderViewsCount()) {
                    //reach bottom
                    if (hasMore) {
                        mDataModel.queryNextPage();
                    }
                }
            }
        }
    };

    /**
     * A first page clears the rows before the new items are added. The footer then shows empty on
     * an empty first page, loading on hasMore, and finished otherwise. For example, an empty first
     * page shows empty even when hasMore is true, because that branch is checked first.
     */
    public void notifyDataCome(boolean isFirstPage, MessageDataHandle.Result result) {
        // Updated before the footer branches, so both the footer choice and later onScroll calls
        // use the new value.
        hasMore = result.hasMore;

        if (isFirstPage) {
            mAdater.getData().clear();
        }

        mAdater.getData().addAll(result.mItemList);
        // Called after the data list changes, so the ListView redraws with the new rows.
        mAdater.notifyDataSetChanged();

        if (isFirstPage && result.mItemList.size() == 0) {
            mFooterView.notifyEmptyResult(true);
        } else if (hasMore) {
            mFooterView.setLoadingTip(DocModel.getInstance().getString("load_more_loading"));
            mFooterView.notifyLoading();
        } else {
            mFooterView.notifyLoadFinish();
        }
    }

    /**
     * Must be called before the list scrolls, because mScrollListener uses both fields.
     */
    public void init(MessageDataModel dataModel, View backToTop) {
        mDataModel = dataModel;
        mBackToTop = backToTop;
    }

    /**
     * Holds the child views of one reply row, found once in createView.
     */
    class ReplayHolder {
        public EtaoDraweeView mAvatarImageView;
        public TextView mUserNick;
        public TextView mExtraData;
        public TextView mContent;
        public TextView mReplayTime;
        public EtaoDraweeView mReplayImg;
        public View mTopView;
    }

    class TimeHolder {
        public TextView mTime;
    }

    /**
     * Each holder fills only one of its two sub-holders, chosen by the row's view type in
     * createView. showData switches on the same type, and it works because ListView recycles a row
     * view only for a position of the same view type.
     */
    class Holder extends GridListViewAdapter.ViewHolder<MessageDataHandle.Item> {

        ReplayHolder mReplayHolder;
        TimeHolder mTimeHolder;

        @Override
        public GridListViewAdapter.ViewHolder newInstance() {
            return new Holder();
        }

        @Override
        public View createView(int position, LayoutInflater inflater) {
            View topView;
            // The type picks both the layout to inflate and which sub-holder to fill.
            int type = mAdater.getItemViewType(position);
            if (type == CONTENT_TYPE) {
                mReplayHolder = new ReplayHolder();
                topView = inflater.inflate(R.layout.message_replay_item, null);
                mReplayHolder.mAvatarImageView = (EtaoDraweeView) topView.findViewById(R.id.message_replay_avatar);
                mReplayHolder.mUserNick = (TextView) topView.findViewById(R.id.message_replay_user_nick);
                mReplayHolder.mExtraData = (TextView) topView.findViewById(R.id.message_replay_extra_data);
                mReplayHolder.mContent = (TextView) topView.findViewById(R.id.message_replay_content);
                mReplayHolder.mReplayTime = (TextView) topView.findViewById(R.id.message_replay_time);
                mReplayHolder.mReplayImg = (EtaoDraweeView) topView.findViewById(R.id.message_replay_image);
            } else {
                mTimeHolder = new TimeHolder();
                topView = inflater.inflate(R.layout.message_time_item, null);
                mTimeHolder.mTime = (TextView) topView.findViewById(R.id.message_time);
            }
            return topView;
        }

        @Override
        public void showData(int position, MessageDataHandle.Item data) {
            int type = mAdater.getItemViewType(position);
            if (type == CONTENT_TYPE) {
                // The avatar is loaded from the parsed logo address, and the other fields are set
                // as plain text.
                Uri avataUri = Uri.parse(data.fromUserLogo);
                mReplayHolder.mAvatarImageView.setAnyImageURI(avataUri);
                mReplayHolder.mUserNick.setText(data.fromUserName);
                mReplayHolder.mExtraData.setText(data.title);
                mReplayHolder.mContent.setText(data.mainContent);
                mReplayHolder.mReplayTime.setText(data.displayDate);
            } else {
                // A title row shows only its date.
                mTimeHolder.mTime.setText(data.displayDate);
            }
        }
    }

}
