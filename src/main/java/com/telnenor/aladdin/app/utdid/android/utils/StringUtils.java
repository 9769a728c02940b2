/*
 * String helpers: an emptiness test, an avatar URL built from a user id, a conversion of boxed
 * values to text, and a manual string hash.
 */
package com.telnenor.aladdin.app.utdid.android.utils;


public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() <= 0;
	}
	
	/**
	 * userId is appended as given, so a null id becomes the text null.
	 */
	public static String getUserHeadUrl(String userId){
		return "http://cdn.example/avatar/getAvatar.do?userId="+userId+"&width=160&height=160&type=sns";
	}
	
	public static String convertObjectToString(Object value) {
		String result = "";
		// A null value yields an empty string, and types not listed fall through to toString.
		if (value != null) {
			if (value instanceof java.lang.String) {
				result = ((String) value).toString();
			} else if (value instanceof java.lang.Integer) {
				result = "" + ((Integer) value).intValue();
			} else if (value instanceof java.lang.Long) {
				result = "" + ((Long) value).longValue();
			} else if (value instanceof java.lang.Double) {
				result = "" + ((Double) value).doubleValue();
			} else if (value instanceof java.lang.Float) {
				result = "" + ((Float) value).floatValue();
			} else if (value instanceof java.lang.Short) {
				result = "" + ((Short) value).shortValue();
			} else if (value instanceof java.lang.Byte) {
				result = "" + ((Byte) value).byteValue();
			} else if (value instanceof java.lang.Boolean) {
				result = ((Boolean) value).toString();
			} else if (value instanceof java.lang.Character) {
				result = ((Character) value).toString();
			} else {
				result = value.toString();
			}
		}
		return result;
	}

	public static int hashCode(String value) {
		int h = 0;
	    if (h == 0 && value.length() > 0) {
	        char val[] = value.toCharArray();
	        for (int i = 0; i < val.length; i++) {
	            // This uses the same 31*h + char fold as String.hashCode, so "ab" gives 31*97 + 98
	            // = 3105. An empty string gives 0, and null throws NullPointerException at
	            // value.length().
	            h = 31 * h + val[i];
	        }
	    }
	    return h;
    }

}
