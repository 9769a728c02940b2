/*
 * Defines integer result codes for network calls, with 200 for success and negative values for
 * failures, and a static table that maps codes to message strings. The table is filled once when
 * the class loads and is read only through getErrMsg.
 */
package com.taobao.phenix.compat.mtop;

import android.util.SparseArray;

/**
 * The constants mapping rules of network error to the error code
 */
public class NetworkErrorConstant {
    public static final int HTTP_SC_OK = 200;

    // network error
    public static final int API_NETWORK_ERROR = -1;
    public static final int API_NO_NETWORK_ERROR = -2;// 无网络
    public static final int API_SSL_CERTIFICATE_ERROR = -3;//证书错误
    public static final int API_READ_RESPONSE_ERROR = -4;//读取错误
    public static final int API_CONN_CANCEL = -5;  //异步调用取消
    public static final int API_URL_ERROR = -6; // 错误的url链接
    public static final int API_SPDY_RETRY_ERROR = -7;//spdy重试机制出现异常
    public static final int API_SPDY_PROTOCOL_ERROR = -8;//spdy协议错误
    public static final int API_SPDY_STREAM_CLOSE_ERROR = -9;//spdy stream close错误
    public static final int API_SPDY_TIMEOUT_ERROR = -10;//spdy超时错误
    public static final int API_SPDY_SESSION_FAILED = -11;//本地session建立失败
    public static final int API_REMOTE_CALL_FAILED = -12; //远程调用异常
    public static final int API_SPDY_SSL_FAILED = -13; //SSL失败
    // connect
    public static final int API_ACCS_CONNECT_FAILED= -14; // ACCS连接失败
    public static final int API_ACCS_REQUEST_FAILED = -15;// 请求失败
    public static final int API_ACCS_TIMEOUT_ERROR = -16;// 超时错误
    public static final int API_ACCS_COMMON_FAILED = -17;
    /**
     * This is the only code here that is not put into errDesc, so getErrMsg(-20) returns null.
     */
    public static final int API_REQUEST_TIMEOUT = -20;

    /**
     * Keyed by the int codes above; SparseArray keeps int keys unboxed.
     */
    static SparseArray<String> errDesc = new SparseArray<>();

    static {
        errDesc.put(HTTP_SC_OK, "");
        errDesc.put(API_NETWORK_ERROR, "");
        errDesc.put(API_SSL_CERTIFICATE_ERROR, "");
        errDesc.put(API_NO_NETWORK_ERROR, "");
        errDesc.put(API_READ_RESPONSE_ERROR, "");
        errDesc.put(API_CONN_CANCEL, "");
        errDesc.put(API_URL_ERROR, "");
        errDesc.put(API_SPDY_RETRY_ERROR, "");
        errDesc.put(API_SPDY_PROTOCOL_ERROR, "");
        errDesc.put(API_SPDY_STREAM_CLOSE_ERROR, "");
        errDesc.put(API_SPDY_TIMEOUT_ERROR, "");
        errDesc.put(API_SPDY_SESSION_FAILED, "");
        errDesc.put(API_REMOTE_CALL_FAILED, "");
        errDesc.put(API_SPDY_SSL_FAILED, "");
        errDesc.put(API_ACCS_CONNECT_FAILED, "");
        errDesc.put(API_ACCS_REQUEST_FAILED, "");
        errDesc.put(API_ACCS_TIMEOUT_ERROR, "");
        errDesc.put(API_ACCS_COMMON_FAILED, "");
    }

    /**
     * SparseArray.get returns null for any code that was never put, such as -20 or -18, so callers
     * must handle a null message.
     */
    public static String getErrMsg(int errCode) {
        return errDesc.get(errCode);
    }

}
