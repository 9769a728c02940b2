/*
 * Plain holder for a client's uuId, client id, model version and product id and version.
 * LogAgent.initClient passes one to MonitorStateInfo.registClient before any log is written.
 */
package com.alipay.android.monitor.log;


public class ClientInfo {

     private String uuId;
     private String clientID;
     private String modelVersion;
     private String productId;
     private String productVersion;
	 /**
	  * The getters return the stored values as they are, null until set.
	  */
	 public String getClientID() {
		return clientID;
	 }
	public String getModelVersion() {
		return modelVersion;
	}
	public String getProductId() {
		return productId;
	}
	public String getProductVersion() {
		return productVersion;
	}
	public String getUuId() {
		return uuId;
	}
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	public void setModelVersion(String modelVersion) {
		this.modelVersion = modelVersion;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}
	public void setUuId(String uuId) {
		this.uuId = uuId;
	}
   
     
}
