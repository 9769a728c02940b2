/*
 * Parses a JSON array of objects into two parallel lists of their "name" and "value" strings,
 * where index i in each list comes from array element i. Returns null when the text cannot be
 * parsed as an array.
 */
package com.taobao.sns.app.home.dao;

import com.taobao.sns.json.SafeJSONArray;
import com.taobao.sns.json.SafeJSONObject;
import com.xs.meteor.collection.Lists;

import java.util.ArrayList;

import org.json.JSONException;

public class HomeNavTabItemList {
    private ArrayList<String> mNavNames = Lists.newArrayList();
    private ArrayList<String> mNavValues = Lists.newArrayList();

    public static HomeNavTabItemList create(String json) {
        try {
            HomeNavTabItemList ret = new HomeNavTabItemList();
            SafeJSONArray ja = new SafeJSONArray(json);
            SafeJSONObject jo;
            for (int i = 0; i < ja.length(); i++) {
                jo = ja.optJSONObject(i);
                ret.mNavNames.add(jo.optString("name"));
                ret.mNavValues.add(jo.optString("value"));
            }
            return ret;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The getters return the instance's own lists, so any change a caller makes to them alters
     * this object.
     */
    public ArrayList<String> getNavNames() {
        return mNavNames;
    }

    public ArrayList<String> getNavValues() {
        return mNavValues;
    }

}
