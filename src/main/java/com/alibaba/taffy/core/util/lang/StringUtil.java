package com.alibaba.taffy.core.util.lang;

/**
 * 字符串工具类
 *
 */
public class StringUtil {
    /**
     * Not empty means not null and at least one character.
     */
    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }
}
