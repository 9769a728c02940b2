/*
 * Turns a delete response into a FavDeleteEvent stamped with the list position given at
 * construction, and posts it through the event center. A failed request posts an event with only
 * the failure flag set, so listeners must check isRequestSuccess before they read the position or
 * the result.
 */
package com.taobao.sns.app.favgoods.data;

import com.taobao.sns.app.favgoods.event.FavDeleteEvent;
import com.taobao.sns.event.EventCenter;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

public class FavDeleteResultHandler extends CacheAbleRequestDefaultHandler<FavDeleteEvent> {


    /**
     * The list position of the row being deleted; it is copied into each successful event so
     * listeners can find that row.
     */
    private int mPos;

    public FavDeleteResultHandler(int pos) {
        this.mPos = pos;
    }

    @Override
    public void onRequestFail(FailData failData) {
        super.onRequestFail(failData);
        FavDeleteEvent event = new FavDeleteEvent();
        event.isRequestSuccess = false;
        EventCenter.getInstance().post(event);
    }


    @Override
    public void onCacheAbleRequestFinish(FavDeleteEvent favDeleteEvent, CacheAbleRequest.ResultType resultType, boolean fromLocalCache) {
        EventCenter.getInstance().post(favDeleteEvent);
    }

    @Override
    public FavDeleteEvent processOriginData(JsonData jsonData) {
        FavDeleteEvent event = new FavDeleteEvent();
        event.isRequestSuccess = true;
        event.mPos = mPos;
        event.mFavDeleteResult = new FavDeleteResult(jsonData);
        return event;
    }

    /**
     * Reads nothing from the response; isSuccess starts true and nothing in the shown code changes
     * it.
     */
    public static class FavDeleteResult{

        public FavDeleteResult(JsonData jd) {
        }

        public boolean isSuccess = true;
    }

}
