/*
 * Reads the "secret" string from a share response, returning null when the key is absent or
 * reading it throws.
 */
package com.telnenor.aladdin.me.network;


import org.json.JSONException;
import org.json.JSONObject;

public class ShareDecoder {

    public static String decodeShareInfoFromJson(JSONObject jsonObject) {
        if (jsonObject.has("secret")) {
            try {
                return jsonObject.getString("secret");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
