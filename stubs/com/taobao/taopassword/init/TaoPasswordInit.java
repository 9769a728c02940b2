/*
 * Stand-in for the share-password SDK's setup (com.taobao.taopassword.init.TaoPasswordInit): the TTID its requests carry.
 */
package com.taobao.taopassword.init;

public class TaoPasswordInit {

    private static String sTTid;

    public static void setTTid(String ttid) {
        sTTid = ttid;
    }

    public static String getTTid() {
        return sTTid;
    }
}
