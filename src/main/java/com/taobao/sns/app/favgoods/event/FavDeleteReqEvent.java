/*
 * Data holder carrying the list position and the nid string sent with a deletion request.
 */
package com.taobao.sns.app.favgoods.event;

/**
 * 收藏删除请求事件
 */
public class FavDeleteReqEvent {
    public int mPos;
    public String nid;
}
