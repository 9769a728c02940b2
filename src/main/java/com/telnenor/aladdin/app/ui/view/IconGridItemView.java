/*
 * A LinearLayout that inflates the icon_item layout into itself and shows one grid cell: a title,
 * an icon loaded through a cube ImageLoader, and an optional click link. The loader is supplied
 * only by the (Context, ImageLoader) constructor; the XML constructors leave it null. The loader
 * and its load handler are set up during construction. Lifecycle calls from the host then go to
 * the loader through onResume, onPause and onDestory, and the loader reference is null after
 * onDestory.
 */
package com.telnenor.aladdin.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.common.Controller;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.utils.CubeImageLoaderUtils;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoadRequest;
import in.srain.cube.image.ImageLoader;

public class IconGridItemView extends LinearLayout {
	private Context context;

	private LinearLayout mRootLayout;

	private View mContentView;

	private TextView mTitleTextView;

	private CubeImageView mIconImageView;

	private ImageView mNewImageView;

	public ImageLoader imageLoader;

	public IconGridItemView(Context context, ImageLoader imageLoader) {
		super(context);
		this.context = context;
		this.imageLoader = imageLoader;

		// init runs after imageLoader is assigned, so init can install the default load handler on
		// it.
		init();
	}

	public IconGridItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		init();
	}

	public IconGridItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		this.context = context;

		init();
	}

	private void init() {
		mRootLayout = this;
		// Inflating with a null root drops the XML root's layout params, so the explicit
		// MATCH_PARENT by WRAP_CONTENT params passed to addView are the ones that apply.
		mContentView = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.icon_item,
				null);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mRootLayout.addView(mContentView, param);

		mTitleTextView = (TextView) mContentView.findViewById(R.id.icon_title);
		mIconImageView = (CubeImageView) mContentView.findViewById(R.id.icon_img);
		// With the XML constructors imageLoader is still null here, so no default handler is
		// installed.
		if (imageLoader != null) {
			imageLoader.setImageLoadHandler(CubeImageLoaderUtils
					.getDefaultImageLoadHandler(R.drawable.shop_head_default));
		}
	}

	/**
	 * Shows the drawable at once and replaces the loader's default handler, so later URL loads
	 * through this loader fall back to the same drawable.
	 */
	public void setIcon(int resourceId) {
		mIconImageView.setImageResource(resourceId);
		imageLoader.setImageLoadHandler(CubeImageLoaderUtils
				.getDefaultImageLoadHandler(resourceId));
	}

	public void setIcon(String imgUrl) {
		ImageLoadRequest imageBaseInfo = new ImageLoadRequest(imgUrl, 2);
		mIconImageView.loadImage(imageLoader, imageBaseInfo);
	}

	/**
	 * A listener is attached only for a non-empty link; an empty or null link leaves any earlier
	 * listener in place.
	 */
	public void setIconLink(final String linkUrl) {
		if (!TextUtils.isEmpty(linkUrl)) {
			mIconImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The title is read at click time, so a later setTitle changes what is passed
					// here; the link is rewritten by MBGenieApi.getRefactorUrl before opening.
					Controller.toCommonWebPageIfNeedToNext(context,
							getTitle(), MBGenieApi.getRefactorUrl(linkUrl));
					// The click event is logged with the current title and the raw, unrewritten
					// link.
					TBS.Adv.ctrlClicked(CT.Button, "Icon-" +  getTitle(), "url:" + linkUrl);
				}

			});
		}
	}

	public void setTitle(String title) {
		mTitleTextView.setText(title);
	}

	public void setTitle(int resourceTitleId) {
		mTitleTextView.setText(resourceTitleId);
	}

	public String getTitle() {
		return mTitleTextView.getText().toString();
	}

	public void onResume() {
		if (imageLoader != null) {
			imageLoader.resumeWork();
		}
	}

	public void onPause() {
		if (imageLoader != null) {
			imageLoader.flushFileCache();
			imageLoader.pauseWork();
		}
	}

	/**
	 * Clearing the field makes later onResume and onPause calls skip the destroyed loader.
	 */
	public void onDestory() {
		if (imageLoader != null) {
			imageLoader.destroy();
			imageLoader = null;
		}
	}
}
