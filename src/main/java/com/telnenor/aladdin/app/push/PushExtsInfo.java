/*
 * Serializable holder for the extra fields of a push message: url, title, fragment and param. Each
 * is exposed both as a public field and through a getter and setter pair.
 */
package com.telnenor.aladdin.app.push;

import java.io.Serializable;

public class PushExtsInfo implements Serializable {

	private static final long serialVersionUID = -4851047420995553431L;

	public static final String PUSH_EXTS_INFO = "PushExtsInfo";
	public String url;
	public String title;
	public String fragment;
	public String param;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFragment() {
		return fragment;
	}

	public void setFragment(String fragment) {
		this.fragment = fragment;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
