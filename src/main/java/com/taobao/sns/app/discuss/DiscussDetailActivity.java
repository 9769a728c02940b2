/*
 * Shows one discussion: a header with the post, a paged list of comments with pull-to-refresh and
 * load-more, and a bottom bar for commenting, liking and sharing. createContentView builds the
 * views, binds the event handlers and then asks for the first page. Results come back as events
 * through EventCenter and are filtered by the discussion id. The adapter reads the data model's
 * ListPageInfo directly, so the handlers change that list and then notify the adapter. Post data,
 * the menu factory and the bottom bar are filled when the first page arrives.
 */
package com.taobao.sns.app.discuss;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.activity.ISTitleBaseActivity;
import com.taobao.sns.app.comment.CommentClickDataEvent;
import com.taobao.sns.app.comment.CommentDeleteDataEvent;
import com.taobao.sns.app.comment.CommentListItem;
import com.taobao.sns.app.comment.CommentListItemViewHolder;
import com.taobao.sns.app.comment.CommentPostDataEvent;
import com.taobao.sns.app.discuss.event.DiscussDataEvent;
import com.taobao.sns.app.discuss.event.DiscussDeleteDataEvent;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.event.SimpleEventHandler;
import com.taobao.sns.model.DocModel;
import com.taobao.sns.moreAction.CommentMoreActionItemFactory;
import com.taobao.sns.moreAction.DiscussMoreActionItemFactory;
import com.taobao.sns.moreAction.MoreActionItemFactory;
import com.taobao.sns.moreAction.MoreActionViewController;
import com.taobao.sns.router.AppPageInfo;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.UiUtils;
import com.taobao.sns.views.base.ISLoadMoreFooterView;
import com.taobao.sns.views.base.ISLoadMoreListViewContainer;
import com.taobao.sns.views.base.ISPtrFrameLayout;
import com.taobao.sns.views.base.ISViewContainer;
import com.taobao.sns.views.detail.DiscussBottomView;
import com.taobao.sns.views.detail.DiscussDetailView;

import in.srain.cube.request.JsonData;
import in.srain.cube.views.list.ListPageInfo;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.ref.WeakReference;

/**
 * 帖子详情
 */
public class DiscussDetailActivity extends ISTitleBaseActivity {


    /**
     * These query keys are written by the static start methods and read back in createContentView.
     */
    private static final String KEY_OPEN_COMMENT = "go_to_comment";
    private static final String KEY_DISCUSS_ID = "id";
    /**
     * The handler is static and holds the activity only weakly, so a queued message does not keep
     * a closed activity alive. Once the activity is gone, messages are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DiscussDetailActivity> mActivity;

        public MyHandler(DiscussDetailActivity activity) {
            mActivity = new WeakReference<DiscussDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity == null || mActivity.get() == null) {
                return;
            }
            // Only INVALIDATE_FLAG redraws the bottom view.
            if (msg.what == INVALIDATE_FLAG) {
                if (mActivity.get().mDiscussBottomView != null) {
                    mActivity.get().mDiscussBottomView.invalidate();
                }
            }
        }
    }


    /**
     * Opens this page through the router, with only the discussion id.
     */
    public static void start(String discussId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DISCUSS_ID, discussId);
        PageRouter.getInstance().gotoPage(AppPageInfo.PAGE_DISCUSS_DETAIL, bundle);
    }

    /**
     * 开页，并定位到评论
     *
     * @param discussId
     */
    public static void startThenOpenComment(String discussId) {
        // Also sets the flag that makes the first loaded page scroll to the comments.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DISCUSS_ID, discussId);
        bundle.putBoolean(KEY_OPEN_COMMENT, true);
        PageRouter.getInstance().gotoPage(AppPageInfo.PAGE_DISCUSS_DETAIL, bundle);
    }

    /**
     * 讨论id
     */
    private String mDiscussId;
    /**
     * 是否进入详情页就定位到评论
     */
    private boolean mGoToOpenComment = false;
    /**
     * 初始化是否已经跳转至评论
     */
    private boolean mHaveGoToCommentAfterInit = false;
    /**
     * 详情listView
     */
    private ListView mListView;
    /**
     * PTR 下拉刷新
     */
    private ISPtrFrameLayout mPtrFrameLayout;
    /**
     * 详情VIew 控制器
     */
    private DiscussListHeaderViewController mHeaderViewController;
    /**
     * 详情页数据加载
     */
    private DiscussDetailDataModel mDataModel;
    /**
     * 详情适配器
     */
    private PagedListViewDataAdapter<CommentListItem> mListViewDataAdapter;
    /**
     * 详情 Bottom View
     */
    private DiscussBottomView mDiscussBottomView;
    /**
     * 视图容器
     */
    private ISViewContainer mISViewContainer;
    /**
     * 上拉加载更多
     */
    private ISLoadMoreListViewContainer mLoadMoreListViewContainer;
    /**
     * 帖子数据
     */
    private DiscussData mDiscussData;
    /**
     * The first-page branch of the DiscussDataEvent handler uses this field without a null check,
     * so it must exist before that event arrives.
     */
    private DiscussMoreActionItemFactory mDiscussMoreActionItemFactory;
    private static final int INVALIDATE_FLAG = 1;
    private Handler mHandler = new MyHandler(this);



    @Override
    public MoreActionItemFactory getMoreActionItemFactory() {
        // Each call creates a new factory and replaces the field. The data handler updates only
        // the most recent one.
        mDiscussMoreActionItemFactory = new DiscussMoreActionItemFactory(this);
        return mDiscussMoreActionItemFactory;
    }

    @Override
    public View createContentView(Bundle savedInstanceState) {
        //初始化UT
        AutoUserTrack.DiscussPage.createForActivity(this);

        setHeaderTitle(R.string.is_title_discuss_list);
        // 初始化参数
        mDiscussId = getQueryData().optString(KEY_DISCUSS_ID, "1");//默认为1
        mGoToOpenComment = getQueryData().optBoolean(KEY_OPEN_COMMENT, false);

        // The model is created before the views because the refresh, load-more and adapter setup
        // below all use it.
        mDataModel = new DiscussDetailDataModel(mDiscussId);
        // 构建View
        View view = getLayoutInflater().inflate(R.layout.activity_discuss_detail, null);

        // 下拉刷新
        mPtrFrameLayout = (ISPtrFrameLayout) view.findViewById(R.id.discuss_detail_ptr_frame);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh reloads the first page. The spinner is stopped in the DiscussDataEvent
                // handler.
                mDataModel.queryFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The list is passed as the content view, so pull-to-refresh starts only when the
                // list itself is scrolled to the top.
                return super.checkCanDoRefresh(frame, mListView, header);
            }
        });

        // 数据处于不同状态的 View container
        mISViewContainer = (ISViewContainer) view.findViewById(R.id.discuss_detail_view_container);
        // This tag ties the container's loading and error states to the model's requests.
        mISViewContainer.setDataTag(DiscussDetailDataModel.getDataTag());

        // SNS Bussiness View
        mHeaderViewController = new DiscussListHeaderViewController(this);

        // 构建PagedListViewDataAdapter, 传入ViewHolder的class
        mListViewDataAdapter = new PagedListViewDataAdapter<CommentListItem>();
        mListViewDataAdapter.setViewHolderClass(this, CommentListItemViewHolder.class);

        // 设置PagedListViewDataAdapter的数据源
        mListViewDataAdapter.setListPageInfo(mDataModel.getListPageInfo());

        // 数据列表的View
        mListView = (ListView) view.findViewById(R.id.discuss_detail_load_more_list);
        // The post header is added first and the comment title second (below). Both headers come
        // before the comments, and both must be added before setAdapter.
        mListView.addHeaderView(mHeaderViewController.getView());
        mListView.setLongClickable(true);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // With the two headers added here, list position 5 maps to comment index 3.
                int headCount = mListView.getHeaderViewsCount();
                int index = position - headCount;
                CommentListItem item;
                // Long presses on headers or the footer fall outside this range and return false,
                // so they are not consumed.
                if (index >= 0 && index < mListViewDataAdapter.getCount()) {
                    item = mListViewDataAdapter.getItem(index);
                    // Only the owner branch stores the adapter index on the item. That is the
                    // index the comment-delete handler later removes. Otherwise the same menu is
                    // shown.
                    if (item.isOwner) {
                        item.index = index;
                        CommentMoreActionItemFactory menuFactory = new CommentMoreActionItemFactory(DiscussDetailActivity.this);
                        menuFactory.setCommentData(item);
                        MoreActionViewController.renderDialog(view, menuFactory);
                    } else {
                        CommentMoreActionItemFactory menuFactory = new CommentMoreActionItemFactory(DiscussDetailActivity.this);
                        menuFactory.setCommentData(item);
                        MoreActionViewController.renderDialog(view, menuFactory);
                    }
                    return true;
                }

                return false;
            }
        });


        // 上拉加载更多 Layout
        mLoadMoreListViewContainer = (ISLoadMoreListViewContainer) view.findViewById(R.id.discuss_detail_load_more_list_container);

        // 使用默认的footer view
        mLoadMoreListViewContainer.useDefaultFooter();
        // 评论title
        View commentTitleView = getLayoutInflater().inflate(R.layout.is_views_discuss_comment_title, null);
        mListView.addHeaderView(commentTitleView);

        final ISLoadMoreFooterView footerView = mLoadMoreListViewContainer.getFooterView();
        footerView.getContentView().setBackgroundColor(Color.WHITE);
        // Text shown in the footer when the comment list is empty.
        mLoadMoreListViewContainer.getFooterView().setEmptyTip(DocModel.getInstance().getString("comment_list_empty"));

        mLoadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Loading more asks the model for the next page. The result comes back as a
                // DiscussDataEvent.
                mDataModel.queryNextPage();
            }
        });

        mLoadMoreListViewContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Starting a drag clears focus, for example from a text input, so it does not keep
                // focus while the list scrolls.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    // 滚动时清除焦点
                    View v = getCurrentFocus();
                    if (v != null) {
                        v.clearFocus();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header controller gets the top offset of the first visible child on every
                // scroll callback.
                int top = mListView.getChildAt(0).getTop();
                mHeaderViewController.updatePos(top);
            }
        });

        // discussBottomView
        mDiscussBottomView = (DiscussBottomView) view.findViewById(R.id.discuss_detail_discuss_bottom_view);
        mDiscussBottomView.setFrom(2);

        // The handlers are bound to this activity. Each handler acts only on events whose
        // discussion id matches mDiscussId.
        EventCenter.bindContainerAndHandler(this, new SimpleEventHandler() {
            @SuppressWarnings("unused")
            public void onEvent(DiscussDeleteDataEvent event) {
                // When this post is deleted, a toast is shown and the page closes.
                if (mDiscussId.equals(event.discussId)) {
                    UiUtils.showToast("删除完成");
                    DiscussDetailActivity.this.finish();
                }
            }

            public void onEvent(CommentClickDataEvent event) {
                if (mDiscussId.equals(event.commentListItem.discussId)) {
                    //点击评论 调起评论框
                    CommentListItem item = event.commentListItem;
                    // Tapping a comment opens the comment input as a reply to that comment's
                    // author.
                    mDiscussBottomView.openCommentViewThenCommentTo(item.commentId, item.postUser);
                }
            }

            @SuppressWarnings("unused")
            public void onEvent(CommentDeleteDataEvent event) {
                if (event.isSuccess && mDiscussId.equals(event.discussId)) {
                    ListPageInfo listPageInfo = mDataModel.getListPageInfo();
                    // Removes by the index carried in the event, which matches the adapter index
                    // stored on long press. The footer is then told whether the list is empty and
                    // whether more pages remain.
                    listPageInfo.getDataList().remove(event.index);
                    mLoadMoreListViewContainer.loadMoreFinish(listPageInfo.isEmpty(), listPageInfo.hasMore());
                    mListViewDataAdapter.notifyDataSetChanged();
                }
            }

            @SuppressWarnings("unused")
            public void onEvent(CommentPostDataEvent event) {
                if (event.success && mDiscussId.equals(event.commentListItem.discussId)) {
                    ListPageInfo listPageInfo = mDataModel.getListPageInfo();
                    // A new comment goes to the front of the list.
                    listPageInfo.getDataList().add(0, event.commentListItem);
                    mLoadMoreListViewContainer.loadMoreFinish(listPageInfo.isEmpty(), listPageInfo.hasMore());
                    mListViewDataAdapter.notifyDataSetChanged();

                    // 若为网页类型，不自动跳转列表
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mDiscussData != null && mDiscussData.type != DiscussData.TYPE_WEB_CONTENT) {
                                mListView.setSelection(mListView.getHeaderViewsCount());
                            }
                        }
                    }, 200);
                }
            }


            public void onEvent(DiscussDataEvent event) {
                if (mDiscussId.equals(event.discussId)) {
                    // The refresh spinner is stopped on both success and failure.
                    mPtrFrameLayout.refreshComplete();

                    if (!event.success) {
                        // A failed load shows its error message in the load-more footer.
                        mLoadMoreListViewContainer.loadMoreError(0, event.getErrorMessage());
                    } else {
                        // Discuss 加载成功
                        mISViewContainer.onDataLoaded();

                        mHeaderViewController.displayDiscussDataEvent(event);

                        mListViewDataAdapter.notifyDataSetChanged();
                        ListPageInfo listPageInfo = mDataModel.getListPageInfo();
                        mLoadMoreListViewContainer.loadMoreFinish(listPageInfo.isEmpty(), listPageInfo.hasMore());
                        // First-page work: the bottom view is invalidated through a queued
                        // message. The post data is stored. The menu factory gets the post with
                        // -1. The bottom bar gets the ids, counts and like state. Sharing fields
                        // are read from the post's share JSON.
                        if (event.isFirstPage) {
                            Message m = Message.obtain();
                            m.what = INVALIDATE_FLAG;
                            mHandler.sendMessage(m);
                            DiscussData discussData = event.discussData;
                            mDiscussData = discussData;
                            //更新菜单数据
                            mDiscussMoreActionItemFactory.setDiscussData(discussData, -1);
                            mDiscussBottomView.setDiscussData(discussData.topicId, discussData.discussId,
                                    discussData.commentNum, discussData.diggerNum, discussData.digged);
                            // 提取分享数据
                            JsonData shareData = discussData.shareData;
                            //更新服务器分享信息
                            mDiscussBottomView.setShareData(shareData.optString("title"),
                                    shareData.optString("content"), shareData.optString("url"), shareData.optString("images"));
                        }

                        //初始化赋值之后才考虑 需要跳转到评论Item
                        if (event.isFirstPage && mGoToOpenComment && !mHaveGoToCommentAfterInit) {
                            mHaveGoToCommentAfterInit = true;
                            mListView.setSelection(mListView.getHeaderViewsCount());//对焦到评论入口
                        }
                    }
                }
            }

            // This handler is empty, so resize events from the detail view are received but not
            // acted on.
            public void onEvent(DiscussDetailView.DiscussDetailViewResizeEvent event) {

            }

        }).showToastErrorTipForTheseDataTags(new String[]{
                SimpleEventHandler.dataTagForAddComment(mDiscussId)
        });
        // The adapter is set only after both headers are added. Older Android versions of ListView
        // require headers before setAdapter.
        mListView.setAdapter(mListViewDataAdapter);


        // 第一次自动加载
        mDataModel.queryFirstPage();

        return view;
    }

}
