package com.telnenor.aladdin.app.framework.utdid.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.telnenor.aladdin.app.utdid.android.utils.PhoneInfoUtils;

/**
 * The device id (utdid) sent with task requests: made once from PhoneInfoUtils.getUniqueID and
 * kept in SharedPreferences, so it stays the same across runs until the app's data is cleared.
 */
public class UTDevice {
    private static final String SP_FILE = "utdid";
    private static final String KEY_UTDID = "utdid";

    private static String utdid;

    public static synchronized String getUtdid(Context context) {
        if (TextUtils.isEmpty(utdid)) {
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
            utdid = sp.getString(KEY_UTDID, null);
            if (TextUtils.isEmpty(utdid)) {
                utdid = PhoneInfoUtils.getUniqueID();
                sp.edit().putString(KEY_UTDID, utdid).commit();
            }
        }
        return utdid;
    }
}
