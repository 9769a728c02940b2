/*
 * Add-comment result event; CommentDataModel fills in discussId, the new item and success.
 */
package com.taobao.sns.app.comment;

import com.taobao.sns.event.ISBaseEvent;

public class CommentPostDataEvent extends ISBaseEvent {

    public String discussId;
    public CommentListItem commentListItem;

}
