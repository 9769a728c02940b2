/*
 * A splash screen that waits MIN_STAY_TIME milliseconds and then opens either the what's-new guide
 * or the main tabs before closing itself. The choice compares the app's version code with the flag
 * version kept by SharePreferencesManager, which WhatsnewActivity.toMain updates.
 */
package com.telnenor.aladdin.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.manager.SharePreferencesManager;
import com.telnenor.aladdin.app.utils.AppUtils;

public class WelcomeActivity extends BaseActivity {
	private Handler handler;
	private static final boolean SHOW_WHATSNEW = true;
	private static final int MIN_STAY_TIME = 2000;
	private Context mContext;

	public WelcomeActivity() {
		super();
		// The handler is created in the constructor so it exists before onCreate posts the delayed
		// runnable and before onDestroy clears it.
		handler = new Handler();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);

		mContext = this;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				int flagVersion = SharePreferencesManager
					.getInstance().getFlagVersion();
				// For example, a version code of 12 against a stored flag of 11 opens the guide;
				// with a flag of 12 the main tabs open directly.
				if (AppUtils.getVersionCode(mContext) > flagVersion) {
					mContext.startActivity(new Intent(mContext,
							WhatsnewActivity.class));
				} else {
					mContext.startActivity(new Intent(mContext,
							MainTabActivity.class));
				}
				closeActivity();
			}
		}, MIN_STAY_TIME);
	}
	
	/**
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 返回当前页面名称
	 * 
	 * @return 当前页面标题
	 */
	@Override
	public String getPageName() {
		return "启动页";
	}
	
	/**
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Clearing the pending runnable stops a splash that is already being destroyed, for example
	 * after back is pressed within the 2000 ms, from starting the next screen later.
	 */
	@Override
	protected void onDestroy() {
		// 清除handler延迟事件
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

  @Override
  public void onBackPressed() {
    closeActivity();
  }
}
