/*
 * Wraps an org.json object so lookups never return null and put never throws: each overridden read
 * uses the wrapped object when one was given, else the inherited contents. Nested objects and
 * arrays come back as SafeJSONObject and SafeJSONArray, and a missing value comes back as an empty
 * wrapper, so reads can be chained.
 */
package com.taobao.sns.json;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafeJSONObject extends JSONObject {

    /**
     * Set only by the wrapping constructor; methods not overridden here, such as has or get, see
     * the inherited map, which then stays empty.
     */
    private JSONObject mJSONObject;

    public SafeJSONObject() {
        super();
    }

    public SafeJSONObject(String json) throws JSONException {
        super(json);
    }

    public SafeJSONObject(JSONObject jsonObject) {
        super();
        mJSONObject = jsonObject;
    }

    /**
     * Returns a new wrapper around the object written to, not this. If put throws, the caller gets an empty
     * object without the value.
     */
    public SafeJSONObject put(String name, String value) {
        SafeJSONObject jsonObject;
        try {
            // org.json put returns the object it wrote to, so the new wrapper shares that object
            // and later writes through either one land in it.
            jsonObject = new SafeJSONObject(mJSONObject != null ? mJSONObject.put(name, value) : super.put(name, value));
        } catch (JSONException e) {
            jsonObject = new SafeJSONObject();
        }
        return jsonObject;
    }

    @Override
    public int optInt(String name) {
        return mJSONObject != null ? mJSONObject.optInt(name) : super.optInt(name);
    }

    @Override
    public long optLong(String name) {
        return mJSONObject != null ? mJSONObject.optLong(name) : super.optLong(name);
    }

    @Override
    public String optString(String name) {
        return mJSONObject != null ? mJSONObject.optString(name) : super.optString(name);
    }

    @Override
    public SafeJSONArray optJSONArray(String name) {
        JSONArray jsonArray = mJSONObject != null ? mJSONObject.optJSONArray(name) : super.optJSONArray(name);
        return jsonArray != null ? new SafeJSONArray(jsonArray) : new SafeJSONArray();
    }

    @Override
    public SafeJSONObject optJSONObject(String name) {
        JSONObject jsonObject = mJSONObject != null ? mJSONObject.optJSONObject(name) : super.optJSONObject(name);
        // For example optJSONObject("a").optString("b") gives an empty string when "a" is absent.
        return jsonObject != null ? new SafeJSONObject(jsonObject) : new SafeJSONObject();
    }

    @Override
    public boolean optBoolean(String name) {
        return mJSONObject != null ? mJSONObject.optBoolean(name) : super.optBoolean(name);
    }

    @Override
    public Iterator<String> keys() {
        return mJSONObject != null ? mJSONObject.keys() : super.keys();
    }

}
