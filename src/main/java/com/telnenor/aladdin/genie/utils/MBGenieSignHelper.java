package com.telnenor.aladdin.genie.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signature of the data the server sends back: MD5 (upper-case hex) of the app secret, then each
 * parameter as name and value in name order, then the secret again. A null value counts as "".
 */
public class MBGenieSignHelper {

    public static String getSign(Map<String, String> params, String secret) {
        StringBuilder text = new StringBuilder(secret);
        for (Map.Entry<String, String> param : new TreeMap<String, String>(params).entrySet()) {
            text.append(param.getKey()).append(param.getValue() == null ? "" : param.getValue());
        }
        text.append(secret);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
