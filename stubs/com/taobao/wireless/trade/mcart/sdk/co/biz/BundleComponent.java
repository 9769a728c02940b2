// Stand-in for the cart engine (outside code): a bundle (one shop's part of the cart).
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

public class BundleComponent extends Component {
    public BundleComponent(JSONObject data) { super(data); }
}
