/*
 * Copies a user-info JSON object into a UserInfo, setting only the keys present. getInt, getString
 * and getBoolean throw on values of the wrong type; the error is logged and the object comes back
 * with the fields set before the failure, and later ones left at their defaults.
 */
package com.telnenor.aladdin.app.network;

import com.telnenor.aladdin.app.model.UserInfo;
import com.telnenor.aladdin.genie.utils.AliLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDecoder {
    public static UserInfo decodeUserInfoFromJson(JSONObject jsonObject) {


        UserInfo userInfo = new UserInfo();
        try {
            if (jsonObject.has("userNickName")) {
                userInfo.setUserNickName(jsonObject.getString("userNickName"));
            }
            if (jsonObject.has("currentPoint")) {
                userInfo.setCurrentPoint(jsonObject.getInt("currentPoint"));
            }
            // getBoolean also accepts the strings true and false, in any case.
            if (jsonObject.has("hasBinding")) {
                userInfo.setHasBinding(jsonObject.getBoolean("hasBinding"));
            }
            if (jsonObject.has("userId")) {
                userInfo.setUserId(jsonObject.getString("userId"));
            }
            if (jsonObject.has("userLevel")) {
                userInfo.setUserLevel(jsonObject.getInt("userLevel"));
            }
            if (jsonObject.has("orderCount")) {
                userInfo.setOrderCount(jsonObject.getInt("orderCount"));
            }
        } catch (JSONException e) {
            AliLog.LogE("decodeUserInfoFromJson error");
        }

        return userInfo;
    }
}
