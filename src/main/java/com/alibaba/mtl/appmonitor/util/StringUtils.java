package com.alibaba.mtl.appmonitor.util;

/**
 * Blank means null, empty or only whitespace.
 */
public class StringUtils {

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
	
	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}
}
