/*
 * Stand-in for the sign-in SDK's system property reader (com.ali.user.mobile.util.DeviceProperties): the
 * platform's android.os.SystemProperties, "" when it cannot be read.
 */
package com.ali.user.mobile.util;

public class DeviceProperties {

    public static String getProperties(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
