// Stand-in for the cart engine (outside code): the timed exhibition bar under an item.
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

public class ExhibitionbarComponent extends Component {
    public ExhibitionbarComponent(JSONObject data) { super(data); }

    public String getTitle() { return fields.getString("title"); }
    public String getBackGroundUrl() { return fields.getString("backGroundUrl"); }
    public String getUrl() { return fields.getString("url"); }
    public long getEndTime() { return fields.getLongValue("endTime"); }
}
