/*
 * Stand-in for the mtop client SDK's analytics bridge (mtopsdk.common.ut.util.UTAdapterUtil). Analytics
 * goes to the log only here.
 */
package mtopsdk.common.ut.util;

import java.util.Map;

import mtopsdk.common.util.TBSdkLog;

public class UTAdapterUtil {

    public static void commit(String page, int eventId, Object arg1, Object arg2, Object arg3, Map<String, String> args) {
        TBSdkLog.i("mtopsdk.UTAdapterUtil", page + " " + eventId + " " + arg1 + " " + arg2 + " " + arg3 + " " + args);
    }
}
