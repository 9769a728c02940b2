/*
 * Stand-in for the sign-in SDK's SMS code row (com.ali.user.mobile.ui.widget.AUCheckCodeHorizontalView):
 * a code field and a button that asks for the code.
 */
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ali.user.mobile.security.ui.R;

public class AUCheckCodeHorizontalView extends LinearLayout {

    private final EditText mCode;
    private final Button mSend;

    public AUCheckCodeHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCode = new EditText(context);
        addView(mCode, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mSend = new Button(context);
        mSend.setText(R.string.aliuser_send_sms);
        addView(mSend);
    }

    public String getInputedText() {
        return mCode.getText().toString();
    }

    public Button getSendButton() {
        return mSend;
    }
}
