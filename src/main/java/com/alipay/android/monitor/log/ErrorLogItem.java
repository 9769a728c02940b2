/*
 * Carries the view id, error text and exception type that LogAgent.onError reads to build a
 * MonitorManager error record.
 */
package com.alipay.android.monitor.log;


public class ErrorLogItem {

	private String viewID;
	private String errorStr;
	private String exceptionType;
	/**
	 * Setters store values as given, null included.
	 */
	public String getErrorStr() {
		return errorStr;
	}
	public String getExceptionType() {
		return exceptionType;
	}
	public String getViewID() {
		return viewID;
	}
	public void setErrorStr(String errorStr) {
		this.errorStr = errorStr;
	}
	public void setExceptionType(String exceptionType) {
		this.exceptionType = exceptionType;
	}
	public void setViewID(String viewID) {
		this.viewID = viewID;
	}
	
	
}
