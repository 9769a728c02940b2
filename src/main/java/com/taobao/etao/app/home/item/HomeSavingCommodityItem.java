/*
 * Holds one commodity inside a brand saving activity, copying link, images, prices, title, rebate
 * description and sold-out flag straight from its JSON object. Prices stay as strings, and no
 * image URL goes through CommonUtils.imageUrl, unlike some other home items.
 */
package com.taobao.etao.app.home.item;

import com.taobao.sns.json.SafeJSONObject;

public class HomeSavingCommodityItem {
    public String linkUrl;
    public String logoImg;
    public String iconUrl;
    public String itemImg;
    public String promotionPrice;
    public String rebatePrice;
    public String title;
    public boolean soldOut;
    public String rebatePriceDesc;

    public HomeSavingCommodityItem(SafeJSONObject jsonObject) {
        itemImg = jsonObject.optString("itemImg");
        linkUrl = jsonObject.optString("linkUrl");
        logoImg = jsonObject.optString("logoImg");
        promotionPrice = jsonObject.optString("promotionPrice");
        rebatePrice = jsonObject.optString("rebatePrice");
        title = jsonObject.optString("title");
        rebatePriceDesc = jsonObject.optString("rebatePriceDesc");
        iconUrl = jsonObject.optString("iconUrl");
        soldOut = jsonObject.optBoolean("soldOut");
    }
}
