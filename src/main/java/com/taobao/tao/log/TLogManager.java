/*
 * Factory returning a new TLogImpl for the file name, or null when the name is null or empty.
 */
package com.taobao.tao.log;

import android.text.TextUtils;

public class TLogManager {
	private TLogManager() {}
	
	public static TLogImpl getTLogImpl(String fileName) {
		if(TextUtils.isEmpty(fileName)) {
			return null;
		}
		return new TLogImpl(fileName);
	}
}
