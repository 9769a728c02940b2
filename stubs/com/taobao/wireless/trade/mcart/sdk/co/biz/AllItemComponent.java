// Stand-in for the cart engine (outside code): the all-items tab of the cart.
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

public class AllItemComponent extends Component {
    public AllItemComponent(JSONObject data) { super(data); }
}
