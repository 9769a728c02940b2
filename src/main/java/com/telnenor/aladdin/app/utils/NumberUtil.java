package com.telnenor.aladdin.app.utils;

public class NumberUtil {

    /**
     * Parses a decimal long, giving defaultValue for null, blank or malformed text.
     */
    public static long toLong(String value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
