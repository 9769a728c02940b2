package com.taobao.sns.views.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs; each subclass brings its own theme and content view.
 */
public class ISDialog extends Dialog {

    public ISDialog(Context context) {
        super(context);
    }

    public ISDialog(Context context, int theme) {
        super(context, theme);
    }
}
