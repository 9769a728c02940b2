/*
 * Declares four logging methods, one per level, each taking an id and content.
 */
package com.taobao.tao.log;

public interface TLogInterface {
	public void logd(String id, String content);
	
	public void logi(String id, String content);
	
	public void logw(String id, String content);
	
	public void loge(String id, String content);
}
