package com.taobao.sns.app.comment;

/**
 * Delete result; CommentDataModel sets only isSuccess and index.
 */
public class CommentDeleteDataEvent {
    public boolean isSuccess;
    public String commentId;
    public String discussId;
    public int index;
}
