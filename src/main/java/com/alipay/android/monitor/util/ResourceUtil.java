/*
 * Looks up resource ids by name in the calling context's own package, and the drawable, id, raw
 * and string helpers each fix the resource type before using one shared lookup, which logs a
 * not-found message whenever the id comes back zero.
 */
package com.alipay.android.monitor.util;

import android.content.Context;
import android.content.res.Resources;


public class ResourceUtil {

    public static int getDrawableIdByName(Context context, String name) {
        return getResourseIdByName(context, "drawable", name);
    }

    public static int getIdByName(Context context, String name) {
        return getResourseIdByName(context, "id", name);
    }

    public static int getRawIdByName(Context context, String name) {
        return getResourseIdByName(context, "raw", name);
    }

    public static int getResourseIdByName(Context context, String className, String name) {
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier(name, className, context.getPackageName());
        // getIdentifier gives 0 when nothing matches; that zero is logged but still returned, so
        // callers must test for it themselves.
        if (identifier == 0) {
            MonitorLogCat.Loge("Res", "res:" + className + " " + name + " not found,check the res folder");
        }
        return identifier;
    }

    public static int getStringIdByName(Context context, String name) {
        return getResourseIdByName(context, "string", name);
    }
}
