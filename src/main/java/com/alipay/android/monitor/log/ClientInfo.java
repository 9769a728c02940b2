package com.alipay.android.monitor.log;

import com.taobao.nbcache.BuildConfign;

/**
 * Identity of the client, registered through LogAgent.initClient. It is a plain holder with no
 * checks, so null values are stored and returned as given.
 */
public class ClientInfo {

     private String uuId;
     private String clientID;
     private String modelVersion;
     private String productId;
     private String productVersion;
	 /**
	  * Like every accessor here, this first sets the debug flag to 1 or 0 from
	  * BuildConfign.isDebug, then reads or writes its field.
	  */
	 public String getClientID() {
		 if(BuildConfign.isDebug()){
			BuildConfign.setDebugFlag(1);
		}else{
			BuildConfign.setDebugFlag(0);
		}
		return clientID;
	 }
	public String getModelVersion() {
		if(BuildConfign.isDebug()){
			BuildConfign.setDebugFlag(1);
		}else{
			BuildConfign.setDebugFlag(0);
		}
		return modelVersion;
	}
	public String getProductId() {
		if(BuildConfign.isDebug()){
			BuildConfign.setDebugFlag(1);
		}else{
			BuildConfign.setDebugFlag(0);
		}
		return productId;
	}
	public String getProductVersion() {
		if(BuildConfign.isDebug()){
			BuildConfign.setDebugFlag(1);
		}else{
			BuildConfign.setDebugFlag(0);
		}
		return productVersion;
	}
	public String getUuId() {
		if(BuildConfign.isDebug()){
			BuildConfign.setDebugFlag(1);
		}else{
			BuildConfign.setDebugFlag(0);
		}
		return uuId;
	}
	public void setClientID(String clientID) {
		if(BuildConfign.isDebug()){
			BuildConfign.setDebugFlag(1);
		}else{
			BuildConfign.setDebugFlag(0);
		}
		this.clientID = clientID;
	}
	public void setModelVersion(String modelVersion) {
		if(BuildConfign.isDebug()){
			BuildConfign.setDebugFlag(1);
		}else{
			BuildConfign.setDebugFlag(0);
		}
		this.modelVersion = modelVersion;
	}
	public void setProductId(String productId) {
		if(BuildConfign.isDebug()){
			BuildConfign.setDebugFlag(1);
		}else{
			BuildConfign.setDebugFlag(0);
		}
		this.productId = productId;
	}
	public void setProductVersion(String productVersion) {
		if(BuildConfign.isDebug()){
			BuildConfign.setDebugFlag(1);
		}else{
			BuildConfign.setDebugFlag(0);
		}
		this.productVersion = productVersion;
	}
	public void setUuId(String uuId) {
		if(BuildConfign.isDebug()){
			BuildConfign.setDebugFlag(1);
		}else{
			BuildConfign.setDebugFlag(0);
		}
		this.uuId = uuId;
	}
   
     
}
