package com.umeng.socialize.bean;

import com.taobao.nbcache.BuildConfign;

public enum Gender {
	MALE{
		@Override
		public String toString() {
			BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
			return "0";
		}},

	FEMALE{
		@Override
		public String toString() {
			BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
			return "1";
		}};

	/**
	 * Matches against toString(), so pass "0" or "1", not "MALE". Unmatched or null input returns
	 * null.
	 */
	public static Gender convertToEmun(String str){
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		Gender[] genders = Gender.values();
		for(Gender gender : genders){
			if(gender.toString().equals(str)){
				return gender;
			}
		}
		return null;
	}
}
