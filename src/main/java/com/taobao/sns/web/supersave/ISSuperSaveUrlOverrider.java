/*
 * Checks URLs against a list of prefixes that is read from a string-array resource on the first
 * call and then cached. Called from an activity, it only reports whether a prefix matches.
 * Otherwise a match opens PAGE_SUPER_SAVE through PageRouter, with the URL in a bundle under
 * "url", unless SuperSaveActivity is already the current activity. Returns true only when a match
 * is reported or routed.
 */
package com.taobao.sns.web.supersave;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.ISBaseApplication;
import com.taobao.sns.app.supersave.SuperSaveActivity;
import com.taobao.sns.router.AppPageInfo;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.web.IUrlOverrider;

public class ISSuperSaveUrlOverrider implements IUrlOverrider {

	private String[] mSuperSaveUrls;
	
	@Override
	public boolean processUrl(@Nullable WebView view, String url) {
		// The interface form counts as not from an activity, so a matching URL is routed to a new
		// page.
		return processUrl(view, url, false);
	}

	public boolean processUrl(@Nullable WebView view, String url, boolean isFromActivity) {
		
		boolean result = true;
		
		if (mSuperSaveUrls == null) {
			mSuperSaveUrls = ISBaseApplication.context.getResources().getStringArray(R.array.is_super_save_urls);
		}
		
		if (mSuperSaveUrls != null) {
			int length = mSuperSaveUrls.length;
			
			for (int i = 0; i < length; i++) {
				
				boolean isCurrentSuperSaveActivity = false;
				
				if (isFromActivity) {
					
					// From an activity a match is only reported and no page is opened.
					if (url != null && url.startsWith(mSuperSaveUrls[i])) {
						return result;
					}
					
				} else {
					FragmentActivity activity = PageRouter.getInstance().getCurrentActivity();
					// This is an exact class comparison, so a subclass of SuperSaveActivity does
					// not count as the current page.
					if (activity != null && activity.getClass() == SuperSaveActivity.class) {
						isCurrentSuperSaveActivity = true;
					}
					
					// When SuperSaveActivity is already showing, a matching URL falls through to
					// false and loads in place.
					if (url != null && url.startsWith(mSuperSaveUrls[i]) && !isCurrentSuperSaveActivity) {
						
						Bundle bundle = new Bundle();
						bundle.putString("url", url);
	 					PageRouter.getInstance().gotoPage(AppPageInfo.PAGE_SUPER_SAVE, bundle);
	 					return result;
					}
					
				}
				
			}
		}
		
		// Reached for a null URL, when no prefix matches, or for a match while SuperSaveActivity
		// is current.
		return false;
	}

}
