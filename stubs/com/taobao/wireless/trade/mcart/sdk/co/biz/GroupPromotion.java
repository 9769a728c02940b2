// Stand-in for the cart engine (outside code): the promotion strip of a group of related items.
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;

public class GroupPromotion {
    private final JSONObject o;
    public GroupPromotion(JSONObject o) { this.o = o; }
    public String getTitle() { return o.getString("title"); }
    public String getPic() { return o.getString("pic"); }
    public String getUrl() { return o.getString("url"); }
    public String getNextTitle() { return o.getString("nextTitle"); }
}
