/*
 * Event posted on EventCenter when a comment's content text is tapped, carrying that comment's
 * item.
 */
package com.taobao.sns.app.comment;

public class CommentClickDataEvent {

    public CommentListItem commentListItem;

    public CommentClickDataEvent(CommentListItem commentListItem) {
        this.commentListItem = commentListItem;
    }

}
