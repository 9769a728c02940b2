/*
 * Stand-in for the HTTPDNS SDK's settings (com.zenrelin.httpdns.HttpDnsArgs): only the debug switch,
 * off unless set.
 */
package com.zenrelin.httpdns;

public class HttpDnsArgs {

    private static volatile boolean sDebug;

    public static boolean enableDebug() {
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }
}
