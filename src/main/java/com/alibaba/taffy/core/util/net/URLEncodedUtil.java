/*
 * Converts between string maps and URL-encoded query strings. format walks the map's entries,
 * encodes each name and value with URLEncoder and joins them with a separator. parse splits a raw
 * query on '&' or ';' with a Scanner and decodes each piece into a HashMap. encode and decode
 * return null for a null input or an unsupported charset instead of throwing.
 */
package com.alibaba.taffy.core.util.net;

import com.alibaba.taffy.core.util.lang.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/***
 * URL Encoding工具类。
 * 
 *
 */
public class URLEncodedUtil {
    private static final char       QP_SEP_A      = '&';
    private static final char       QP_SEP_S      = ';';
    private static final char[]     QP_SEPS       = new char[] { QP_SEP_A, QP_SEP_S };
    /**
     * Builds the regex character class "[&;]", so the Scanner splits on either separator.
     */
    private static final String     QP_SEP_PATTERN = "[" + new String(QP_SEPS) + "]";
    private static final String     NAME_VALUE_SEPARATOR = "=";

    /**
     * 根据输入的Map，构建URL Encoded字符串，分隔符是"&amp;"
     * 
     * @param idenFields 输入的Map
     * @param encoding 要URL Encode的字符串编码
     */
    public static String format(Map<String, String> idenFields, String encoding) {
        return format(idenFields, QP_SEP_A, encoding);
    }

    /**
     * 根据输入的Map，构建URL Encoded字符串
     * 
     * @param idenFields 输入的Map
     * @param paramSeparatorChar 指定分隔符
     * @param encoding 要URL Encode的字符串编码
     */
    public static String format(Map<String, String> idenFields, char paramSeparatorChar, String encoding) {
        StringBuilder sb = new StringBuilder();

        for (Map.Entry<String, String> param : idenFields.entrySet()) {
            final String encName = encode(param.getKey(), encoding);
            final String encValue = encode(param.getValue(), encoding);
            // A separator is written only before a non-empty name and only once output exists, so
            // skipped names leave no doubled or leading separator; the pair order follows the
            // map's iteration order.
            if (sb.length() > 0 && StringUtil.isNotEmpty(encName)) {
                sb.append(paramSeparatorChar);
            }
            if (StringUtil.isNotEmpty(encName)) {
                sb.append(encName).append(NAME_VALUE_SEPARATOR);
                // A null value still writes "name=" with nothing after it, so {"b": null} formats
                // as "b=".
                if (encValue != null) {
                    sb.append(encValue);
                }
            }
        }
        return sb.toString();
    }

    public static String encode(String str, String encoding) {
        try {
            return (str == null) ? null : URLEncoder.encode(str, encoding);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
    
    public static String decode(String str, String encoding) {
        try {
            return (str == null) ? null : URLDecoder.decode(str, encoding);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static Map<String, String> parse(URI uri, String charset) {
        // getRawQuery keeps percent escapes, so decoding happens once, in parse; a URI without a
        // query gives null and so an empty map.
        return parse(uri.getRawQuery(), charset);
    }
    
    public static Map<String, String> parse(String encodedStr, String charset) {
        Map<String, String> params;
        if (encodedStr == null || encodedStr.length() <= 0) {
            // The empty map from Collections.emptyMap cannot be modified, unlike the HashMap
            // returned for non-empty input.
            params = Collections.emptyMap();
        } else {
            params = new HashMap<String, String>();
            final Scanner scanner = new Scanner(encodedStr);
            parse(params, scanner, QP_SEP_PATTERN, charset);
        }
        return params;
    }

    private static void parse(final Map<String, String> params, final Scanner scanner, final String parameterSeparator, String charset) {
        scanner.useDelimiter(parameterSeparator);
        // Any exception, such as URLDecoder rejecting a malformed percent escape, ends the loop;
        // pairs already put stay in the map and the rest are dropped.
        try {
            while (scanner.hasNext()) {
                final String next = scanner.next();
                // Only the first '=' splits a piece, so "a=b=c" gives name "a" and value "b=c".
                int eqIndex = next.indexOf(NAME_VALUE_SEPARATOR);
                final String name;
                final String value;
                if (eqIndex != -1) {
                    name = URLDecoder.decode(next.substring(0, eqIndex).trim(), charset);
                    value = URLDecoder.decode(next.substring(eqIndex + 1).trim(), charset);
                } else {
                    name = URLDecoder.decode(next.trim(), charset);
                    // A piece with no '=' maps to null, while "a=" maps to an empty string.
                    value = null;
                }
                // A repeated name keeps its last value: "a=1&a=2" gives a=2.
                params.put(name, value);
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
