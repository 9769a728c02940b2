/*
 * Data holder pairing a parsed FavResultHandler result with a flag saying whether the request
 * succeeded.
 */
package com.taobao.sns.app.favgoods.event;

import com.taobao.sns.app.favgoods.data.FavResultHandler;

/**
 * 收藏请求结果事件
 */
public class FavResultEvent {
    public FavResultHandler.FavResult mFavResult;
    public boolean isRequestSuccess;
}
