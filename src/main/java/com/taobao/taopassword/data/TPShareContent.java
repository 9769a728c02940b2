/*
 * Mutable description of content to share, whose public fields are set directly or through
 * one-line setters.
 */
package com.taobao.taopassword.data;

import java.util.HashMap;
import java.util.Map;

public class TPShareContent {
	
	public String title;
	public String text;
	public String url;
	public String picUrl;
	public String type;
	public String sourceType;
	public long expireTime;    //淘口令过期时间
	public String bizId;
	public String templateId;
	public TPShareCustom tpCustom;
	
	public Map<String, String> extendParam;
	
	
	public static class TPShareCustom{
		public String passwordKey;
		public String passwordText;
	}
	
	
	
	public void setBizId(String id){
		bizId = id;
	}
	
	public void setTitle(String s){
		title = s;
	}
	
	public void setText(String s){
		text = s;
	}
	
	public void setUrl(String s){
		url = s;
	}
	
	public void setPicUrl(String s){
		picUrl = s;
	}
	
	public void setType(String s){
		type = s;
	}
	
	public void setSourceType(String s){
		sourceType = s;
	}
	
	public void setExpireTime(long l){
		expireTime = l;
	}
	
	/**
	 * Each call replaces tpCustom with a new holder, so the key and the text are set together.
	 */
	public void setTPCustom(String k, String v){
		tpCustom = new TPShareCustom();
		tpCustom.passwordKey = k;
		tpCustom.passwordText = v;
	}
	
	/**
	 * Copies the map into a new HashMap only when it is non-empty. A null or empty map leaves the
	 * previous extendParam unchanged, and later changes to the caller's map do not reach this
	 * copy.
	 */
	public void setExtendParam(Map<String, String> m){
		if(m != null && !m.isEmpty()){
			extendParam = new HashMap<String, String>();
			extendParam.putAll(m);
		}
	}
	

}
