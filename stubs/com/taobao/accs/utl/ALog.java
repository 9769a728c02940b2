/*
 * Stand-in for the persistent-connection (ACCS) SDK's log switch (com.taobao.accs.utl.ALog); logs go to logcat.
 */
package com.taobao.accs.utl;

public class ALog {

    public static void setUseTlog(boolean useTlog) {
    }
}
