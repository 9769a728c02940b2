/*
 * Stand-in for the mtop client SDK's time helper (mtopsdk.mtop.global.SDKUtils): the server time in
 * seconds, that is the local time corrected by the offset the last server time answer gave.
 */
package mtopsdk.mtop.global;

public class SDKUtils {

    private static volatile long sTimeOffsetSeconds;

    public static long getCorrectionTime() {
        return System.currentTimeMillis() / 1000 + sTimeOffsetSeconds;
    }

    public static void setTimeOffset(long offsetSeconds) {
        sTimeOffsetSeconds = offsetSeconds;
    }
}
