/*
 * Plain public-field result carrying the link, password, type, self flag, error details and extra
 * parameters.
 */
package com.taobao.taopassword.data;

import java.util.Map;

public class TPResult {
	
	public Map<String, String> extendsParams;
	
	public boolean isSelf;
	
	public String tpType;
	
	public String url;
	
	public String password;
	
	public String bizId;
	
	public String errorCode;
	
	public String errorMsg;
	
	public String templateId;
	

}
