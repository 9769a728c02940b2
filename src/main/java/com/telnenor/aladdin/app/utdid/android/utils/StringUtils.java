package com.telnenor.aladdin.app.utdid.android.utils;


public class StringUtils {

	public static boolean isEmpty(String str) {
		// True for null or "", so whitespace-only strings count as non-empty.
		return str == null || str.length() <= 0;
	}
	
	public static String getUserHeadUrl(String userId){
		return "http://cdn.example/avatar/getAvatar.do?userId="+userId+"&width=160&height=160&type=sns";
	}
	
	public static String convertObjectToString(Object arg0) {
		String columnName = "";
		// Null becomes "". Boxed primitives are formatted by string concatenation, and anything
		// else by its toString.
		if (arg0 != null) {
			if (arg0 instanceof java.lang.String) {
				columnName = ((String) arg0).toString();
			} else if (arg0 instanceof java.lang.Integer) {
				columnName = "" + ((Integer) arg0).intValue();
			} else if (arg0 instanceof java.lang.Long) {
				columnName = "" + ((Long) arg0).longValue();
			} else if (arg0 instanceof java.lang.Double) {
				columnName = "" + ((Double) arg0).doubleValue();
			} else if (arg0 instanceof java.lang.Float) {
				columnName = "" + ((Float) arg0).floatValue();
			} else if (arg0 instanceof java.lang.Short) {
				columnName = "" + ((Short) arg0).shortValue();
			} else if (arg0 instanceof java.lang.Byte) {
				columnName = "" + ((Byte) arg0).byteValue();
			} else if (arg0 instanceof java.lang.Boolean) {
				columnName = ((Boolean) arg0).toString();
			} else if (arg0 instanceof java.lang.Character) {
				columnName = ((Character) arg0).toString();
			} else {
				columnName = arg0.toString();
			}
		}
		return columnName;
	}

	/**
	 * Same formula as String.hashCode, wrapping on int overflow. For example, "ab" gives 31*97+98
	 * = 3105. "" gives 0, and null throws.
	 */
	public static int hashCode(String value) {
		int h = 0;
	    if (h == 0 && value.length() > 0) {
	        char val[] = value.toCharArray();
	        for (int i = 0; i < val.length; i++) {
	            h = 31 * h + val[i];
	        }
	    }
	    return h;
    }

}
