/*
 * Stand-in for the hybrid web view SDK's phone-info helper (android.taobao.windvane.util.PhoneInfo).
 * The host has no telephony identity to read, so both ids are empty strings.
 */
package android.taobao.windvane.util;

import android.content.Context;

public class PhoneInfo {

    public static String getImei(Context context) {
        return "";
    }

    public static String getImsi(Context context) {
        return "";
    }
}
