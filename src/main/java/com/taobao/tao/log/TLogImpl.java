/*
 * Implements TLogInterface by passing each call to TLog.log with the matching LogLevel and the
 * file name given at construction.
 */
package com.taobao.tao.log;

public class TLogImpl implements TLogInterface {
	
	private String mFileName;
	
	public TLogImpl(String fileName) {
		mFileName = fileName;
	}
	
	@Override
	public void logd(String id, String content) {
		TLog.log(LogLevel.D, id, content, mFileName);
	}

	@Override
	public void logi(String id, String content) {
		TLog.log(LogLevel.I, id, content, mFileName);
	}

	@Override
	public void logw(String id, String content) {
		TLog.log(LogLevel.W, id, content, mFileName);
	}

	@Override
	public void loge(String id, String content) {
		TLog.log(LogLevel.E, id, content, mFileName);
	}

}
