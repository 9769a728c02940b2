package com.taobao.etao.search.result;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.taobao.sns.util.LocalDisplay;

/**
 * A text label with rounded corners: the colour given to setBackgroundColor fills a rounded
 * rectangle (radius 2dp) instead of the whole view.
 */
public class CustomCornerTextView extends TextView {

    public CustomCornerTextView(Context context) {
        super(context);
    }

    public CustomCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCornerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setBackgroundColor(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(LocalDisplay.dp2px(2));
        setBackgroundDrawable(drawable);
    }
}
