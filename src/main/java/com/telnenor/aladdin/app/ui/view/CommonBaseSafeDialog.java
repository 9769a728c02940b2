/*
 * Dialog that holds its Activity only weakly and runs show, dismiss and cancel only while that
 * Activity still exists and is not finishing; otherwise each of these calls silently does nothing.
 */
package com.telnenor.aladdin.app.ui.view;

import android.app.Activity;
import android.app.Dialog;

import com.telnenor.aladdin.app.R;

import java.lang.ref.WeakReference;

public class CommonBaseSafeDialog extends Dialog {

    /**
     * Weak, so the dialog does not keep the Activity alive.
     */
    protected WeakReference<Activity> weakReferenceActivity;

    public CommonBaseSafeDialog(Activity context) {
        // Default theme when none is given.
        super(context, R.style.JfbAlipayBinderDialog);
        this.weakReferenceActivity = new WeakReference<Activity>(context);
    }

    public CommonBaseSafeDialog(Activity context, int theme) {
        super(context, theme);
        this.weakReferenceActivity = new WeakReference<Activity>(context);
    }

    @Override
    public void cancel() {
        Activity tempActivity = weakReferenceActivity.get();
        if(tempActivity !=null && !tempActivity.isFinishing()){
            super.cancel();
        }
    }

    @Override
    public void dismiss() {
        Activity tempActivity = weakReferenceActivity.get();
        if(tempActivity !=null && !tempActivity.isFinishing()){
            super.dismiss();
        }
    }

    @Override
    public void show() {
        Activity tempActivity = weakReferenceActivity.get();
        if(tempActivity !=null && !tempActivity.isFinishing()){
            super.show();
        }
    }
}
