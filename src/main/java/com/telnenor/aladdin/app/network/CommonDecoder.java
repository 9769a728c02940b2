/*
 * Reads the pvid string and the total count from a response JSON object. It returns an empty
 * string or 0 when the key is missing or a JSONException occurs.
 */
package com.telnenor.aladdin.app.network;

import com.telnenor.aladdin.app.utils.AliLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonDecoder {
	public static String decodePvidFromJson(JSONObject object) {
		String pvid = "";
		try {
			if (object.has("pvid")) {
				pvid = object.getString("pvid");
			}
		} catch (JSONException e) {
			AliLog.LogE("decodePvidFromJson error");
		}

		return pvid;
	}

	public static int decodeTotalFromJson(JSONObject object) {
		int total = 0;
		try {
			if (object.has("total")) {
				total = object.getInt("total");
			}
		} catch (JSONException e) {
			AliLog.LogE("decodeTotalFromJson error");
		}

		return total;
	}
}
