/*
 * Base activity that screens extend to share login, analytics, the progress dialog and push-launch
 * handling. onCreate triggers auto login, takes the page name from the subclass, builds the dialog
 * and reads the launch extras. onResume and onPause report entering and leaving that page to TBS,
 * and onDestroy clears the screen's mtop tasks. A screen opened with PushExtsInfo in its extras
 * sends the user to MainTabActivity when Back is pressed.
 */
package com.telnenor.aladdin.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.manager.AccountManager;
import com.telnenor.aladdin.app.manager.TmsConfigManager;
import com.telnenor.aladdin.app.model.PushExtsInfo;
import com.telnenor.aladdin.app.network.mtoptask.MTopTask;
import com.telnenor.aladdin.app.ui.view.CommonBaseSafeDialog;
import com.taobao.statistic.TBS;

/**
 * Activity基类
 */

public abstract class BaseActivity extends Activity {

	protected CommonBaseSafeDialog progressDialog;
	boolean needFilterOnKeyBack = false;

	public static final int LOGIN_SUCCESS = 0;
	public static final int LOGIN_FAIL = -1;
	public static final int SESSION_INVALID = -2;
	public static final int LOGIN_CANCEL = 1;
	private static final int LOCKED_SCREEN_ROTATION = 0;
	protected boolean needReversePortait = false;
	public String mPageName = "";

	/**
	 * True when the accelerometer-rotation setting is 0, meaning auto-rotation is off; a missing
	 * setting also reads as 0.
	 */
	private boolean checkScreenRotationLocked() {
		return Settings.System.getInt(AladdinApplication.getInstance().getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == LOCKED_SCREEN_ROTATION;
	}

	public void closeActivity() {
		finish();
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {

		// onCreate sets this flag for push-opened screens, so Back opens the main tabs before this
		// screen finishes.
		if (needFilterOnKeyBack) {
			Intent intent = new Intent(BaseActivity.this, MainTabActivity.class);
			startActivity(intent);
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AccountManager.loginAuto();
		// Subclasses name the page here, before onResume reports it to TBS.
		mPageName = getPageName();
		createProgressDialog();
		Bundle b = null;
		// getExtras is guarded so that a failure there only leaves b null and skips the extras.
		try {
			b = BaseActivity.this.getIntent().getExtras();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (b != null) {
			needReversePortait = b.getBoolean("needReversePortait");
			PushExtsInfo extsInfo = (PushExtsInfo) b.getSerializable("PushExtsInfo");
			if (extsInfo != null) {
				needFilterOnKeyBack = true;
			}
		}
	}
	

	@Override
	protected void onDestroy() {
		// Drops the screen's pending mtop requests, so no result reaches a destroyed activity.
		MTopTask.emptyTasks(this);
		super.onDestroy();
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		TBS.Page.leave(mPageName);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requests a TMS config refresh each time any screen comes to the front.
		TmsConfigManager.triggerRefresh();
		TBS.Page.enter(mPageName);
	}

	public abstract String getPageName();

	protected void createProgressDialog() {
		progressDialog = new CommonBaseSafeDialog(this, R.style.MyDialogStyle);
		progressDialog.setContentView(R.layout.progress);
		progressDialog.setCancelable(true);
	}
	
	public void showProgress() {
		// The isShowing check keeps repeated calls from showing the dialog twice.
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

}
