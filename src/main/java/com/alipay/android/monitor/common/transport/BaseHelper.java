/*
 * Static helpers that read an input stream into one string and split a Content-Type value into its
 * media type and its charset parameter.
 */
package com.alipay.android.monitor.common.transport;

import com.ali.user.mobile.log.AliUserLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BaseHelper
{
    
    public static String convertStreamToString(InputStream is)
    {
        // The reader uses the platform default charset, because no charset is passed to
        // InputStreamReader.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try
        {
            // readLine drops line terminators, so lines are joined with no separator: "a\nb"
            // becomes "ab".
            while ((line = reader.readLine()) != null)
            {
                sb.append(line);
            }
        }
        catch (IOException e)
        {
            // A read error is logged and the text read so far is still returned.
            AliUserLog.printStackTraceAndMore(e);
        }
        finally
        {
            try
            {
                // The stream is closed even after a failure, so callers must not reuse it.
                is.close();
            }
            catch (IOException e)
            {
                AliUserLog.printStackTraceAndMore(e);
            }
        }
        return sb.toString();
    }
    
    /**
     * Example: "text/html; charset=UTF-8; q=1" yields "UTF-8". Matching is case-sensitive, and the
     * method returns null when "charset=" is absent.
     */
    public static String getCharset(String contentType)
    {
        String charset = null;
        try
        {
            int beginIndex = contentType.indexOf("charset=");
            if (beginIndex != -1)
            {
                beginIndex += "charset=".length();
                int endIndex = contentType.indexOf(";", beginIndex);
                if (endIndex != -1)
                {
                    charset = contentType.substring(beginIndex, endIndex);
                }
                else
                {
                    charset = contentType.substring(beginIndex);
                }
            }
        }
        catch (Exception e)
        {
            // A null contentType throws inside the try, is logged here, and gives null.
            AliUserLog.printStackTraceAndMore(e);
        }
        return charset;
    }
    
    public static String getContentType(String contentType)
    {
        String content = null;
        try
        {
            int endIndex = contentType.indexOf(";");
            // A check of > 0 rather than != -1 means that a leading ";" keeps the whole string.
            // Example: "application/json;charset=utf-8" yields "application/json", with no
            // trimming.
            if (endIndex > 0)
            {
                content = contentType.substring(0, endIndex);
            }
            else
            {
                content = contentType;
            }
        }
        catch (Exception e)
        {
            AliUserLog.printStackTraceAndMore(e);
        }
        return content;
    }
}
