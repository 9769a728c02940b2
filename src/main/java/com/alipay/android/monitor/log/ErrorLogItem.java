package com.alipay.android.monitor.log;

import com.taobao.nbcache.BuildConfign;

/**
 * Payload for LogAgent.onError. errorStr, exceptionType and viewID go to MonitorManager in that
 * order, followed by the fixed value 4.
 */
public class ErrorLogItem {

	private String viewID;
	private String errorStr;
	private String exceptionType;
	/**
	 * Each accessor sets the debug flag first. Setters store values as given, null included.
	 */
	public String getErrorStr() {
		if(BuildConfign.isDebug()){
			BuildConfign.setDebugFlag(1);
		}else{
			BuildConfign.setDebugFlag(0);
		}
		return errorStr;
	}
	public String getExceptionType() {
		if(BuildConfign.isDebug()){
			BuildConfign.setDebugFlag(1);
		}else{
			BuildConfign.setDebugFlag(0);
		}
		return exceptionType;
	}
	public String getViewID() {
		if(BuildConfign.isDebug()){
			BuildConfign.setDebugFlag(1);
		}else{
			BuildConfign.setDebugFlag(0);
		}
		return viewID;
	}
	public void setErrorStr(String errorStr) {
		if(BuildConfign.isDebug()){
			BuildConfign.setDebugFlag(1);
		}else{
			BuildConfign.setDebugFlag(0);
		}
		this.errorStr = errorStr;
	}
	public void setExceptionType(String exceptionType) {
		if(BuildConfign.isDebug()){
			BuildConfign.setDebugFlag(1);
		}else{
			BuildConfign.setDebugFlag(0);
		}
		this.exceptionType = exceptionType;
	}
	public void setViewID(String viewID) {
		if(BuildConfign.isDebug()){
			BuildConfign.setDebugFlag(1);
		}else{
			BuildConfign.setDebugFlag(0);
		}
		this.viewID = viewID;
	}
	
	
}
