// Stand-in for the mtop client SDK's response (the maker's proprietary SDK). It holds what the
// gateway sent: the HTTP status, the whole body (getBytedata) and, parsed from the body
// {"api","v","ret":["CODE::message"],"data":{...}}, the ret code and message and the data object.
// The tests read the ret code:
//   isApiSuccess       SUCCESS
//   isSessionInvalid   FAIL_SYS_SESSION_EXPIRED
//   isExpiredRequest   FAIL_SYS_REQUEST_EXPIRED
//   isApiLockedResult  FAIL_SYS_API_LOCKED
//   isIllegelSign      FAIL_SYS_ILLEGAL_SIGN
//   isSystemError      any FAIL_SYS_... code (the four above and e.g. FAIL_SYS_API_NOT_FOUNDED)
//   isNetworkError     ANDROID_SYS_NETWORK_ERROR (set by the client when no gateway answers)
//   isMtopSdkError     any ANDROID_SYS_... code (e.g. ANDROID_SYS_JSONDATA_PARSE_ERROR)
//   is41XResult        HTTP status 410..419
package mtopsdk.mtop.domain;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.Charset;

public class MtopResponse {
    private static final String SUCCESS = "SUCCESS";
    public static final String NETWORK_ERROR = "ANDROID_SYS_NETWORK_ERROR";
    private static final String PARSE_ERROR = "ANDROID_SYS_JSONDATA_PARSE_ERROR";

    private String retCode;
    private String retMsg;
    private int responseCode;
    private byte[] bytedata;
    private JSONObject dataJsonObject;

    public MtopResponse(String retCode, String retMsg) {
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    /** Fills the response from the gateway's answer; a body that is not the answer JSON is an SDK error. */
    public MtopResponse(int responseCode, byte[] body) {
        this(PARSE_ERROR, "invalid answer from the gateway");
        this.responseCode = responseCode;
        this.bytedata = body;
        try {
            JSONObject json = new JSONObject(new String(body, Charset.forName("UTF-8")));
            JSONArray ret = json.optJSONArray("ret");
            String first = ret == null ? "" : ret.optString(0, "");
            int sep = first.indexOf("::");
            this.retCode = sep < 0 ? first : first.substring(0, sep);
            this.retMsg = sep < 0 ? "" : first.substring(sep + 2);
            this.dataJsonObject = json.optJSONObject("data");
        } catch (Exception e) {
            // keeps the parse error code
        }
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public JSONObject getDataJsonObject() {
        return dataJsonObject;
    }

    public boolean isApiSuccess() {
        return SUCCESS.equals(retCode);
    }

    public boolean isSessionInvalid() {
        return "FAIL_SYS_SESSION_EXPIRED".equals(retCode);
    }

    public boolean isExpiredRequest() {
        return "FAIL_SYS_REQUEST_EXPIRED".equals(retCode);
    }

    public boolean isApiLockedResult() {
        return "FAIL_SYS_API_LOCKED".equals(retCode);
    }

    public boolean isIllegelSign() {
        return "FAIL_SYS_ILLEGAL_SIGN".equals(retCode);
    }

    public boolean isSystemError() {
        return retCode != null && retCode.startsWith("FAIL_SYS_");
    }

    public boolean isNetworkError() {
        return NETWORK_ERROR.equals(retCode);
    }

    public boolean isMtopSdkError() {
        return retCode != null && retCode.startsWith("ANDROID_SYS_");
    }

    public boolean is41XResult() {
        return responseCode >= 410 && responseCode <= 419;
    }
}
