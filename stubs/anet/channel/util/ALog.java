/*
 * Stand-in for the network session layer's log switches (anet.channel.util.ALog); logs go to logcat.
 */
package anet.channel.util;

public class ALog {

    public static void setUseTlog(boolean useTlog) {
    }

    public static void setEnableTLog(boolean enable) {
    }
}
