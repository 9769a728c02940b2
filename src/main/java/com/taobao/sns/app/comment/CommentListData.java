/*
 * Parses a page of comments: has_more becomes hasMore, true for any nonzero value, and each entry
 * of items becomes a CommentListItem, kept in server order.
 */
package com.taobao.sns.app.comment;

import in.srain.cube.request.JsonData;

import java.util.ArrayList;

public class CommentListData {

    public boolean hasMore;
    public ArrayList<CommentListItem> commentList;

    public CommentListData(JsonData json) {

        hasMore = json.optInt("has_more") != 0;

        JsonData listData = json.optJson("items");
        int count = listData.length();

        commentList = new ArrayList<CommentListItem>();
        for (int i = 0; i < count; i++) {
            CommentListItem commentListItem = new CommentListItem(listData.optJson(i));
            commentList.add(commentListItem);
        }
    }
}
