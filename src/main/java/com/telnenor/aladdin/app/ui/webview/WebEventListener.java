/*
 * Declares the integer action codes for messages from the H5 side, and the single callback that
 * receives them with positional, untyped arguments.
 */
package com.telnenor.aladdin.app.ui.webview;

/**
* H5侧发来的消息event的action分类定义
*/
public interface WebEventListener {

	public int EVENT_TASK_COMPLETE = 0;
	public int EVENT_CLOSE_WINDOW = 1;
	public int EVENT_OPEN_URL = 2;
	public int EVENT_TO_NEXT_PAGE = 3;
	public int EVENT_GET_H5_TITLE = 4;
	public int EVENT_LOAD_FINISHED = 5;
	public int EVENT_LOGIN = 6;
	public int EVENT_LOGOUT = 7;
	public int EVENT_GEOLOCATION_OK = 16;
	public int EVENT_GEOLOCATION_CANCEL = 17;
		
	public void onWebInteract(int actionType, Object... params);
}
