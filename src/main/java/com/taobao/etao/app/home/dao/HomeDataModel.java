/*
 * Runs the paged home-feed request for one tab, asking for 20 items per page starting at offset
 * "s". Each response is decoded into a HomeResult and posted to EventCenter as a HomeDataEvent
 * carrying the tab position. The first-page and next-page query methods record when they were
 * called, and isDataInvalid uses that time to decide whether the data is stale.
 */
package com.taobao.etao.app.home.dao;

import com.taobao.etao.app.home.event.HomeDataEvent;
import com.taobao.etao.app.home.test.HomeDataTest;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.json.SafeJSONObject;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.rx.RxMtopRequest;
import com.taobao.sns.request.rx.RxMtopResponse;
import com.taobao.sns.request.rx.RxPageRequest;

import java.util.Map;

import org.json.JSONException;

/**
 * Description: 首页数据Model层代理类
 */

public class HomeDataModel extends RxPageRequest<HomeResult> implements RxMtopRequest.RxMtopResult<HomeResult> {
    //15分钟的数据过期时间
    public final long DATA_INVALID_TIME = 15 * 60 * 1000l;
    //请求列表size
    private final int SIZE = 20;
    //数据对应tab位置
    private int mPos;
    //上一次请求数据的时间
    private long mLastDataRequestTime;

    /**
     * The cache key puts the tab position in front of the API name, so each tab keeps its own
     * cached page.
     */
    public HomeDataModel(int pos, String tabType) {
        super(ApiInfo.API_HOME);
        setRxMtopResult(this);
        appendParam("tabType", tabType);
        mPos = pos;
        setEnableCache(true).setCacheKey(pos + ApiInfo.API_HOME.getAPIName())
                .setCacheStrategy(1);
    }

    public void setLastData(String lastData) {
        appendParam("lastData", lastData);
    }

    @Override
    protected void prepareFirstParams(Map<String, String> paramsMap) {
        // Resets the "lastData" cursor so that a first-page request never carries the cursor left
        // over from an earlier page.
        setLastData("");
        paramsMap.put("s", "0");
        paramsMap.put("n", String.valueOf(SIZE));
    }

    @Override
    protected void prepareNextParams(Map<String, String> paramsMap) {
        // Advances the offset by one page from the value already in the map. For example, 0
        // becomes 20, then 40.
        paramsMap.put("s", String.valueOf((getIntValue(paramsMap.get("s")) + SIZE)));
    }

    @Override
    public HomeResult decodeResult(SafeJSONObject jsonData) {
        // Passing isFirstPage lets HomeResult reset this tab's rebate-banner state at the start of
        // a fresh load.
        return new HomeResult(jsonData, mPos, isFirstPage());
    }

    //数据请求结果
    @Override
    public void result(RxMtopResponse<HomeResult> response) {
        onLine(response);
    }

    /**
     * On failure, the event carries only pos with isSuccess false; isFirstPage and homeResult keep
     * their default values.
     */
    private void onLine(RxMtopResponse<HomeResult> response) {
        HomeDataEvent event = new HomeDataEvent();

        event.isSuccess = false;
        event.pos = mPos;
        if (response.isReqSuccess) {
            event.isSuccess = true;
            event.isFirstPage = isFirstPage();
            event.homeResult = response.result;
        }
        EventCenter.getInstance().post(event);
    }

    private void emulateTest(RxMtopResponse<HomeResult> response) {
        HomeDataEvent event = new HomeDataEvent();
        // Failure is forced here, so the canned JSON in HomeDataTest.s is always decoded and
        // posted as a successful result for this tab.
        response.isReqSuccess = false;
        if (response.isReqSuccess) {
            event.isSuccess = true;
            event.pos = mPos;
            event.isFirstPage = isFirstPage();
            event.homeResult = response.result;
        } else {
            //模拟首页数据
            try {
                SafeJSONObject jsonObject = new SafeJSONObject(HomeDataTest.s);
                HomeResult homeResult = new HomeResult(jsonObject, mPos, isFirstPage);

                event.isSuccess = true;
                event.pos = mPos;
                event.isFirstPage = isFirstPage();
                event.homeResult = homeResult;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        EventCenter.getInstance().post(event);
    }

    @Override
    public void queryFirstPage() {
        super.queryFirstPage();
        // The timestamp is taken after the query has been issued, for both first and next pages.
        mLastDataRequestTime = System.currentTimeMillis();
    }

    @Override
    public void queryNextPage() {
        super.queryNextPage();
        mLastDataRequestTime = System.currentTimeMillis();
    }

    //数据是否有效
    public boolean isDataInvalid() {
        // Returns true once more than 15 minutes (900000 ms) have passed since the last query. It
        // also returns true before any query, because the time starts at 0.
        long curTime = System.currentTimeMillis();
        if (curTime - mLastDataRequestTime > DATA_INVALID_TIME)
            return true;
        else
            return false;
    }
}
