/*
 * Requests the category list one page of 20 at a time and broadcasts every outcome as a
 * CateDataEvent. The first page asks for offset "s" 0 with count "n" 20, and each later page adds
 * 20 to the previous offset. The object registers itself as its own result callback, so each
 * response is decoded into a HomeResult and then posted.
 */
package com.taobao.etao.app.cat.dao;

import com.taobao.etao.app.cat.event.CateDataEvent;
import com.taobao.etao.app.home.dao.HomeResult;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.json.SafeJSONObject;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.rx.RxMtopRequest;
import com.taobao.sns.request.rx.RxMtopResponse;
import com.taobao.sns.request.rx.RxPageRequest;

import java.util.Map;

public class CateDataModel extends RxPageRequest<HomeResult> implements RxMtopRequest.RxMtopResult<HomeResult>{
    private final int SIZE = 20;
    private int mPos;
    public CateDataModel(){
        super(ApiInfo.API_HOME_CAT_LIST);
        setRxMtopResult(this);
    }

    @Override
    protected void prepareFirstParams(Map<String, String> params) {
        params.put("s", "0");
        params.put("n", String.valueOf(SIZE));
    }


    @Override
    protected void prepareNextParams(Map<String, String> params) {
        // Reads the offset left in params and advances it by one page, so "s" goes 0, 20, 40
        // across successive pages.
        params.put("s", String.valueOf(getIntValue(params.get("s"))+SIZE));
    }

    @Override
    public HomeResult decodeResult(final SafeJSONObject rawResult) {
        return new HomeResult(rawResult, mPos, isFirstPage());
    }

    @Override
    public void result(RxMtopResponse<HomeResult> rxMtopResponse) {
        CateDataEvent cateDataEvent = new CateDataEvent();
        if(rxMtopResponse.isReqSuccess) {
            cateDataEvent.isSuccess = true;
            cateDataEvent.isFirstPage = isFirstPage();
            cateDataEvent.homeResult = rxMtopResponse.result;
        }
        // A failed request is still posted, with isSuccess false, isFirstPage false and homeResult
        // null.
        EventCenter.getInstance().post(cateDataEvent);
    }
}
