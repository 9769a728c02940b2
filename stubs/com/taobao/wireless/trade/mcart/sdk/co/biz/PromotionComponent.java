// Stand-in for the cart engine (outside code): the promotions of a bundle.
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

import java.util.ArrayList;
import java.util.List;

public class PromotionComponent extends Component {
    public PromotionComponent(JSONObject data) { super(data); }

    public List<String> getTitles() {
        JSONArray a = fields.getJSONArray("titles");
        return a != null ? a.toJavaList(String.class) : new ArrayList<String>();
    }
}
