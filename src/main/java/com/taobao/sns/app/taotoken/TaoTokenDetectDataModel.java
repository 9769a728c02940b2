/*
 * Holds the static helpers behind token detection. detectTaoToken passes a token string to the
 * token library; a TPCommonResult reply has its url turned into an auction id by
 * getAuctionIdFromUrl and goes to ISTaoTokenDetectController for display. For a positive id the
 * dialog then calls getAuctionRebateInfo, whose reply or failure is posted on EventCenter as a
 * RebateAuctionInfoEvent. getUrlParams is a separate query-string splitter.
 */
package com.taobao.sns.app.taotoken;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.sns.event.EventCenter;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.ISSimpleRequest;
import com.taobao.sns.util.ConfigDataModel;
import com.taobao.taopassword.data.TPCommonResult;
import com.taobao.taopassword.data.TPResult;
import com.taobao.taopassword.data.TaoPasswordItem;
import com.taobao.taopassword.get.TaoPasswordController;
import com.taobao.taopassword.init.TaoPasswordInit;
import com.taobao.taopassword.listener.TaoPasswordLifeCircleListener;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestJsonHandler;

import java.util.HashMap;
import java.util.Map;

public class TaoTokenDetectDataModel {

    private static final String KEY_AUCTION_ID = "nid";
    /**
     * URL prefixes whose auction id is in the id query parameter, or in item_id when id is absent
     * or empty.
     */
    private static final String[] sAuctionIdInUrlParams = new String[]{"http://awp.m.etao.com/h5/m-super/detail.html",
            "https://awp.m.etao.com/h5/m-super/detail.html",
            "http://wapp.wapa.taobao.com/h5/m-super/detail.html",
            "http://detail.m.tmall.com/item.htm",
            "https://detail.m.tmall.com/item.htm",
            "http://h5.m.taobao.com/awp/core/detail.htm",
            "https://h5.m.taobao.com/awp/core/detail.htm",
            "http://item.taobao.com/item.htm",
            "https://item.taobao.com/item.htm",
            "http://a.m.taobao.com/",
            "https://a.m.taobao.com",
            "http://a.wapa.taobao.com/",
            "https://a.wapa.taobao.com"};
    /**
     * URL prefixes whose auction id is the path text between the prefix and the first ".htm".
     */
    private static final String[] sAuctionIdInUrls = new String[]{
            "http://a.m.taobao.com/i",
            "https://a.m.taobao.com/i",
            "http://a.m.tmall.com/i",
            "https://a.m.tmall.com/i"};

    public static void getAuctionRebateInfo(long auctionId){
        // Non-positive ids send nothing, so no event is posted for them.
        if(auctionId > 0) {
            RequestJsonHandler handler = new RequestJsonHandler() {
                @Override
                public JsonData processOriginData(JsonData originData) {
                    return super.processOriginData(originData);
                }

                @Override
                public void onRequestFinish(JsonData jsonData) {
                    // The event is built from the reply's data object; its constructor reaches
                    // into detail_data from there.
                    EventCenter.getInstance().post(new RebateAuctionInfoEvent(jsonData.optJson("data")));
                }

                @Override
                public void onRequestFail(FailData failData) {
                    // A failure still posts an event, with empty fields, so a listening dialog
                    // gets a reply either way.
                    EventCenter.getInstance().post(new RebateAuctionInfoEvent(null));
                }
            };
            ISSimpleRequest<JsonData> request = new ISSimpleRequest<JsonData>();
            request.setApiInfo(ApiInfo.API_REBATE_AUCTION_INFO);
            request.setRequestHandler(handler);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(KEY_AUCTION_ID, auctionId);
            RequestData requestData = request.getRequestData();
            requestData.addQueryData(params);
            request.send();
        }
    }

    public static void detectTaoToken(Context context, String taoToken){
        if(!TextUtils.isEmpty(taoToken)) {
            try {
                TaoPasswordItem item = new TaoPasswordItem();
                item.text = taoToken;
                // The ttid from ConfigDataModel is set on the library before each lookup.
                TaoPasswordInit.setTTid(ConfigDataModel.getInstance().getTtid());
                TaoPasswordController.instance().getTaoPassword(context, item, new TaoPasswordLifeCircleListener() {
                    @Override
                    public void onCheckStart() {

                    }

                    @Override
                    public void onCheckFinish(String s) {

                    }

                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestFinish(TPResult tpResult) {
                        // Only TPCommonResult replies open the dialog; the other callbacks do
                        // nothing. An id of -1 from an unmatched url still opens it, just without
                        // prices or a rebate request.
                        if (tpResult != null && tpResult instanceof TPCommonResult) {
                            long auctionId = getAuctionIdFromUrl(tpResult.url);
                            ISTaoTokenDetectController.getInstance().showDialog((TPCommonResult) tpResult, auctionId);
                        }
                    }

                    @Override
                    public void onRequestCancel() {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns -1 when no id is found. Query-parameter prefixes are tried first: a matching url
     * ending in ?item_id=42 with no id parameter yields 42. A non-numeric id is printed and the
     * search goes on to the remaining prefixes.
     */
    public static long getAuctionIdFromUrl(String url){
        long auctionId = -1;
        if(!TextUtils.isEmpty(url)){
            Uri uri = Uri.parse(url);
            for(String prefix : sAuctionIdInUrlParams){
                if(url.startsWith(prefix)){
                    String idStr = uri.getQueryParameter("id");
                    if(TextUtils.isEmpty(idStr)){
                        idStr = uri.getQueryParameter("item_id");
                    }
                    if(!TextUtils.isEmpty(idStr)){
                        try {
                            return Long.valueOf(idStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            for(String prefix : sAuctionIdInUrls){
                if(url.startsWith(prefix)){
                    int end = url.indexOf(".htm");
                    // the id sits between the prefix and ".htm"
                    if(end < prefix.length()){
                        continue;
                    }
                    // For a matching prefix followed by 123.htm, the substring is 123.
                    String idStr = url.substring(prefix.length(), end);
                    if(!TextUtils.isEmpty(idStr)){
                        try {
                            return Long.valueOf(idStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return auctionId;
    }

    /**
     * Only the text between the first and second '?' is parsed; a null or empty url, or one with
     * no '?', yields an empty map.
     */
    public static Map<String, String> getUrlParams(String url){
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        url = url.trim();
        String[] arrSplit = null;
        arrSplit = url.split("[?]");
        if (url.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    map = parseParam(arrSplit[1]);
                }
            }
        }
        return map;
    }

    private static Map<String, String> parseParam(String strAllParam) {
        Map<String, String> map = new HashMap<String, String>();
        String[] paraArray = null;
        paraArray = strAllParam.split("[&]");
        String[] arrSplitEqual = null;
        for (String param : paraArray) {
            // split drops trailing empty strings, so "a=" gives one element and "a=1=2" gives
            // three; both map a to an empty string.
            arrSplitEqual = param.split("[=]");
            if (arrSplitEqual.length == 2) {
                // A later duplicate key overwrites the earlier value.
                map.put(arrSplitEqual[0].trim(), arrSplitEqual[1].trim());
            } else if (arrSplitEqual.length > 0 && !TextUtils.isEmpty(arrSplitEqual[0])) {
                // a key without a value maps to an empty string
                map.put(arrSplitEqual[0].trim(), "");
            }
        }
        return map;
    }
}
