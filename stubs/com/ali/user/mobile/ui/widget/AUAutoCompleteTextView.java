/*
 * Stand-in for the sign-in SDK's account field (com.ali.user.mobile.ui.widget.AUAutoCompleteTextView):
 * a plain auto-complete text field.
 */
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class AUAutoCompleteTextView extends AutoCompleteTextView {

    public AUAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
