/*
 * Singleton that keeps at most one tracked share view on screen. Each showSharePanel call with
 * non-null arguments first dismisses the last view, if it is still reachable, and then shows a new
 * one.
 */
package com.taobao.sns.share.taotoken;

import android.app.Activity;

import com.taobao.sns.share.ShareRequest;
import com.taobao.sns.share.taotoken.view.TaoTokenShareView;

import java.lang.ref.WeakReference;

public class TaoTokenSharePanel {

	private static TaoTokenSharePanel sInstance;
	/**
	 * Held weakly so the panel does not keep the last view, or the activity that view holds, from
	 * being collected.
	 */
	private WeakReference<TaoTokenShareView> mTaoTokenShareView;
	
	private TaoTokenSharePanel() {
	}
	
	public static TaoTokenSharePanel getInstance() {
		if (sInstance == null) {
			sInstance = new TaoTokenSharePanel();
		}
		return sInstance;
	}
	
	public void showSharePanel(Activity activity, ShareRequest shareRequest) {
		if (shareRequest != null && activity != null) {
			if (mTaoTokenShareView != null && mTaoTokenShareView.get() != null) {
				mTaoTokenShareView.get().dismiss();
			}
			TaoTokenShareView taoTokenShareView = new TaoTokenShareView();
			taoTokenShareView.show(activity, shareRequest);
			mTaoTokenShareView = new WeakReference<TaoTokenShareView>(taoTokenShareView);
		}
	}
	
	
	
}
