/*
 * Small string helpers: an emptiness test, conversion of boxed values to text, a polynomial string
 * hash and an avatar URL builder.
 */
package com.telnenor.aladdin.app.framework.utdid.android.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        if (s == null || s.length() <= 0) return true;
        return false;
    }

    /**
     * Null gives an empty string. Each boxed type prints through its primitive value, which gives
     * the same text as its toString; e.g. Double 1.0 gives "1.0".
     */
    public static String convertObjectToString(Object obj) {
        String result = "";

        if (obj != null) {
            if (obj instanceof String) {
                result = ((String) obj).toString();
            } else if (obj instanceof Integer) {
                result = "" + ((Integer) obj).intValue();
            } else if (obj instanceof Long) {
                result = "" + ((Long) obj).longValue();
            } else if (obj instanceof Double) {
                result = "" + ((Double) obj).doubleValue();
            } else if (obj instanceof Float) {
                result = "" + ((Float) obj).floatValue();
            } else if (obj instanceof Short) {
                result = "" + ((Short) obj).shortValue();
            } else if (obj instanceof Byte) {
                result = "" + ((Byte) obj).byteValue();
            } else if (obj instanceof Boolean) {
                result = ((Boolean) obj).toString();
            } else if (obj instanceof Character) {
                result = ((Character) obj).toString();
            } else {
                result = obj.toString();
            }
        }

        return result;
    }

    /**
     * Sums val[i]*31^(len-1-i) with int overflow wrapping, the same result as String.hashCode;
     * e.g. "ab" gives 31*97+98 = 3105. A null str throws NullPointerException, and an empty one
     * gives 0.
     */
    public static int hashCode(String str) {
        int h = 0;
        int len = str.length();
        if (h == 0 && len > 0) {
            char val[] = str.toCharArray();

            for (int i = 0; i < len; i++) {
                h = 31 * h + val[i];
            }
        }
        
        return h;
    }
    
    /**
     * userId is concatenated without URL encoding, and width and height are fixed at 160.
     */
    public static String getUserHeadUrl(String userId) {
    	return "http://wwc.taobaocdn.com/avatar/getAvatar.do?userId="+userId+"&width=160&height=160&type=sns";
    }
}
