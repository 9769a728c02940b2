/*
 * Clickable ImageView used as a pager indicator dot, laid out as an equal-weight LinearLayout
 * child with margins converted from dp by screen density. The three-argument form takes the side
 * margin and adds an 8 dp bottom margin; the two-argument form uses 5 dp on each side and none
 * below.
 */
package com.telnenor.aladdin.app.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnenor.aladdin.app.manager.SettingsManager;

public class GalleryDot extends ImageView {

	public GalleryDot(Context context, int imageId, int leftpadding) {
		super(context);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		// With density 2.0 this gives a 16 px bottom margin and, for the side margin of 3 that
		// BannerContainer uses by default, 6 px on each side.
		int topbottompadding = (int) (8 * SettingsManager.getScreenConfig().screenDensity);
		int leftrightpadding = (int) (leftpadding * SettingsManager
				.getScreenConfig().screenDensity);
		lp.setMargins(leftrightpadding, 0, leftrightpadding, topbottompadding);
		setLayoutParams(lp);
		setImageResource(imageId);
		setVisibility(View.VISIBLE);
		setClickable(true);
	}

	public GalleryDot(Context context, int imageId) {
		super(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		int rightPadding = (int) (5 * SettingsManager.getScreenConfig().screenDensity);
		lp.setMargins(rightPadding, 0, rightPadding, 0);
		setLayoutParams(lp);
		setImageResource(imageId);
		setVisibility(View.VISIBLE);
		setClickable(true);
	}

}
