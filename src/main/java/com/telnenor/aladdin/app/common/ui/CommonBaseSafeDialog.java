/*
 * Dialog whose show, dismiss and cancel act only while the owning activity is non-null and not
 * finishing. Any exception from the framework call is caught and its stack trace printed instead
 * of being thrown. The one-argument constructor applies a fixed style, and the other takes a style
 * resource.
 */
package com.telnenor.aladdin.app.common.ui;

import android.app.Activity;
import android.app.Dialog;

import com.telnenor.aladdin.app.R;

public class CommonBaseSafeDialog extends Dialog {

    public CommonBaseSafeDialog(Activity activity) {
        super(activity, R.style.JfbAlipayBinderDialog);
        this.activity = activity;
    }

    public CommonBaseSafeDialog(Activity activity, int resource) {
        super(activity, resource);
        this.activity = activity;
    }

    /**
     * Set by both constructors and checked before every show, dismiss and cancel.
     */
    protected Activity activity;

    @Override
    public void cancel() {
        try {
            // While the activity is finishing, cancel does nothing and the dialog is left as it
            // is.
            if(activity != null && !activity.isFinishing()) {
                super.cancel();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            if (activity != null && !activity.isFinishing()) {
                super.dismiss();

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            if (activity != null && !activity.isFinishing()) {
                super.show();

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
