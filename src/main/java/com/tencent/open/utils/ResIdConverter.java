/*
 * Converts view ids to resource ids, either natively or in Java by subtracting 0x10000.
 */
package com.tencent.open.utils;

public class ResIdConverter {
	static {
		System.loadLibrary("mobisec");
		
	}
	public static native int getResId_native(String str);
	
	public static int getResId_java(int viewId) {
		return viewId - 0x10000;
	}
}
