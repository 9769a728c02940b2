// Stand-in for the cart engine (outside code): the "add more to get the discount" link of a shop.
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;

public class Coudan {
    private final JSONObject o;
    public Coudan(JSONObject o) { this.o = o; }
    public String getTitle() { return o.getString("title"); }
    public String getPic() { return o.getString("pic"); }
    public String getUrl() { return o.getString("url"); }
    public String getNextTitle() { return o.getString("nextTitle"); }
}
