/*
 * Stand-in for the sign-in SDK's input box (com.ali.user.mobile.ui.widget.AUInputBox): a plain
 * text field.
 */
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AUInputBox extends EditText {

    public AUInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
