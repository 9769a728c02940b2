/*
 * Holds the settings for one remote call as private fields with getter and setter pairs: an API
 * name, a version, two flags that start true, and three parameters. Unlike the other request types
 * here, it carries a user id and a nickname rather than the sdkPvid string.
 */
package com.telnenor.aladdin.app.network.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UsertaskTodoNumRequest implements IMTOPDataObject {

	private String API_NAME = "mtop.aladdin.abu.usertask.todo.num";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;

	/**
	 * Declared as a long rather than a boolean and starts at 0; the setter stores any long, so
	 * nothing limits it to 0 or 1.
	 */
	private long isQueryUnfinished = 0;

	private String nickName = null;

	/**
	 * Starts at 0 until setUserId is called; nothing checks that it is positive or that it agrees
	 * with nickName.
	 */
	private long userId = 0;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public long getIsQueryUnfinished() {
		return isQueryUnfinished;
	}

	public void setIsQueryUnfinished(long isQueryUnfinished) {
		this.isQueryUnfinished = isQueryUnfinished;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}
