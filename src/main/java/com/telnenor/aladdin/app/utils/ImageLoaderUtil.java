/*
 * Shows images through Universal Image Loader's shared ImageLoader singleton, which the library
 * requires to be configured before displayImage is called. clearCache empties that singleton's
 * memory and disk caches.
 */
package com.telnenor.aladdin.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;


public class ImageLoaderUtil {

	private Context mContext;

	public ImageLoaderUtil(Context context){
		mContext = context;
	}

	public static void displayImage(String imageUrl, ImageView imageView, int defaultimg, int failImg, ImageLoadingListener imageLoadingListener){

		// defaultimg shows while loading, and failImg covers both an empty URI and a failed load.
		// The options are rebuilt on every call.
		DisplayImageOptions optionsImg = new DisplayImageOptions.Builder()
		.showStubImage(defaultimg)
		.showImageForEmptyUri(failImg)
		.showImageOnFail(failImg)
		.cacheInMemory()
		.cacheOnDisc()
		.build();

		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(imageUrl, imageView, optionsImg, imageLoadingListener);
	}

	/**
	 * This acts on the shared loader, so it clears every cached image, not only the ones shown
	 * through this class.
	 */
	public void clearCache(){
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiscCache();
	}
}
