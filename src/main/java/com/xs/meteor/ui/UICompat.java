/*
 * Caches display facts once and converts sizes to pixels. init must run first: dpToPx and spToPx
 * read the stored Application and throw NullPointerException before then, and the size fields stay
 * zero until it fills them, once, in the orientation of that moment.
 */
package com.xs.meteor.ui;

import android.app.Application;
import android.graphics.Point;
import android.os.Build;
import android.util.TypedValue;
import android.view.WindowManager;

public class UICompat {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
        initScreenInfo(application);
    }

    public static float dpToPx(float dp) {
        // Multiplies by the display density, so at density 2.0, 16 dp gives 32 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, sApplication.getResources().getDisplayMetrics());
        return px;
    }

    public static float spToPx(float sp) {
        // Also scales by the user's font size setting, so the result can differ from dpToPx for
        // the same input.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, sApplication.getResources().getDisplayMetrics());
        return px;
    }

    private static int sScreenWidth;
    private static int sScreenHeight;

    public static int getScreenWidth() {
        return sScreenWidth;
    }

    public static int getScreenHeight() {
        return sScreenHeight;
    }

    private static int sStatusHeight;

    public static int getStatusBarHeight() {
        return sStatusHeight;
    }

    private static void initScreenInfo(Application application) {
        WindowManager wm = (WindowManager) application.getSystemService(application.WINDOW_SERVICE);

        // getSize exists from API level 13; older devices use the deprecated getWidth and
        // getHeight.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            sScreenWidth = size.x;
            sScreenHeight = size.y;
        } else {
            sScreenWidth = wm.getDefaultDisplay().getWidth();
            sScreenHeight = wm.getDefaultDisplay().getHeight();
        }

        int statusBarHeight = 0;

        int resourceId = application.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system defines no such dimen, leaving the height at 0.
        if (resourceId > 0) {
            statusBarHeight = application.getResources().getDimensionPixelSize(resourceId);
        }

        sStatusHeight = statusBarHeight;
    }
}
