/*
 * Holds a public debug flag that no method here reads; isDebug always returns false and
 * setDebugFlag changes nothing.
 */
package com.taobao.nbcache;

import com.system.TestA;

public class BuildConfign {

    public static int debugFlag = 0;

    public static void setDebugFlag(int check) {
    }

    public static boolean isDebug() {
        return false;
    }

    public void testdex2jarcrash(String str, @TestA String str1) {

    }
}
