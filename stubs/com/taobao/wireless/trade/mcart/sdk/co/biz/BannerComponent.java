// Stand-in for the cart engine (outside code): the banner over the cart list.
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

public class BannerComponent extends Component {
    public BannerComponent(JSONObject data) { super(data); }

    public String getPic() { return fields.getString("pic"); }
    public String getUrl() { return fields.getString("url"); }
    public String getText() { return fields.getString("text"); }
    public String getIconUrl() { return fields.getString("iconUrl"); }
    public String getTextBgColor() { return fields.getString("textBgColor"); }
    public String getTextColor() { return fields.getString("textColor"); }
    public int getTextCloseDays() { return fields.getIntValue("textCloseDay"); }
}
