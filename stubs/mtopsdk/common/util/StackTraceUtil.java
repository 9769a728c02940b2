/*
 * Stand-in for the mtop client SDK's stack-trace helper (mtopsdk.common.util.StackTraceUtil): a message
 * followed by the throwable's stack trace.
 */
package mtopsdk.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraceUtil {

    public static String getCustomStackTrace(Throwable e, String msg) {
        StringWriter out = new StringWriter();
        out.append(msg == null ? "" : msg);
        if (e != null) {
            out.append('\n');
            e.printStackTrace(new PrintWriter(out));
        }
        return out.toString();
    }
}
