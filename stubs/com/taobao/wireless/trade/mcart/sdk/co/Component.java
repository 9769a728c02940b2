// Stand-in for the cart engine's component (outside code): one node of the cart answer, its JSON
// ("tag", "id", "fields") and its parent in the component tree.
package com.taobao.wireless.trade.mcart.sdk.co;

import com.alibaba.fastjson.JSONObject;

public class Component {
    protected JSONObject data;
    protected JSONObject fields;
    protected Component parent;

    public Component() {
        this(new JSONObject());
    }

    public Component(JSONObject data) {
        this.data = data != null ? data : new JSONObject();
        JSONObject f = this.data.getJSONObject("fields");
        fields = f != null ? f : new JSONObject();
    }

    public String getTag() {
        return data.getString("tag");
    }

    public String getComponentId() {
        return data.getString("id");
    }

    public Component getParent() {
        return parent;
    }

    public void setParent(Component parent) {
        this.parent = parent;
    }

    public JSONObject getFields() {
        return fields;
    }
}
