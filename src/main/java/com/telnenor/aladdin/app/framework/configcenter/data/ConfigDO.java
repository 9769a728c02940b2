/*
 * Holds one configuration's name, version string and content; the version defaults to "0", which
 * needUpdate reads as a number.
 */
package com.telnenor.aladdin.app.framework.configcenter.data;

public class ConfigDO {
	
	private String configName;
	
	private String dateStr = "0";
	
	private String content; //内容字符串

	public String getConfigName() {
		return configName;
	}

	public void setConfigName(String configName) {
		this.configName = configName;
	}

	public String getDateStr() {
		return dateStr;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
