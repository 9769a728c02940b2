/*
 * Reads the shared "total" and "pvid" fields of a response object. It returns 0 or an empty string
 * when the key is absent or cannot be read, and it logs failures instead of throwing them.
 */
package com.telnenor.aladdin.app.decoder;

import com.telnenor.aladdin.app.utils.AliLog;

import org.json.JSONObject;

public class CommonDecoder {

    public  static int decodeTotalFromJson(JSONObject jsonObject) {
        int total = 0;
        try {
            // A null jsonObject throws here and lands in the catch, so it also yields 0.
            if (jsonObject.has("total")) {
                total = jsonObject.getInt("total");
            }
        } catch (Exception e) {
            AliLog.LogE("decodeTotalFromJson error");
        }
        return total;
    }

    public  static String decodePvidFromJson(JSONObject jsonObject) {
        String pvid = "";
        try {
            if (jsonObject.has("pvid")) {
                pvid = jsonObject.getString("pvid");
            }
        } catch (Exception e) {
            AliLog.LogE("decodePvidFromJson error");
        }
        return pvid;
    }
}
