/*
 * Request callbacks for the user info request that publish results on the EventCenter bus.
 * processOriginData turns the response into an event and also pushes the parsed info into the
 * MineDataModel singleton; failures post an event with isReqSuccess false and no user info, so
 * subscribers must check the flag before reading mWankeUserInfo.
 */
package com.taobao.sns.app.user;

import com.taobao.sns.app.uc.dao.MineDataModel;
import com.taobao.sns.event.EventCenter;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

public class WankeUserDataHandle extends CacheAbleRequestDefaultHandler<WankeUserEvent> {
    @Override
    public void onRequestFail(FailData failData) {
        WankeUserEvent event = new WankeUserEvent();
        event.isReqSuccess = false;
        EventCenter.getInstance().post(event);
    }

    @Override
    public void onCacheAbleRequestFinish(WankeUserEvent wankeUserEvent, CacheAbleRequest.ResultType resultType, boolean isFresh) {
        EventCenter.getInstance().post(wankeUserEvent);
    }

    @Override
    public WankeUserEvent processOriginData(JsonData jsonData) {
        WankeUserEvent event = new WankeUserEvent();
        event.isReqSuccess = true;
        event.mWankeUserInfo = new WankeUserInfo(jsonData);
        MineDataModel.getInstance().updateWankeInfo(event.mWankeUserInfo);
        return event;
    }
}
