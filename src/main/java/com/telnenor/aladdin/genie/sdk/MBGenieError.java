/*
 * Defines each error the SDK can report as a constant carrying a code string and a readable
 * Chinese message; error callbacks receive these constants, and init validation and the JavaScript
 * bridge choose among them.
 */
package com.telnenor.aladdin.genie.sdk;

public enum MBGenieError {

    MBGENIE_SDK_INIT_ERROR("MBGENIE_SDK_INIT_ERROR", "MBGenieSDK没有被正确初始化！"),                               // SDK 初始化错误
    MBGENIE_SDK_INIT_CONTEXT_IS_NULL_ERROR("MBGENIE_SDK_INIT_CONTEXT_IS_NULL_ERROR", "Context不能为空"),         // Context 不能为空
    MBGENIE_SDK_INIT_APPSECRET_IS_NULL_ERROR("MBGENIE_SDK_INIT_APPSECRET_IS_NULL_ERROR", "AppSecret不能为空"),     // AppSecret 不能为空
    MBGENIE_SDK_INIT_APPKEY_IS_NULL_ERROR("MBGENIE_SDK_INIT_APPKEY_IS_NULL_ERROR", "AppKey不能为空"),            // AppKey 不能为空
    MBGENIE_PARAM_ERR("MBGENIE_PARAM_ERR", "参数错误"),                                                           // 参数错误
    MBGENIE_NETWORK_ERR("MBGENIE_NETWORK_ERR", "网络错误"),                                                       // 网络错误
    MBGENIE_SIGN_ERR("MBGENIE_SIGN_ERR", "签名验证失败"),                                                          // 签名验证失败
    MBGENIE_SERVER_ERR("MBGENIE_SERVER_ERR", "服务器端错误"),                                                      // 服务器端错误
    MBGENIE_REQUEST_TIMEOUT("MBGENIE_REQUEST_TIMEOUT", "请求超时"),
    MBGENIE_ORDER_NOT_FOUND("MBGENIE_ORDER_NOT_FOUND", "订单不存在"),
    MBGENIE_ORDER_DELIVERED("MBGENIE_ORDER_DELIVERED", "订单已发货"),
    MBGENIE_ORDER_DELIVER_FAILED("MBGENIE_ORDER_DELIVER_FAILED", "订单确认失败");

    /**
     * In every constant the code string equals the constant's own name.
     */
    private String errorCode;

    private String errorMsg;

    /**
     * Runs once per constant when the enum class loads, with the two strings listed beside that
     * constant.
     */
    private MBGenieError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Each constant is one shared instance, so these setters change the code and message seen by
     * every caller for the rest of the process.
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
