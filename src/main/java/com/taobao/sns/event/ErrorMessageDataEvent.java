/*
 * Carries an error message tagged with the request it belongs to, and broadcasts it through the
 * EventCenter singleton so handlers watching that dataTag can show it. fromFailData gets such an
 * event back from a failed request via ISRequestProxy.eventFromFailData. getNetErrorTip prefers a
 * DocModel network tip and falls back to MSG_NETWORK.
 */
package com.taobao.sns.event;

import android.text.TextUtils;

import com.taobao.sns.model.DocModel;
import com.taobao.sns.request.ISRequestProxy;

import in.srain.cube.request.FailData;

public class ErrorMessageDataEvent {

	public static final String MSG_NETWORK = "网络不给力";
	public static final String MSG_INPUT_ERROR = "url错误";
	public static final String MSG_FATAL = "接口调用失败";
	public static final String MSG_UNKNOWN_RET_CODE = "未知接口返回值";
	public static final String MSG_UNKNOWN_ERROR = "未知错误";

	public String dataTag;
	public String message;
	
	public ErrorMessageDataEvent(FailData failResponse, String dataTag, String message) {
		this.dataTag = dataTag;
		this.message = message;
	}

    public static ErrorMessageDataEvent fromFailData(final FailData failData) {
        Object event = ISRequestProxy.eventFromFailData(failData);
        // Any other kind of object becomes null, so the cast below cannot throw and callers must
        // handle a null result.
        event = (event instanceof ErrorMessageDataEvent) ? event : null;
        return (ErrorMessageDataEvent)event;
    }

	public static String getNetErrorTip() {
		String str = DocModel.getInstance().getString("error_network_available");
		// A missing or empty DocModel entry selects the built-in MSG_NETWORK constant.
		return (!TextUtils.isEmpty(str))? str : MSG_NETWORK;
	}

	public void post() {
		EventCenter.getInstance().post(this);
	}
}
