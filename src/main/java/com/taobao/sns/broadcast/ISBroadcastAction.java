/*
 * String constants that name the kinds of broadcast event, so that code sending an event and code
 * receiving it can match on the same value.
 */
package com.taobao.sns.broadcast;

public interface ISBroadcastAction {

    //消息未读数广播
    String MESSAGE_UNREAD = "message_unread";

    //登录用户信息更新广播
    String USER_INFO_UPDATE = "user_info_update";

    //关闭通知
    String NOTIFICATION_CLOSE = "notification_close";

    //发布界面图片增加广播
    String ISSUE_IMAGE_ADDED = "issue_image_added";

    //发布界面图片删除广播
    String ISSUE_IMAGE_DELETED = "issue_image_deleted";

    //添加标签广播
    String ADD_TAG = "add_tag";
}
