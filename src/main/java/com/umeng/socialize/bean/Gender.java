/*
 * Enum of two genders whose toString yields "0" or "1"; convertToEmun maps such a code back to its
 * constant.
 */
package com.umeng.socialize.bean;


public enum Gender {
	MALE{
		@Override
		public String toString() {
			return "0";
		}},

	FEMALE{
		@Override
		public String toString() {
			return "1";
		}};

	public static Gender convertToEmun(String str){
		Gender[] genders = Gender.values();
		for(Gender gender : genders){
			if(gender.toString().equals(str)){
				return gender;
			}
		}
		// Reached for null or any unmatched code, so callers must handle a null result.
		return null;
	}
}
