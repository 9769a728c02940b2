/*
 * Stand-in for the sign-in SDK's title bar (com.ali.user.mobile.ui.widget.AUTitleBar): a back
 * button and a title in a row.
 */
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.security.ui.R;

public class AUTitleBar extends LinearLayout {

    private final Button mBackButton;
    private final TextView mTitle;

    public AUTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new Button(context);
        mBackButton.setText(R.string.aliuser_back);
        addView(mBackButton);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        addView(mTitle);
    }

    public void setTitleText(CharSequence title) {
        mTitle.setText(title);
    }

    public Button getBackButton() {
        return mBackButton;
    }
}
