/*
 * Stand-in for the push SDK's phone helper (org.android.agoo.util.PhoneUtil): the subscriber id, or
 * null when it can't be read.
 */
package org.android.agoo.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtil {

    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getSubscriberId();
        } catch (Throwable e) {
            return null;
        }
    }
}
