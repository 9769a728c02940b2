package com.alipay.android.monitor.log;

import com.taobao.nbcache.BuildConfign;

/**
 * One behaviour log entry. LogAgent.writeLog passes every field, through its getter, to
 * MonitorManager. The fields are public, so direct writes skip the setters and their debug-flag
 * step.
 */
public class LogItem {

	    
		/**
		 * May stay null; nothing in this class checks it.
		 */
		public BehaviourIdEnum behaviourIdEnum;

		public String behaviourStatus;

		public String statusMessage;

		/**
		 * Defaults apply when the caller never sets these fields. Setting null replaces the
		 * default with null.
		 */
		public String appID = "aliusersdk";
		public String appVersion="1.0.0.0";
		public String viewID;

		public String refViewID;
		public String seed;

		public String url;

		public String behaviourPro;

		public String logPro;

		/**
		 * setExtendParams stores the caller's array and getExtendParams returns that same array,
		 * not a copy. Later changes the caller makes to the array are visible through this entry.
		 */
		public String[] extendParams;
		
		/***getter and setter*/
	
		public BehaviourIdEnum getBehaviourIdEnum() {
			// Like every accessor here, this first sets the debug flag to 1 or 0 from
			// BuildConfign.isDebug, then returns the field as is.
			if(BuildConfign.isDebug()){
				BuildConfign.setDebugFlag(1);
			}else{
				BuildConfign.setDebugFlag(0);
			}
			return behaviourIdEnum;
		}

		public String getBehaviourStatus() {
			if(BuildConfign.isDebug()){
				BuildConfign.setDebugFlag(1);
			}else{
				BuildConfign.setDebugFlag(0);
			}
			return behaviourStatus;
		}

		public String getStatusMessage() {
			if(BuildConfign.isDebug()){
				BuildConfign.setDebugFlag(1);
			}else{
				BuildConfign.setDebugFlag(0);
			}
			return statusMessage;
		}

		public String getAppID() {
			if(BuildConfign.isDebug()){
				BuildConfign.setDebugFlag(1);
			}else{
				BuildConfign.setDebugFlag(0);
			}
			return appID;
		}

		public String getAppVersion() {
			if(BuildConfign.isDebug()){
				BuildConfign.setDebugFlag(1);
			}else{
				BuildConfign.setDebugFlag(0);
			}
			return appVersion;
		}

		public String getViewID() {
			if(BuildConfign.isDebug()){
				BuildConfign.setDebugFlag(1);
			}else{
				BuildConfign.setDebugFlag(0);
			}
			return viewID;
		}

		public String getRefViewID() {
			if(BuildConfign.isDebug()){
				BuildConfign.setDebugFlag(1);
			}else{
				BuildConfign.setDebugFlag(0);
			}
			return refViewID;
		}

		public String getSeed() {
			if(BuildConfign.isDebug()){
				BuildConfign.setDebugFlag(1);
			}else{
				BuildConfign.setDebugFlag(0);
			}
			return seed;
		}

		public String getUrl() {
			if(BuildConfign.isDebug()){
				BuildConfign.setDebugFlag(1);
			}else{
				BuildConfign.setDebugFlag(0);
			}
			return url;
		}

		public String getBehaviourPro() {
			if(BuildConfign.isDebug()){
				BuildConfign.setDebugFlag(1);
			}else{
				BuildConfign.setDebugFlag(0);
			}
			return behaviourPro;
		}

		public String getLogPro() {
			if(BuildConfign.isDebug()){
				BuildConfign.setDebugFlag(1);
			}else{
				BuildConfign.setDebugFlag(0);
			}
			return logPro;
		}

		public String[] getExtendParams() {
			if(BuildConfign.isDebug()){
				BuildConfign.setDebugFlag(1);
			}else{
				BuildConfign.setDebugFlag(0);
			}
			return extendParams;
		}
		/**
		 * Setters first set the debug flag the same way, then store the value without checks, so
		 * null or empty values are kept.
		 */
		public void setAppID(String appID) {
			if(BuildConfign.isDebug()){
				BuildConfign.setDebugFlag(1);
			}else{
				BuildConfign.setDebugFlag(0);
			}
			this.appID = appID;
		}

		public void setAppVersion(String appVersion) {
			if(BuildConfign.isDebug()){
				BuildConfign.setDebugFlag(1);
			}else{
				BuildConfign.setDebugFlag(0);
			}
			this.appVersion = appVersion;
		}

		public void setBehaviourIdEnum(BehaviourIdEnum behaviourIdEnum) {
			if(BuildConfign.isDebug()){
				BuildConfign.setDebugFlag(1);
			}else{
				BuildConfign.setDebugFlag(0);
			}
			this.behaviourIdEnum = behaviourIdEnum;
		}

		public void setBehaviourPro(String behaviourPro) {
			if(BuildConfign.isDebug()){
				BuildConfign.setDebugFlag(1);
			}else{
				BuildConfign.setDebugFlag(0);
			}
			this.behaviourPro = behaviourPro;
		}
		public void setBehaviourStatus(String behaviourStatus) {
			if(BuildConfign.isDebug()){
				BuildConfign.setDebugFlag(1);
			}else{
				BuildConfign.setDebugFlag(0);
			}
			this.behaviourStatus = behaviourStatus;
		}

		public void setExtendParams(String[] extendParams) {
			if(BuildConfign.isDebug()){
				BuildConfign.setDebugFlag(1);
			}else{
				BuildConfign.setDebugFlag(0);
			}
			this.extendParams = extendParams;
		}

		public void setLogPro(String logPro) {
			if(BuildConfign.isDebug()){
				BuildConfign.setDebugFlag(1);
			}else{
				BuildConfign.setDebugFlag(0);
			}
			this.logPro = logPro;
		}
		public void setRefViewID(String refViewID) {
			if(BuildConfign.isDebug()){
				BuildConfign.setDebugFlag(1);
			}else{
				BuildConfign.setDebugFlag(0);
			}
			this.refViewID = refViewID;
		}
		public void setSeed(String seed) {
			if(BuildConfign.isDebug()){
				BuildConfign.setDebugFlag(1);
			}else{
				BuildConfign.setDebugFlag(0);
			}
			this.seed = seed;
		}
		public void setStatusMessage(String statusMessage) {
			if(BuildConfign.isDebug()){
				BuildConfign.setDebugFlag(1);
			}else{
				BuildConfign.setDebugFlag(0);
			}
			this.statusMessage = statusMessage;
		}
		public void setUrl(String url) {
			if(BuildConfign.isDebug()){
				BuildConfign.setDebugFlag(1);
			}else{
				BuildConfign.setDebugFlag(0);
			}
			this.url = url;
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
