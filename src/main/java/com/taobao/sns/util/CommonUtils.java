/*
 * Static helpers that fix protocol-relative image URLs, parse longs with a fallback, URL-encode
 * and decode in UTF-8 with fallbacks, and check for a connected network.
 */
package com.taobao.sns.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class CommonUtils {

    public static final String DOUBLE_SLASH = "//";
    public static final String HTTP_PRE = "http:";

    /**
     * 为协议相对的图片地址（以 "//" 开头）补上 "http:" 前缀
     */
    public static String imageUrl(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            if (imageUrl.startsWith(DOUBLE_SLASH)) {
                imageUrl = HTTP_PRE + imageUrl;
            }
        }
        return imageUrl;
    }

    /**
     * Any failure, including null or "abc", returns defVal; "42" returns 42.
     */
    public static long getSafeLongValue(String str, long defVal) {
        long value = defVal;
        try {
            value = Long.valueOf(str);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Null or empty input returns defVal unchanged; otherwise it returns the UTF-8 form-encoded
     * text, where a space becomes "+".
     */
    public static String safeEncode(String str, String defVal) {
        if (!TextUtils.isEmpty(str)) {
            try {
                defVal = URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
        return defVal;
    }

    /**
     * Null or empty input returns defVal; otherwise "a+b%20c" decodes to "a b c".
     */
    public static String safeDecode(String str, String defVal) {
        if (!TextUtils.isEmpty(str)) {
            try {
                defVal = URLDecoder.decode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
        return defVal;
    }

    /**
     * True as soon as any network reports CONNECTED; false if none does or if the manager or the
     * list is null.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo[] ni = conMgr.getAllNetworkInfo();
            if (ni != null) {
                for (int i = 0; i < ni.length; i++) {
                    if (ni[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
