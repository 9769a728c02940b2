/*
 * Stand-in for the TLog SDK's file log (com.taobao.tao.log.TLog). No log files are kept: each line goes to the
 * Android log at its level, tagged with its id, the module's file name in front of the text.
 */
package com.taobao.tao.log;

import android.util.Log;

public class TLog {

    public static void log(LogLevel level, String id, String content, String fileName) {
        String text = "[" + fileName + "] " + content;
        switch (level) {
            case D:
                Log.d(id, text);
                break;
            case I:
                Log.i(id, text);
                break;
            case W:
                Log.w(id, text);
                break;
            default:
                Log.e(id, text);
                break;
        }
    }
}
