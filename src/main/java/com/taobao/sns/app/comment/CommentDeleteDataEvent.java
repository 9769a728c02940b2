package com.taobao.sns.app.comment;

/**
 * Delete result; CommentDataModel sets isSuccess, index and discussId.
 */
public class CommentDeleteDataEvent {
    public boolean isSuccess;
    public String commentId;
    public String discussId;
    public int index;
}
