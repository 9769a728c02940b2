/*
 * Turns user API responses into plain values. Each decoder catches JSONException, logs it and
 * returns what it has instead of throwing.
 */
package com.telnenor.aladdin.me.network;

import com.telnenor.aladdin.app.utils.AliLog;
import com.telnenor.aladdin.app.model.UserMgbInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDecoder {

    public static int decodeRemainTaskNumFromJson(JSONObject jsonObject) {
        // -1 is returned when "result" is missing or can't be read as an int.
        int remainTaskNum = -1;
        try {
            if (jsonObject.has("result")) {
                remainTaskNum = jsonObject.getInt("result");
            }
        } catch (JSONException e) {
            AliLog.LogE("decodeRemainTaskNumFromJson error");
        }
        return remainTaskNum;
    }

    public static UserMgbInfo decodeUserMgbInfoFromJson(JSONObject jsonObject) {
        // A new UserMgbInfo is always returned, and keys that are absent leave its defaults
        // untouched.
        UserMgbInfo userMgbInfo = new UserMgbInfo();
        // One try covers all four keys, so the first bad value stops the rest: a non-boolean
        // "hasBinding" keeps currentPoint but skips userLevel and orderCount.
        try {
            if (jsonObject.has("currentPoint")) {
                userMgbInfo.setCurrentPoint(jsonObject.getInt("currentPoint"));
            }
            if (jsonObject.has("hasBinding")) {
                userMgbInfo.setHasBinding(jsonObject.getBoolean("hasBinding"));
            }
            if (jsonObject.has("userLevel")) {
                userMgbInfo.setUserLevel(jsonObject.getInt("userLevel"));
            }
            if (jsonObject.has("orderCount")) {
                userMgbInfo.setOrderCount(jsonObject.getInt("orderCount"));
            }
            
        } catch (JSONException e) {
            AliLog.LogE("decodeuserMgbInfoFromJson error");
        }
        return userMgbInfo;
    }

}
