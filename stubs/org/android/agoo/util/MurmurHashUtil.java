/*
 * Stand-in for the push SDK's hash helper (org.android.agoo.util.MurmurHashUtil): a number in
 * [0, max) that is the same for the same device token.
 */
package org.android.agoo.util;

public class MurmurHashUtil {

    public static long getRandom(long max, String token) {
        if (max <= 0) {
            return 0;
        }
        long h = token == null ? 0 : token.hashCode();
        return Math.abs(h % max);
    }
}
