/*
 * Wraps an org.json array so nested lookups never yield null: each overridden read uses the
 * wrapped array when one was given, else the inherited contents.
 */
package com.taobao.sns.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafeJSONArray extends JSONArray {

    /**
     * Set only by the wrapping constructor; reads not overridden here, such as get, see the
     * inherited array, which is then empty.
     */
    private JSONArray mJSONArray;

    public SafeJSONArray() {
        super();
    }

    public SafeJSONArray(String json) throws JSONException {
        super(json);
    }

    public SafeJSONArray(JSONArray jsonArray) {
        super();
        mJSONArray = jsonArray;
    }

    @Override
    public int length() {
        return mJSONArray != null ? mJSONArray.length() : super.length();
    }

    @Override
    public String optString(int index) {
        return mJSONArray != null ? mJSONArray.optString(index) : super.optString(index);
    }

    @Override
    public SafeJSONArray optJSONArray(int index) {
        JSONArray jsonArray = mJSONArray != null ? mJSONArray.optJSONArray(index) : super.optJSONArray(index);
        // A missing or non-array element gives an empty wrapper, so a chain like
        // optJSONArray(0).length() returns 0 instead of failing.
        return jsonArray != null ? new SafeJSONArray(jsonArray) : new SafeJSONArray();
    }

    @Override
    public SafeJSONObject optJSONObject(int index) {
        JSONObject jsonObject = mJSONArray != null ? mJSONArray.optJSONObject(index) : super.optJSONObject(index);
        return jsonObject != null ? new SafeJSONObject(jsonObject) : new SafeJSONObject();
    }

}
