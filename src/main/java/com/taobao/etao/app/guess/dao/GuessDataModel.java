/*
 * Pages through guess items 20 at a time, using offset "s" and count "n", and decodes each
 * response into a GuessResult holding NineRebateItem entries. A static helper also parses the tab
 * list from a configuration string into parallel name and value lists for the screen's tabs. The
 * request side and the tab side share no state; only the page size is static.
 */
package com.taobao.etao.app.guess.dao;

import android.text.TextUtils;

import com.taobao.sns.configCenter.ConfigCenter;
import com.taobao.sns.json.SafeJSONArray;
import com.taobao.sns.json.SafeJSONObject;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.rx.RxPageRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class GuessDataModel extends RxPageRequest<GuessDataModel.GuessResult>{
    /**
     * The same value serves as the requested count "n" and as the offset step between pages.
     */
    private static int PAGE_SIZE = 20;

    public GuessDataModel(){
        super(ApiInfo.API_GUESS_RESULT);
    }

    @Override
    protected void prepareFirstParams(Map<String, String> params) {
        params.put("s", "0");
        params.put("n", String.valueOf(PAGE_SIZE));
    }

    @Override
    protected void prepareNextParams(Map<String, String> params) {
        // Adds one page to the offset already stored in params, e.g. "20" becomes "40".
        params.put("s", String.valueOf(getIntValue(params.get("s"))+PAGE_SIZE));
    }

    @Override
    public GuessResult decodeResult(final SafeJSONObject rawResult) {
        return new GuessResult(rawResult);
    }

    /**
     * Reads the configuration entry "etao_home_tab"; a null result yields empty lists.
     */
    public static GuessTabList initGuessTabInfo(){
        String data = ConfigCenter.getInstance().getConfigResult("etao_home_tab");
        return new GuessTabList(data);
    }


    public  static class NineRebateItem {
        public String nid;
        public String img;
        public String src;
        public String sales;
        public String sourcePrice;
        public String rebatePrice;
        public String name;
        public boolean isSoldOut;
        public String displaySales;
        public String dispayRebate;

        /**
         * Prices get a "￥" prefix only when non-empty, e.g. "9.9" becomes "￥9.9" while "" stays
         * "".
         */
        public NineRebateItem(SafeJSONObject jsonData){
            nid = jsonData.optString("nid");
            name = jsonData.optString("name");
            img = jsonData.optString("img");
            src = jsonData.optString("src");
            sourcePrice = jsonData.optString("source_price");
            if(!TextUtils.isEmpty(sourcePrice)){
                sourcePrice =  "￥"+sourcePrice;
            }
            rebatePrice = jsonData.optString("rebate_price");
            if(!TextUtils.isEmpty(rebatePrice)){
                rebatePrice = "￥"+rebatePrice;
            }
            sales = jsonData.optString("sales");
            // An item counts as sold out only when the flag is exactly "1".
            isSoldOut = "1".equals(jsonData.optString("is_sold_out"));
            displaySales = jsonData.optString("display_sales");
            dispayRebate = jsonData.optString("display_rebate");
        }

    }

    public static class GuessResult{
        public boolean hasMore;
        public List<NineRebateItem> mItemList;

        /**
         * The response is expected to hold a "data" object with "has_more" and "items". hasMore is
         * true only for "1", and items are kept in response order.
         */
        public GuessResult(SafeJSONObject jsonData){
            SafeJSONObject dataObject = jsonData.optJSONObject("data");
            hasMore = "1".equals(dataObject.optString("has_more"));
            mItemList = new ArrayList<NineRebateItem>();
            SafeJSONArray itemArray = dataObject.optJSONArray("items");
            for(int i=0; i<itemArray.length(); i++){
                SafeJSONObject itemJSON = itemArray.optJSONObject(i);
                NineRebateItem item = new NineRebateItem(itemJSON);
                mItemList.add(item);
            }
        }
    }

    public static class GuessTabList{
        public ArrayList<String> mCateNames;
        public ArrayList<String> mCateValues;
        /**
         * When parsing throws, the stack trace is printed and the lists keep whatever was added
         * before the exception.
         */
        public GuessTabList(String data){
            mCateNames = new ArrayList<String>();
            mCateValues = new ArrayList<String>();
            if(data != null) {
                try {
                    SafeJSONArray jsonArray = new SafeJSONArray(data);
                    for(int i=0; i<jsonArray.length(); i++){
                        SafeJSONObject obj = jsonArray.optJSONObject(i);
                        // Each entry adds to both lists, so index i names and values the same tab.
                        mCateNames.add(obj.optString("name"));
                        mCateValues.add(obj.optString("value"));
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }
    }
}
