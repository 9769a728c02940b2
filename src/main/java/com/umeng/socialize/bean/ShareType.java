package com.umeng.socialize.bean;

import com.taobao.nbcache.BuildConfign;

public enum ShareType {
	/**
	 * 摇一摇功能
	 */
	SHAKE{
		// toString() returns the lowercase value "shake" or "normal", not the constant name.
		@Override
		public String toString() {
			BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
			return "shake";
		}},
	/**
	 * 普通分享功能
	 */
	NORMAL{
		@Override
		public String toString() {
			BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
			return "normal";
		}},
}
