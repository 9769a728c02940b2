/*
 * Null-tolerant checks for strings, maps and lists, where null always counts the same as empty,
 * plus a null-safe string equality.
 */
package com.alipay.rdssecuritysdk.util;

import java.util.List;
import java.util.Map;


/**
 * 常用函数业务类
 */
public class CommonUtils {

    /**
     * 判断字符串是否是空格或大小为0
     */
    public static boolean isBlank(String str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            // Any single character that Character.isWhitespace rejects makes the string non-blank:
            // "\t \n" is blank, " a " is not.
            if ((Character.isWhitespace(str.charAt(i)) == false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断字符串是否不是空格或大小不为0
     */
    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Map大小为0
     */
    public static boolean isMapEmpty(Map map) {
        boolean empty = true;
        if (map != null && map.size() > 0)
            empty = false;
        return empty;
    }

    /**
     * List大小为0
     */
    public static boolean isListEmpty(List list) {
        boolean empty = true;
        if (list != null && list.size() > 0)
            empty = false;
        return empty;
    }
    
    public static boolean isListNotEmpty(List list) {
    	return !isListEmpty(list);
    }

    /**
     * 判断两个字符串是否相等
     */
    public static boolean equals(String s1, String s2) {
        // Two nulls are equal, but null and "" are not.
        return s1 == null ? s2 == null : s1.equals(s2);
    }
    
    /**
     * 判断字符串是否只由空格和0组成或大小为0
     */
    public static boolean isZero(String str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            // Only whitespace and '0' are allowed: " 00 0" gives true, while "010" and "0.0" give
            // false.
            if (Character.isWhitespace(str.charAt(i)) == false && str.charAt(i) != '0') {
                return false;
            }
        }
        return true;
    }
}
