/*
 * Maps resource ids: getResId_java subtracts 0x10000, so 0x10005 becomes 5, while getResId_native
 * needs the library that justforfun loads before its first call.
 */
package com.ali.user.mobile.rpc.transport.http;

public class HttpUrlHeadern {

    static void justforfun(){
        System.loadLibrary("mobisec");
    }

    static public int getResId_java(int id)
    {
        id -= 0x10000;
        return id;
    }
    static public native int getResId_native(String key);
}
