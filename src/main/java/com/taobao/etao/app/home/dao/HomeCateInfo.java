/*
 * Rebuilds a shared static list of home categories from the "etao_home_cate" config-center entry,
 * which holds a JSON array. Each element of the array becomes one instance through the JSON
 * constructor.
 */
package com.taobao.etao.app.home.dao;

import android.text.TextUtils;

import com.taobao.sns.configCenter.ConfigCenter;
import com.taobao.sns.json.SafeJSONArray;
import com.taobao.sns.json.SafeJSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HomeCateInfo {

    public String img;
    public String name;
    public String value;
    public String url;

    public static List<HomeCateInfo> sCateInfoList = new ArrayList<>();

    public static void createRateHomeCateInfo() {
        String data = ConfigCenter.getInstance().getConfigResult("etao_home_cate", true, false);

        // The list is cleared before parsing, so an empty config leaves it empty. A JSONException
        // thrown partway keeps only the entries added before it.
        sCateInfoList.clear();

        if (!TextUtils.isEmpty(data)) {
            try {
                SafeJSONArray jsonArray = new SafeJSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    SafeJSONObject obj = jsonArray.optJSONObject(i);
                    sCateInfoList.add(new HomeCateInfo(obj));
                }
            } catch (JSONException e) {
                //ignore
            }
        }
    }


    public HomeCateInfo() {}

    public HomeCateInfo(SafeJSONObject jsonObject) {
        img = jsonObject.optString("img");
        name = jsonObject.optString("name");
        value = jsonObject.optString("value");
        url = jsonObject.optString("url");
    }
}
