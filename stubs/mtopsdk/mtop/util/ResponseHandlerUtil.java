/*
 * Stand-in for the mtop client SDK's answer helper (mtopsdk.mtop.util.ResponseHandlerUtil): from a
 * server time answer (data "t", seconds) it keeps the offset to the local clock.
 */
package mtopsdk.mtop.util;

import org.json.JSONObject;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.global.SDKUtils;

public class ResponseHandlerUtil {

    public static void computeTimeOffset(MtopResponse response) {
        if (response == null || !response.isApiSuccess()) {
            return;
        }
        JSONObject data = response.getDataJsonObject();
        String t = data == null ? null : data.optString("t", null);
        if (t == null || t.length() == 0) {
            return;
        }
        try {
            SDKUtils.setTimeOffset(Long.parseLong(t) - System.currentTimeMillis() / 1000);
        } catch (NumberFormatException e) {
            // not a server time answer
        }
    }
}
