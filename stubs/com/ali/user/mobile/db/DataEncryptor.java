/*
 * Stand-in for the sign-in SDK's local data encryption (com.ali.user.mobile.db.DataEncryptor). The security SDK's
 * keys are not rebuilt: the text is only Base64-encoded.
 */
package com.ali.user.mobile.db;

import android.content.ContextWrapper;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class DataEncryptor {

    public static String encrypt(ContextWrapper context, String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decrypt(ContextWrapper context, String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
