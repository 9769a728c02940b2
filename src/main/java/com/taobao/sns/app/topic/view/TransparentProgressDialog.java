/*
 * Builds a dialog whose only content is an indeterminate ProgressBar, with no title and a
 * transparent window background.
 */
package com.taobao.sns.app.topic.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner on a transparent, cancelable dialog, shown while a list reloads.
 */
public class TransparentProgressDialog extends Dialog {

    public TransparentProgressDialog(Context context) {
        super(context);
        // The title feature must be requested before setContentView, or the Dialog throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(new ProgressBar(context));
        // Back can dismiss it, so callers must not rely on it staying up.
        setCancelable(true);
    }
}
