/*
 * Plain user record read from JSON, keeping id, nickname and avatar; listFromJson maps a JSON
 * array to these records one element each.
 */
package com.taobao.sns.app.user;

import android.text.TextUtils;

import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.List;

public class UserInfoItem {

    public UserInfoItem() {
    }

    public UserInfoItem(JsonData jsonData) {
        userId = jsonData.optString("user_id");
        userNick = jsonData.optString("user_name");
        // fall back to "nick" when "user_name" is absent
        if (TextUtils.isEmpty(userNick)) {
            userNick = jsonData.optString("nick");
        }
        // The avatar is read as is, with no fallback key.
        avatar = jsonData.optString("avatar");
    }

    public String userId;
    public String userNick;

    public String avatar;

    /**
     * The list keeps the array's order and is empty when the array has no elements; each element
     * goes through the single-object constructor.
     */
    public static List<UserInfoItem> listFromJson(JsonData deleteWxJson) {
        ArrayList<UserInfoItem> list = new ArrayList<UserInfoItem>();
        int len = deleteWxJson.length();

        for (int i = 0; i < len; ++i) {
            JsonData jsonData = deleteWxJson.optJson(i);
            list.add(new UserInfoItem(jsonData));
        }

        return list;
    }

    public String getAvatar() {
        return avatar;
    }
}
