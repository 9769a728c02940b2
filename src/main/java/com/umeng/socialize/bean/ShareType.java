package com.umeng.socialize.bean;

import pnf.this_.object.does.not.Exist;

public enum ShareType {
	/**
	 * 摇一摇功能
	 */
	SHAKE{
		// toString() returns the lowercase value "shake" or "normal", not the constant name.
		@Override
		public String toString() {
			Exist.mark(Exist.check() ? 1 : 0);
			return "shake";
		}},
	/**
	 * 普通分享功能
	 */
	NORMAL{
		@Override
		public String toString() {
			Exist.mark(Exist.check() ? 1 : 0);
			return "normal";
		}},
}
