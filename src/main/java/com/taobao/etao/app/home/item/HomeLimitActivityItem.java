package com.taobao.etao.app.home.item;

import com.taobao.sns.json.SafeJSONObject;

/**
 * Time-limited activity card: an image ("img"), a title and the page it opens ("src").
 */
public class HomeLimitActivityItem extends HomeBaseItem {
    public String img;
    public String title;
    public String src;

    public HomeLimitActivityItem(String typeValue, int type, SafeJSONObject data) {
        super(typeValue, type, data);
        SafeJSONObject obj = data.optJSONObject("data");
        img = obj.optString("img");
        title = obj.optString("title");
        src = obj.optString("src");
    }
}
