/*
 * Stand-in for the sign-in SDK's captcha box (com.ali.user.mobile.ui.widget.AUCheckCodeGetter).
 * The sign-in stand-in never asks for a captcha, so the box stays empty and hidden.
 */
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AUCheckCodeGetter extends LinearLayout {

    public AUCheckCodeGetter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
