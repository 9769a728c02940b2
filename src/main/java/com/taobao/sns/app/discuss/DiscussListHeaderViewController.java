/*
 * Builds the header of a discussion detail list and keeps it in step with events: author, site
 * name, body and digg users. displayDiscussDataEvent fills the header only from first-page events
 * and records the topic and discussion ids. Event handlers bound to the context react to digg and
 * set-top events for that same discussion id. Until a first page has been shown, mDiscussId is
 * empty and both handlers ignore everything. updatePos forwards scroll offsets to the body view.
 */
package com.taobao.sns.app.discuss;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.ISBaseApplication;
import com.taobao.sns.app.admin.SetTopDiscussDataEvent;
import com.taobao.sns.app.discuss.event.DiscussDataEvent;
import com.taobao.sns.app.discuss.event.DiscussDiggDataEvent;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.event.SimpleEventHandler;
import com.taobao.sns.views.UserInfoView;
import com.taobao.sns.views.detail.DiscussDetailView;

public class DiscussListHeaderViewController {
	private View mView;
	private UserInfoView mAuthorView;
	private DiscussDetailView mDiscussDetailView;
	private View mDiggerViewSP;
	private DiggerView mDiggerView;
	private TextView mDiscussSiteName;

	/**
	 * Last scroll position given to updatePos; nothing in this class reads it.
	 */
	private int mLastPos;
	private String mTopicId;
	private String mDiscussId;

	/**
	 * First-page data, kept so set-top events can flip its top flag later.
	 */
	private DiscussData mDiscussData;

	public DiscussListHeaderViewController(Context context) {
		View view = View.inflate(context, R.layout.is_views_discuss_detail_header_view, null);
		mAuthorView = (UserInfoView) view.findViewById(R.id.discuss_detail_author);
		mDiscussSiteName = (TextView) view.findViewById(R.id.discuss_site_name);
		mDiscussDetailView = (DiscussDetailView) view.findViewById(R.id.discuss_detail_topic_detail);
		mDiggerViewSP = view.findViewById(R.id.discuss_detail_digger_sp);
		mDiggerView = (DiggerView) view.findViewById(R.id.discuss_detail_digger);
		mView = view;

		// Both handlers require a non-empty mDiscussId that equals the event's id, so events for
		// other discussions, or events arriving before the first page, do nothing.
		EventCenter.bindContainerAndHandler(context, new SimpleEventHandler() {
			public void onEvent(DiscussDiggDataEvent event) {
				if (!TextUtils.isEmpty(mDiscussId) && event.discussId.equals(mDiscussId)) {
					mDiggerView.processDiggEvent(event);
					// The digg row and its separator are visible only while the count is above
					// zero; an undigg that takes the count from 1 to 0 hides both.
					if (mDiggerView.getDigNum() <= 0) {
						mDiggerViewSP.setVisibility(View.GONE);
						mDiggerView.setVisibility(View.GONE);
					} else {
						mDiggerViewSP.setVisibility(View.VISIBLE);
						mDiggerView.setVisibility(View.VISIBLE);
					}
				}
			}

			public void onEvent(SetTopDiscussDataEvent event) {
				if (!TextUtils.isEmpty(mDiscussId) && event.discussId.equals(mDiscussId)) {
					// cancel true sets top to false, which clears the author tag; cancel false
					// restores the pinned label.
					mDiscussData.top = !event.cancel;
					mAuthorView.setTag(mDiscussData.top ? ISBaseApplication.context.getString(R.string.is_pop_up) : null);//需要置顶标签

				}
			}
		});
	}

	public void displayDiscussDataEvent(DiscussDataEvent event) {

		// 只有首页数据携带话题详情
		if (event.isFirstPage) {
			// Later pages carry no discussData, so this block runs only for the first page.
			mDiscussData = event.discussData;
			this.mTopicId = event.discussData.topicId;
			this.mDiscussId = event.discussData.discussId;
			mDiscussSiteName.setText(event.discussData.siteName);
			mDiscussDetailView.setDiscussData(mTopicId, mDiscussId);
			mAuthorView.display(event.discussData.userInfo, event.discussData.userDes);

			mAuthorView.setTag(event.discussData.top ? ISBaseApplication.context.getString(R.string.is_pop_up) : null);//需要置顶标签

			mDiscussDetailView.displayDiscussDataEvent(event);

			// With zero diggers the digger list is never filled, and the row and separator are
			// hidden.
			if (event.discussData.diggerNum > 0) {
				mDiggerView.displayDiscussDataEvent(event.digestUserList, event.discussData.diggerNum);
				mDiggerViewSP.setVisibility(View.VISIBLE);
				mDiggerView.setVisibility(View.VISIBLE);
			} else {
				mDiggerViewSP.setVisibility(View.GONE);
				mDiggerView.setVisibility(View.GONE);
			}

		}
	}

	public void updatePos(int pos) {
		if (mDiscussDetailView != null) {
			mLastPos = pos;

			// Converts the list scroll position into a negative offset that includes the author
			// view; pos 100 with an 80-pixel author view gives -180.
			mDiscussDetailView.updatePos(0 - pos - mAuthorView.getHeight());
		}
	}

	public View getView() {
		return mView;
	}

}
