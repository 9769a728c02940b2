package com.taobao.sns.util;

import android.app.Application;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class UiUtils {

    /**
     * The colour of the number put into a text by getSpanStringForDigtalSubString.
     */
    private static final int DIGITAL_COLOR = 0xFFF20044;

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    /**
     * Shows the text, or hides the view when the text is empty.
     */
    public static void display(TextView textView, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public static void showToast(String text) {
        Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showToast(sApplication.getString(resId));
    }

    /**
     * The view's tag when it is of the class, else null.
     */
    public static <T> T getTag(View view, Class<T> cls) {
        Object tag = view == null ? null : view.getTag();
        return cls.isInstance(tag) ? cls.cast(tag) : null;
    }

    /**
     * The colours of two titles while a pager scrolls from one to the next: [0] goes from the
     * selected colour to the unselected one as ratio goes from 0 to 1, [1] the other way.
     */
    public static int[] getGradientColor(int unSelColor, int selColor, float ratio) {
        return new int[]{blend(selColor, unSelColor, ratio), blend(unSelColor, selColor, ratio)};
    }

    private static int blend(int from, int to, float ratio) {
        return Color.argb(
                mix(Color.alpha(from), Color.alpha(to), ratio),
                mix(Color.red(from), Color.red(to), ratio),
                mix(Color.green(from), Color.green(to), ratio),
                mix(Color.blue(from), Color.blue(to), ratio));
    }

    private static int mix(int from, int to, float ratio) {
        return Math.round(from + (to - from) * ratio);
    }

    /**
     * The text with the placeholder replaced by the number, which is shown in colour. The text
     * stays as it is when it has no placeholder.
     */
    public static CharSequence getSpanStringForDigtalSubString(String text, String placeholder, String digital) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        int index = text.indexOf(placeholder);
        if (index < 0) {
            return text;
        }
        String number = digital == null ? "" : digital;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.replace(index, index + placeholder.length(), number);
        builder.setSpan(new ForegroundColorSpan(DIGITAL_COLOR), index, index + number.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static int getStatusbarHeight() {
        int id = sApplication.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? sApplication.getResources().getDimensionPixelSize(id) : 0;
    }

    public static float applyDimension(int unit, float value) {
        return TypedValue.applyDimension(unit, value, sApplication.getResources().getDisplayMetrics());
    }
}
