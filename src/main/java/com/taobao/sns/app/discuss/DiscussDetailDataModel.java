/*
 * Loads one discussion's detail page, with comments in pages of 20, and broadcasts each result as
 * an event. The paging base class calls doQueryData, which runs queryData. queryData builds a
 * request from the current start offset and page size. Its handler parses the JSON into a
 * DiscussDataEvent, adding the discussion body and digg users only on the first page. It then
 * hands the comments to setRequestResult and posts the event through EventCenter. The static digg
 * method sends a digg or undigg request and posts a DiscussDiggDataEvent when it finishes.
 */
package com.taobao.sns.app.discuss;

import com.taobao.sns.app.comment.CommentListData;
import com.taobao.sns.app.comment.CommentListItem;
import com.taobao.sns.app.discuss.event.DiscussDataEvent;
import com.taobao.sns.app.discuss.event.DiscussDiggDataEvent;
import com.taobao.sns.app.user.UserInfoItem;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.ISCacheAbleRequest;
import com.taobao.sns.request.ISSimpleRequest;
import com.taobao.sns.views.detail.DiscussBottomView;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.CacheAbleRequestHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestJsonHandler;
import in.srain.cube.views.list.ListPageInfo;
import in.srain.cube.views.list.PagedListDataModel;

public class DiscussDetailDataModel extends PagedListDataModel<CommentListItem> {

	/**
	 * Discussion id, sent as the "id" query value, appended to the cache key and copied into every
	 * event this model posts.
	 */
	private String mDiscussId;

	public DiscussDetailDataModel(String discussId) {
		mDiscussId = discussId;
		// Page size 20, sent as the "n" query value.
		mListPageInfo = new ListPageInfo<CommentListItem>(20);
	}

	/**
	 * Prefix for the cache key and the request tag; for id "123" the key becomes
	 * "DiscussDetailDataModel123".
	 */
	public static String getDataTag() {
		return "DiscussDetailDataModel";
	}

	/**
	 * The event carries the digged flag as passed in, so it records the state before the toggle,
	 * plus the view that started it. It is posted only from onRequestFinish.
	 */
	public static void digg(String id, final DiscussBottomView tabView, final boolean digged) {
		final DiscussDiggDataEvent event = new DiscussDiggDataEvent();
		event.discussId = id;
		event.digged = digged;
		event.view = tabView;
        RequestJsonHandler handler = new RequestJsonHandler() {

            @Override
            public void onRequestFail(FailData failData) {
            }

            @Override
            public void onRequestFinish(JsonData result) {
                EventCenter.getInstance().post(event);
            }
        };

        ISSimpleRequest<JsonData> mSimpleRequest = new ISSimpleRequest<JsonData>();
        mSimpleRequest.setApiInfo(ApiInfo.API_DIGG_ACTION);
        mSimpleRequest.setRequestHandler(handler);
        // For example, digged true sends act "0" to cancel the digg, and digged false sends "1" to
        // add one.
        String act = digged ? "0" : "1"; //1-顶，0-取消顶
        RequestData requestData = mSimpleRequest.getRequestData();
        requestData.addQueryData("obj_id", id);
        requestData.addQueryData("act", act);
        mSimpleRequest.send();

    }

	private void queryData() {
		// Fixed when the request is built, so the handler parses the response using the page state
		// at send time.
		final boolean isFirstPage = mListPageInfo.getStart() == 0;
		CacheAbleRequestHandler<DiscussDataEvent> handler = new CacheAbleRequestDefaultHandler<DiscussDataEvent>() {

			@Override
			public DiscussDataEvent processOriginData(JsonData jsonData) {
				DiscussDataEvent event = null;
				// A null or empty response leaves event null, and that null is what gets returned.
				if (jsonData != null && jsonData.length() != 0) {
					JsonData data = jsonData.optJson("data");

					event = new DiscussDataEvent();
					event.discussId = mDiscussId;

					event.isFirstPage = isFirstPage;
					// 处理首页（话题详情及点赞用户）
					if (isFirstPage) {
						// Only first-page responses are read for "items" into DiscussData and
						// "diggs" into the user list; on later pages these fields stay null.
						JsonData discussJson = data.optJson("items");
						event.discussData = new DiscussData(discussJson);
						event.digestUserList = UserInfoItem.listFromJson(data.optJson("diggs"));
					}

					// 处理评论列表
					JsonData commentsJsonData = data.optJson("comments");

					CommentListData commentListData = new CommentListData(commentsJsonData);
					event.commentListData = commentListData;
					event.success = true;

				}
				return event;
			}

			@Override
			public void onRequestFail(FailData failData) {
				// Marks the paging request as failed, then posts a failure event that carries only
				// the discussion id so listeners can match it.
				setRequestFail();
				DiscussDataEvent event = new DiscussDataEvent();
				event.discussId = mDiscussId;
				event.setFailData(failData).post();
			}

			@Override
			public void onCacheData(DiscussDataEvent event, boolean stale) {
				super.onCacheData(event, stale);
			}

			@Override
            public void onCacheAbleRequestFinish(DiscussDataEvent event, CacheAbleRequest.ResultType responseFrom, boolean nullData) {

				// Passes the parsed comments and the hasMore flag to the paging base class before
				// listeners receive the event.
				setRequestResult(event.commentListData.commentList, event.commentListData.hasMore);
				EventCenter.getInstance().post(event);
			}
		};

		ISCacheAbleRequest<DiscussDataEvent> request = new ISCacheAbleRequest<DiscussDataEvent>();
		request.setCacheAbleRequestHandler(handler);
		request.setApiInfo(ApiInfo.API_SITE_DETAIL);

		String cacheKey = getDataTag() + mDiscussId;
		// Cache time of 600, keyed per discussion through the tag-plus-id key.
		request.setCacheTime(600).setCacheKey(cacheKey).setDisableCache(true);

		RequestData data = request.getRequestData();
		data.setTag(cacheKey);
		data.addQueryData("id", mDiscussId);
		// "s" is the start offset of the page and "n" is how many comments to return.
		data.addQueryData("s", mListPageInfo.getStart());
		data.addQueryData("n", mListPageInfo.getNumPerPage());

		// 增加一个last_id，是已加载列表里最后一条评论的id
		if (!mListPageInfo.isEmpty() && !isFirstPage) {
			// Only sent after the first page and when comments are loaded; with 20 loaded, the
			// item at index 19 supplies the id.
			data.addQueryData("last_id", mListPageInfo.getItem(mListPageInfo.getListLength() - 1).commentId);
		}

		// Replaces the cache-key tag set earlier, so the request goes out tagged with the bare
		// "DiscussDetailDataModel".
		data.setTag(getDataTag());
		request.send();
	}

	@Override
	protected void doQueryData() {
		// Every page load, first or next, goes through queryData.
		queryData();
	}

}
