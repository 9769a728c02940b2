/*
 * Builds the paged request for the list and turns its JSON response into NewUserResult and
 * NewUserItem objects. The base RxPageRequest calls prepareFirstParams and prepareNextParams to
 * set the offset "s" and the count "n", and it calls decodeResult to parse each response. Items
 * come out with display-ready strings: URLs get a scheme, and prices and counters get text
 * prefixes.
 */
package com.taobao.sns.app.newuser.dao;

import android.text.TextUtils;

import com.taobao.sns.json.SafeJSONArray;
import com.taobao.sns.json.SafeJSONObject;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.rx.RxPageRequest;
import com.xs.meteor.collection.Lists;

import java.util.List;
import java.util.Map;

public class NewUserDataModel extends RxPageRequest<NewUserDataModel.NewUserResult> {
    /**
     * Used both as the "n" count and as the step for the "s" offset.
     */
    private static int PAGE_SIZE = 20;

    public NewUserDataModel() {
        super(ApiInfo.API_NEW_USER_REBATE);
    }

    @Override
    protected void prepareFirstParams(Map<String, String> params) {
        params.put("s", "0");
        params.put("n", String.valueOf(PAGE_SIZE));
    }

    @Override
    protected void prepareNextParams(Map<String, String> params) {
        // Adds PAGE_SIZE to the "s" already in the map, so after a first page at "0" the next
        // pages request 20, 40 and so on.
        params.put("s", String.valueOf(getIntValue(params.get("s"))+PAGE_SIZE));
    }

    @Override
    public NewUserResult decodeResult(SafeJSONObject obj) {
        // The payload is unwrapped from the "data" object before parsing.
        SafeJSONObject object = obj.optJSONObject("data");
        return new NewUserResult(object);
    }

    public static class NewUserResult {

        public List<NewUserItem> items = Lists.newArrayList();

        public boolean hasMore;

        public NewUserResult(SafeJSONObject obj) {

            SafeJSONArray array = obj.optJSONArray("result");
            // hasMore comes from the hasNext flag of the nested plusResult object.
            hasMore = obj.optJSONObject("plusResult").optBoolean("hasNext");
            items.clear();
            for(int i=0;i<array.length();i++) {
                NewUserItem item = new NewUserItem(array.optJSONObject(i));
                items.add(item);
            }
        }
    }

    public static class NewUserItem {
        public String itemId;
        public String title;
        public String img;
        public String nowPrice;
        public String oriPrice;
        public String rebate;
        public String sales;
        public String src;

        public NewUserItem(SafeJSONObject obj) {
            itemId = obj.optString("itemId");
            title = obj.optString("title");
            img = obj.optString("imgUrl");
            if(!TextUtils.isEmpty(img) && !img.startsWith("http")) {
                img = "http:"+img;
            }
            nowPrice = obj.optString("activityPrice");
            src = obj.optString("link");
            if(!TextUtils.isEmpty(src) && !src.startsWith("http")) {
                src = "http:"+src;
            }
            // Prefixes are only added to non-empty values, so a missing price stays empty rather
            // than showing a bare currency sign.
            if(!TextUtils.isEmpty(nowPrice)) {
                nowPrice = "￥"+nowPrice;
            }
            oriPrice = obj.optString("oriPrice");
            if(!TextUtils.isEmpty(oriPrice)) {
                oriPrice = "￥"+oriPrice;
            }
            rebate = obj.optString("rebate");
            if(!TextUtils.isEmpty(rebate)) {
                rebate = "再返"+rebate;
            }
            sales = obj.optString("sales");
            if(!TextUtils.isEmpty(sales)) {
                sales = "已抢"+sales;
            }
        }
    }
}
