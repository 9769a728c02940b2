/*
 * Parses the rebate-info reply into an event: the id, price and link come from the auction object
 * under detail_data, the rebate amount from bestPlan.
 */
package com.taobao.sns.app.taotoken;

import in.srain.cube.request.JsonData;

public class RebateAuctionInfoEvent {

    private long mNid;
    private String mPrice;
    private String mRebatePrice;
    private String mRebateUrl;

    public RebateAuctionInfoEvent(JsonData jsonData){
        // A null reply, as posted on request failure, leaves the id at 0 and every string null.
        if(jsonData != null){
            jsonData = jsonData.optJson("detail_data");
            JsonData auctionData = jsonData.optJson("auction");
            JsonData bestPlanData = jsonData.optJson("bestPlan");
            mNid = auctionData.optMapOrNew().optLong("nid");
            mPrice = auctionData.optString("currentPrice");
            mRebateUrl = auctionData.optString("etaoLink");
            mRebatePrice = bestPlanData.optString("rebateMoney");
        }
    }

    public long getNid() {
        return mNid;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getRebatePrice() {
        return mRebatePrice;
    }

    public String getRebateUrl() {
        return mRebateUrl;
    }
}
