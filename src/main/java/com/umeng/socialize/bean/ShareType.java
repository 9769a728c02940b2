/*
 * Share kinds whose toString gives the lowercase names "shake" and "normal".
 */
package com.umeng.socialize.bean;


public enum ShareType {
	/**
	 * 摇一摇功能
	 */
	SHAKE{
		@Override
		public String toString() {
			return "shake";
		}},
	/**
	 * 普通分享功能
	 */
	NORMAL{
		@Override
		public String toString() {
			return "normal";
		}},
}
