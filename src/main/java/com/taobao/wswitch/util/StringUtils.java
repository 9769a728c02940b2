package com.taobao.wswitch.util;

public class StringUtils {

    /**
     * Blank means null, empty or only whitespace.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
