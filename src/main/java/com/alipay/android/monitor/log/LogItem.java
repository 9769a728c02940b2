/*
 * Mutable bag holding one behaviour event. Callers fill it through the public fields or the
 * setters, and LogAgent.writeLog reads each value once when it builds the record.
 */
package com.alipay.android.monitor.log;


/**
 * One behaviour log entry. LogAgent.writeLog passes every field, through its getter, to
 * MonitorManager. The fields are public.
 */
public class LogItem {

	    
		/**
		 * Has no default and stays null until set.
		 */
		public BehaviourIdEnum behaviourIdEnum;

		public String behaviourStatus;

		public String statusMessage;

		/**
		 * appID and appVersion start with defaults, so an item whose setters are never called
		 * still reports them. Setting either to null replaces the default.
		 */
		public String appID = "aliusersdk";
		public String appVersion="1.0.0.0";
		public String viewID;

		/**
		 * refViewID sits beside viewID and is passed on next to it, in the order that
		 * MonitorManager's constructor expects.
		 */
		public String refViewID;
		public String seed;

		public String url;

		public String behaviourPro;

		public String logPro;

		/**
		 * The array reference is stored and returned without copying, so later changes to the
		 * caller's array show up in this item.
		 */
		public String[] extendParams;
		
		/***getter and setter*/
	
		public BehaviourIdEnum getBehaviourIdEnum() {
			return behaviourIdEnum;
		}

		public String getBehaviourStatus() {
			return behaviourStatus;
		}

		public String getStatusMessage() {
			return statusMessage;
		}

		public String getAppID() {
			return appID;
		}

		public String getAppVersion() {
			return appVersion;
		}

		public String getViewID() {
			return viewID;
		}

		public String getRefViewID() {
			return refViewID;
		}

		public String getSeed() {
			return seed;
		}

		public String getUrl() {
			return url;
		}

		public String getBehaviourPro() {
			return behaviourPro;
		}

		public String getLogPro() {
			return logPro;
		}

		public String[] getExtendParams() {
			return extendParams;
		}
		/**
		 * Setters store the value without checks, so null or empty values are kept.
		 */
		public void setAppID(String appID) {
			this.appID = appID;
		}

		public void setAppVersion(String appVersion) {
			this.appVersion = appVersion;
		}

		public void setBehaviourIdEnum(BehaviourIdEnum behaviourIdEnum) {
			this.behaviourIdEnum = behaviourIdEnum;
		}

		public void setBehaviourPro(String behaviourPro) {
			this.behaviourPro = behaviourPro;
		}
		public void setBehaviourStatus(String behaviourStatus) {
			this.behaviourStatus = behaviourStatus;
		}

		public void setExtendParams(String[] extendParams) {
			this.extendParams = extendParams;
		}

		public void setLogPro(String logPro) {
			this.logPro = logPro;
		}
		public void setRefViewID(String refViewID) {
			this.refViewID = refViewID;
		}
		public void setSeed(String seed) {
			this.seed = seed;
		}
		public void setStatusMessage(String statusMessage) {
			this.statusMessage = statusMessage;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public void setViewID(String viewID) {
			this.viewID = viewID;
		}
		
}
