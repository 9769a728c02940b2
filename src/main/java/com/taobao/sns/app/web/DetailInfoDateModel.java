/*
 * Requests item detail and rebate information for a page url through the Mtop API and broadcasts
 * the outcome as a DetailInfoEvent on the EventCenter. getDetailInfo appends the request
 * parameters and sends the request. decodeResult turns the response's "data" object into a
 * DetailInfoResult, whose constructor builds the nested rebate, share and countdown parts, plus
 * the super-sheng part for the SUPER_SHENG rebate type. The callback reads the url that
 * getDetailInfo saved, so that field has to be set before the request goes out. The constants
 * below define the rebate types and the shopping status values that drive the countdown.
 */
package com.taobao.sns.app.web;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.sns.ISBaseApplication;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.json.SafeJSONObject;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.rx.RxMtopRequest;
import com.taobao.sns.request.rx.RxMtopResponse;
import com.ut.device.UTDevice;

import java.text.SimpleDateFormat;

public class DetailInfoDateModel extends RxMtopRequest<DetailInfoDateModel.DetailInfoResult> {

    public static int REBATE_TYPE_NORMAL = 0x00;
    public static int REBATE_TYPE_ETAO = 0x01;


    public DetailInfoDateModel() {
        super();
        // Binds the instance to the detail-info API before any parameters are appended.
        setApiInfo(ApiInfo.API_DETAIL_INFO);
    }

    private String mUrl;

    public static String getKey(String url){
        Uri uri = Uri.parse(url);
        return uri.getHost() + "#" + (uri.isHierarchical()?uri.getQueryParameter("id"):"");
    }

    public void getDetailInfo(String url) {
        // Saved so the asynchronous callback can tag the event with the url it was asked about.
        this.mUrl = url;
        // Parameters are appended before sendRequest so they go out with this request, and the
        // utdid is read through the application context.
        appendParam("src","android")
                .appendParam("itemUrl", url)
                .appendParam("utdid", UTDevice.getUtdid(ISBaseApplication.context));
        sendRequest(new RxMtopRequest.RxMtopResult<DetailInfoResult>() {
                        @Override
                        public void result(RxMtopResponse<DetailInfoResult> rxMtopResponse) {
                            DetailInfoEvent detailInfoEvent = new DetailInfoEvent();
                            detailInfoEvent.isSuccess = rxMtopResponse.isReqSuccess;
                            detailInfoEvent.url = DetailInfoDateModel.this.mUrl;
                            // The result is read only on success, so a failed event carries just
                            // isSuccess false and the url.
                            if(rxMtopResponse.isReqSuccess) {
                                detailInfoEvent.detailInfoResult = rxMtopResponse.result;
                                // Copied onto the event so subscribers need not dig into the
                                // result, and it stays null unless the rebate type was
                                // SUPER_SHENG.
                                detailInfoEvent.mSuperSheng = rxMtopResponse.result.mSuperSheng;
                            }
                            EventCenter.getInstance().post(detailInfoEvent);
                        }
                    }
        );
    }

    @Override
    public DetailInfoResult decodeResult(SafeJSONObject response) {
        // Only the "data" object is handed to DetailInfoResult, which reads every field from it.
        SafeJSONObject data = response.optJSONObject("data");
        DetailInfoResult detailInfoResult = new DetailInfoResult(data);
        return detailInfoResult;
    }

    public static class DetailInfoResult {
        public boolean isNewRebateUser;
        public String rebateMsg;
        public String rebateMsgExtra;
        public String viewDetail;
        public String iconUrl;
        public String h5InfoUrl;

        public RebateItem mRebateItem;
        public DetailShare mDetailShare;
        public CountDownData mCountDownData;

        public SuperSheng mSuperSheng;

        public DetailInfoResult(SafeJSONObject data) {
            isNewRebateUser = data.optBoolean("isNewRebateUser");
            rebateMsg = data.optString("rebateMsg");
            rebateMsgExtra = data.optString("rebateMsgExtra");
            viewDetail = data.optString("viewDetail");
            iconUrl = data.optString("iconUrl");
            h5InfoUrl = data.optString("h5InfoUrl");
            SafeJSONObject rebateItem = data.optJSONObject("rebateItem");
            mRebateItem = new RebateItem(rebateItem.optInt("rebateType"), rebateItem.optString("rebateTypeStr"), rebateItem.optString("rebateAmount"));
            // The super-sheng details come from the same rebateItem object, and rebateAmount is
            // reused as the hongbao amount.
            if(rebateItem.optInt("rebateType") == SUPER_SHENG){
                mSuperSheng = new SuperSheng(rebateItem.optString("promotionPriceDesc"), rebateItem.optString("rebateAmountDesc"),
                        rebateItem.optString("finalPriceDesc"), rebateItem.optString("rebateAmount"));
            }
            SafeJSONObject shared = data.optJSONObject("shared");
            mDetailShare = new DetailShare(shared.optString("title"), shared.optString("content"),
                    shared.optString("url"), shared.optString("images"));
            // The times are passed in as strings, and CountDownData parses them into milliseconds.
            mCountDownData = new CountDownData(data.optString("singleItemStartTime"), data.optString("singleItemEndTime"),
                    data.optString("serverTime"), data.optInt("singleItemStatus"));
        }
    }
    public static class CountDownData{
        public long mCountDownTime;//单位：ms
        public boolean needShowH5Bar;
        public int mStatus;
        public boolean needCountDown;

        /**
         * Parses the three time strings with the pattern yyyy-MM-dd HH:mm:ss, and an empty string
         * counts as 0.
         */
        public CountDownData(String singleItemStartTime, String singleItemEndTime, String serverTime, int status) {
            long startTime = 0;
            long endTime = 0;
            long serverTimeNum = 0;
            try {
                String pattern = "yyyy-MM-dd HH:mm:ss";
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                startTime = TextUtils.isEmpty(singleItemStartTime) ? 0 :format.parse(singleItemStartTime).getTime();
                endTime = TextUtils.isEmpty(singleItemEndTime) ? 0 : format.parse(singleItemEndTime).getTime();
                serverTimeNum = TextUtils.isEmpty(serverTime) ? 0 : format.parse(serverTime).getTime();
            } catch (Exception e) {
                e.printStackTrace();
                startTime = 0;
                endTime = 0;
            }

            mStatus = status;
            // Counting down needs at least one nonzero time and a status other than SHOPPING_END.
            needCountDown = ((startTime != 0 || endTime != 0) && mStatus != SHOPPING_END);
            if(needCountDown){
                // Future items count down to the start and running items to the end. With status
                // SHOPPING_FUTURE and a start 60000 ms after the server time, mCountDownTime is
                // 60000. SHOPPING_DEFAULT with a time set gives 0.
                if(SHOPPING_FUTURE == mStatus){
                    mCountDownTime = startTime - serverTimeNum;
                }else if(SHOPPING_PROCESS == mStatus){
                    mCountDownTime = endTime - serverTimeNum;
                } else {
                    mCountDownTime = 0;
                }
            }
        }
    }
    /**
     * Values of singleItemStatus, which CountDownData compares against.
     */
    public static final int SHOPPING_DEFAULT = 0;
    public static final int SHOPPING_FUTURE = 1;
    public static final int SHOPPING_PROCESS = 2;
    public static final int SHOPPING_END = 3;

    public static class DetailShare{
        public DetailShare(String title, String content, String url, String picUrl) {
            mTitle = title;
            mContent = content;
            mUrl = url;
            mPicUrl = picUrl;
        }
        public String mTitle;
        public String mContent;
        public String mUrl;
        public String mPicUrl;
    }
    public static class RebateItem{
        public int rebateType;
        public String rebateTypeStr;
        public String rebateAmount;

        public RebateItem(int rebateType, String rebateTypeStr, String rebateAmount) {
            this.rebateType = rebateType;
            this.rebateTypeStr = rebateTypeStr;
            this.rebateAmount = rebateAmount;
        }
    }
    /**
     * Values of rebateItem's rebateType, of which only SUPER_SHENG is checked in this class.
     */
    public static final int NO_REBATE = -0x01;
    public static final int SUPER_REBATE = 0x02;//有超级返利
    public static final  int CRAZY_SHOPPINT = 0x03;
    public static final int SUPER_SHENG = 0x05;
    public static class SuperSheng{
        public String promotionPriceDesc;
        public String rebateAmountDesc;
        public String finalPriceDesc;
        public String hongbaoAmount;

        public SuperSheng(String promotionPriceDesc, String rebateAmountDesc, String finalPriceDesc, String hongbaoAmount) {
            this.promotionPriceDesc = promotionPriceDesc;
            this.rebateAmountDesc = rebateAmountDesc;
            this.finalPriceDesc = finalPriceDesc;
            this.hongbaoAmount = hongbaoAmount;
        }
    }
}
