/*
 * Shows a short toast of a string resource in the given context.
 */
package com.taobao.sns.share.taotoken;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void toast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
