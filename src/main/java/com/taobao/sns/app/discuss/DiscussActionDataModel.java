/*
 * Deletes a discussion. deleteDiscuss first makes sure a user is logged in, then doDeleteDiscuss
 * posts the id to the topic-delete API. The outcome is reported by posting a
 * DiscussDeleteDataEvent that carries the caller's list index and the discussion id, so screens
 * can drop the row or close.
 */
package com.taobao.sns.app.discuss;

import com.taobao.sns.app.discuss.event.DiscussDeleteDataEvent;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.ISSimpleRequest;
import com.taobao.sns.user.UserDataModel;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

/**
 * Discuss动作相关：删除
 *
 */
public class DiscussActionDataModel {

	public static void deleteDiscuss(final int index, final String  discussId) {
		// The request is sent only from the login check's callback, not directly.
		UserDataModel.getInstance().checkLogin(new Runnable() {
			@Override
			public void run() {
				doDeleteDiscuss(index, discussId);
			}
		});
	}

	private static void doDeleteDiscuss(final int index, final String discussId) {
		// One event object is created per call and filled by both the success path and the failure
		// path.
		final DiscussDeleteDataEvent event = new DiscussDeleteDataEvent();
		event.index = index;
		event.discussId = discussId;

		RequestHandler<DiscussDeleteDataEvent> handler = new RequestHandler<DiscussDeleteDataEvent>() {
			@Override
			public DiscussDeleteDataEvent processOriginData(JsonData source) {
				// Any response that reaches parsing counts as success. The same event is returned
				// so that onRequestFinish posts it.
				event.success = true;
				return event;
			}

			@Override
			public void onRequestFail(FailData failData) {
				// The failure path posts the event itself, with the failure data attached.
				event.setFailData(failData).post();
			}

			@Override
			public void onRequestFinish(DiscussDeleteDataEvent event) {
				EventCenter.getInstance().post(event);
			}
		};

		ISSimpleRequest<DiscussDeleteDataEvent> request = new ISSimpleRequest<DiscussDeleteDataEvent>();
		request.setApiInfo(ApiInfo.API_TOPIC_DELETE);
		request.setRequestHandler(handler);
		request.getRequestData().addPostData("id", discussId);
		request.send();
	}
}
