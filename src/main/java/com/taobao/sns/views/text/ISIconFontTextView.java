package com.taobao.sns.views.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view drawn in the app's icon font (assets/fonts/iconfont.ttf); its text is a glyph of
 * IconFontData. initIconFont loads the font once, at application start; a view made before that
 * loads it itself.
 */
public class ISIconFontTextView extends TextView {

    private static final String ICON_FONT_PATH = "fonts/iconfont.ttf";

    private static Typeface sIconFont;

    public ISIconFontTextView(Context context) {
        super(context);
        init();
    }

    public ISIconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ISIconFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public static synchronized Typeface initIconFont(Context context) {
        if (sIconFont == null) {
            sIconFont = Typeface.createFromAsset(context.getAssets(), ICON_FONT_PATH);
        }
        return sIconFont;
    }

    private void init() {
        setTypeface(initIconFont(getContext()));
    }
}
