/*
 * Collects item and seller ids in a static list, turns them into a JSON array string, and sends a
 * rebate-tracking request whose response is parsed into a TraceResult. The list is shared by every
 * instance and by TraceItem's default constructor. addItemInfo fills it, getReqData reads it and
 * clear empties it, so entries stay until a caller clears them. TraceResult turns order counts
 * into HTML-formatted text, with the counts wrapped in font tags, for display through
 * Html.fromHtml.
 */
package com.taobao.sns.app.trace;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.taobao.sns.json.SafeJSONObject;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.rx.RxMtopRequest;
import com.xs.meteor.collection.Lists;
import com.xs.meteor.collection.Maps;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class TraceDataModel extends RxMtopRequest<TraceDataModel.TraceResult> {

    /**
     * TraceResult joins these fragments to build rebateDesc; the colour tags wrap the numbers so
     * they show highlighted once parsed as HTML.
     */
    private static String S_TIP_START = "您购买的";
    private static final String S_TIP_COLOR_START = "<font color='#f20044'>";
    private static final String S_TIP_COLOR_END = "</font>";
    private static String S_SUCCESS_END = "商品返利跟单成功。继续完成支付，可获得返利。";
    private static String S_FAILED_MID = "商品中";
    private static String S_FAILED_END = "返利跟单未成功，继续付款将无法获得返利哦~建议通过一淘重新购买！<br>最终返利跟单结果请到\"我的集分宝\"页面查看";
    private static String S_FAILED_NOTHING = "抱歉！未检测到任何跟单信息，建议您通过一淘重新购买";

    /**
     * Shared across instances; each entry is one map with itemId and sellId keys.
     */
    private static List<Map<String,String>> sItemList = Lists.newArrayList();

    /**
     * Appends one entry per call and keeps duplicates, so adding the same pair twice yields two
     * array elements.
     */
    public static void addItemInfo(String itemId ,String sellerId) {
        Map<String,String> itemInfoMap = Maps.newHashMap();
        itemInfoMap.put("itemId",itemId);
        itemInfoMap.put("sellId",sellerId);
        sItemList.add(itemInfoMap);
    }


    /**
     * Returns an empty string rather than "[]" when nothing was added; otherwise a JSON array with
     * one object per added pair.
     */
    public static String getReqData() {
        if(sItemList.size() == 0) {
            return "";
        }else{
            JSONArray jsonArray = new JSONArray(sItemList);
            return jsonArray.toString();
        }
    }

    public static void clear() {
        sItemList.clear();
    }

    public TraceDataModel() {
        setApiInfo(ApiInfo.API_REBATE_TRACK);
    }

    @Override
    public TraceResult decodeResult(SafeJSONObject jsonObject) {
        return new TraceResult(jsonObject);
    }

    public static class TraceItem {
        public String url;
        public String auctionrId;
        public boolean isTracked;
        public SpannableStringBuilder result;

        /**
         * Fallback item: untracked, carries the no-tracking message, and links to the first added
         * item's detail page when one exists, else to the index page.
         */
        public TraceItem() {
            isTracked = false;
            result = new SpannableStringBuilder(S_FAILED_NOTHING);
            if(sItemList.size() > 0) {
                url = "http://awp.m.etao.com/h5/m-super/detail.html?id=" + sItemList.get(0).get("itemId");
            }else{
                url = "http://awp.m.etao.com/h5/m-super/index.html";
            }
        }

        public TraceItem(SafeJSONObject jsonObject) {
            auctionrId = jsonObject.optString("auctionrId");
            url = jsonObject.optString("url");
            // An absent mayLost flag reads as false, so the item counts as tracked.
            isTracked = !jsonObject.optBoolean("mayLost");
        }
    }

    public static class TraceResult {
        public String jumpUrl;
        public int orderCount;
        public int rebateOrderNum;
        public boolean isAllTracked;
        public String rebateDesc;

        /**
         * isAllTracked starts true only when a nonzero orderCount equals trackOrderNum. If the
         * server sent rebateDesc, that value stands; otherwise the branches below set both fields
         * again.
         */
        public TraceResult(SafeJSONObject jsonObject) {
            final SafeJSONObject data = jsonObject.optJSONObject("data");
            orderCount = data.optInt("orderCount");
            rebateOrderNum = data.optInt("trackOrderNum");
            if (orderCount != 0 && orderCount == rebateOrderNum) {
                isAllTracked = true;
            }
            jumpUrl = data.optString("jumpUrl");
            if(TextUtils.isEmpty(jumpUrl)) {
                jumpUrl = "http://awp.m.etao.com/h5/m-super/index.html";
            }
            rebateDesc = data.optString("rebateDesc");
            if (TextUtils.isEmpty(rebateDesc)) {
                // Example: orderCount 3 with trackOrderNum 1 gives failedCount 2 and text
                // highlighting 3 and 2件. orderCount 1 with 0 tracked uses the shorter text without
                // a failed count. orderCount 0 gives S_FAILED_NOTHING.
                if(orderCount == 0) {
                    rebateDesc = S_FAILED_NOTHING;
                    isAllTracked = false;
                }else if(orderCount > 0 && orderCount == rebateOrderNum) {
                    rebateDesc = S_TIP_START + S_TIP_COLOR_START + orderCount + S_TIP_COLOR_END + S_SUCCESS_END;
                    isAllTracked = true;
                }else{
                    int failedCount = orderCount - rebateOrderNum;
                    String failedCountStr = String.valueOf(failedCount) + "件";
                    isAllTracked = false;
                    if(orderCount == 1) {
                        rebateDesc = S_TIP_START + S_TIP_COLOR_START + orderCount + S_TIP_COLOR_END + S_FAILED_END;
                    }else{
                        rebateDesc = S_TIP_START + S_TIP_COLOR_START + orderCount + S_TIP_COLOR_END + S_FAILED_MID;
                        rebateDesc += S_TIP_COLOR_START + failedCountStr + S_TIP_COLOR_END + S_FAILED_END;
                    }
                }
            }
        }
    }
}
