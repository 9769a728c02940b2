/*
 * Holds three string values with getters and setters; toString joins them in field order with no
 * separator, so a null field prints as the text null.
 */
package com.alipay.mobilesecuritysdk.model;

public class ApdidInfo{
	
	private String apdid;
	private String apdidc;
	private String token;
	

	@Override
	public String toString(){
		return apdid + apdidc + token;
	}
	
	public String getApdid() {
		return apdid;
	}
	public void setApdid(String apdid) {
		this.apdid = apdid;
	}
	
	public String getApdidc() {
		return apdidc;
	}
	public void setApdidc(String apdidc) {
		this.apdidc = apdidc;
	}
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	
}
