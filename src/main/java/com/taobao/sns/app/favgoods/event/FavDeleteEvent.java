/*
 * Data holder pairing a delete result with a request-success flag and a list position.
 */
package com.taobao.sns.app.favgoods.event;

import com.taobao.sns.app.favgoods.data.FavDeleteResultHandler;

public class FavDeleteEvent {
    public FavDeleteResultHandler.FavDeleteResult mFavDeleteResult;
    public boolean isRequestSuccess;
    public int mPos;
}
