package com.telnenor.aladdin.genie.network;

import com.telnenor.aladdin.genie.sdk.MBGenieError;

/**
 * Callback for one API request. The type passed to onSuccess depends on which request was made, so
 * implementations must cast accordingly.
 */
public abstract class MBGenieApiCallBack {

    /**
     * onSuccess 表示请求成功
     * @param response 返回的数据,不同情况下会是不同类型
     */
	public abstract void onSuccess(Object response);

    /**
     * onError 表示请求出错
     * @param error 错误码
     */
    public abstract void onError(MBGenieError error);

}
