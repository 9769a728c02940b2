/*
 * Indicator dot for the banner: an ImageView that shows the given drawable, is sized to its
 * content with layout weight 1 inside a LinearLayout, and is clickable. Both constructors convert
 * dp margins to pixels with ScreenConfig.screenDensity.
 */
package com.telnenor.aladdin.app.ui.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnenor.aladdin.app.localconfig.ScreenConfig;
import com.telnenor.aladdin.app.manager.SettingsManager;

public class GalleryDot extends ImageView {

    public GalleryDot(Context context,int viewImgResId,int paddingLeft) {
        super(context);
        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);

        SettingsManager.getScreenConfig();
        // Margins are paddingLeft dp on each side plus 8 dp below, truncated toward zero; for
        // example paddingLeft 3 at density 2.0 gives 6 px on each side and 16 px at the bottom.
        int bottomPadding = (int) (8 * ScreenConfig.screenDensity);
        SettingsManager.getScreenConfig();
        int leftPadding = (int) (paddingLeft * ScreenConfig.screenDensity);
        int rightPadding = leftPadding;
        int topPadding = 0;
        Params.setMargins(leftPadding, topPadding, rightPadding, bottomPadding);
        this.setLayoutParams(Params);
        this.setImageResource(viewImgResId);
        this.setVisibility(VISIBLE);
        this.setClickable(true);
    }
    public GalleryDot(Context context,int viewImgResId) {
        super(context);
        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        SettingsManager.getScreenConfig();
        // Fixed 5 dp on each side with no bottom margin; for example 10 px at density 2.0.
        int paddingLeft = (int) (5 * ScreenConfig.screenDensity);
        int paddingRight = paddingLeft;
        Params.setMargins(paddingLeft, 0, paddingRight, 0);
        this.setLayoutParams(Params);
        this.setImageResource(viewImgResId);
        this.setVisibility(VISIBLE);
        this.setClickable(true);
    }
}
