/*
 * Carries a failure from MTopTask to its callback: a numeric code from the constants below, a
 * message text and an optional extra object. The no-argument constructor defaults the code to
 * UNKNOWN_ERROR; msg stays null unless given.
 */
package com.telnenor.aladdin.app.network.mtoptask;

public class MTopError {

	public MTopError(int code, String msg) {
		super();
		this.code = code;
		this.msg = msg;
	}

	// 未知错误
	public final static int UNKNOWN_ERROR = 10000;

	// 网络异常
	public final static int NETWORK_ERROR = 10001;

	// session过期
	public final static int SESSION_INVALID = 10002;

	// 服务端失败/接口内部处理异常
	public final static int SYSTOM_ERROR = 10003;

	// 接口业务异常
	public final static int OTHER_ERROR = 10003;


	private String msg;

	public MTopError() {
		this.code = UNKNOWN_ERROR;
	}

	public MTopError(int code) {
		this.code = code;
	}

	//错误代码
	private int code;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	private Object obj;

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
}
