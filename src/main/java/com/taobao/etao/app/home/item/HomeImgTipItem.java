/*
 * Reads one image and link pair from the "data" object into img and src, both stored as given with
 * no image URL conversion.
 */
package com.taobao.etao.app.home.item;

import com.taobao.sns.json.SafeJSONObject;

public class HomeImgTipItem extends HomeBaseItem {

    public String img;
    public String src;

    public HomeImgTipItem(String typeValue, int type, SafeJSONObject data) {
        super(typeValue, type, data);

        SafeJSONObject tipObj = data.optJSONObject("data");
        img = tipObj.optString("img");
        src = tipObj.optString("src");
    }

}
