/*
 * Carries one discussion detail response to its listeners. discussData and digestUserList are set
 * only when isFirstPage is true; failure events set just discussId.
 */
package com.taobao.sns.app.discuss.event;

import com.taobao.sns.app.comment.CommentListData;
import com.taobao.sns.app.discuss.DiscussData;
import com.taobao.sns.app.user.UserInfoItem;
import com.taobao.sns.event.ISBaseEvent;

import java.util.List;

/**
 * 讨论详情页
 */
public class DiscussDataEvent extends ISBaseEvent {
	public DiscussData discussData;
	public CommentListData commentListData;
	public List<UserInfoItem> digestUserList;
	public String discussId;
	public boolean isFirstPage = false;

}
