package com.telnenor.aladdin.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.telnenor.aladdin.app.common.ui.CommonBaseSafeDialog;
import com.telnenor.aladdin.app.configcenter.data.ConfigCenterModule;
import com.telnenor.aladdin.app.model.RunTimeAccount;
import com.telnenor.aladdin.app.push.PushExtsInfo;
import com.taobao.nbcache.BuildConfign;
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
	/**
	 * In ACCELEROMETER_ROTATION, 0 means auto-rotate is off.
	 */
	private static final int LOCKED_SCREEN_ROTATION = 0;
	protected boolean needReversePortait = false;
	public String mPageName = "";

	private boolean checkScreenRotationLocked() {
		BuildConfign.setState(BuildConfign.isEnabled() ? 1 : 0);
		// True when auto-rotation is off or the setting is missing, because the default is 0.
		return Settings.System.getInt(AladdinApplication.appContext.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == LOCKED_SCREEN_ROTATION;
	}

	public void closeActivity() {
		BuildConfign.setState(BuildConfign.isEnabled() ? 1 : 0);
		finish();
	}

	public void dismissProgress() {
		BuildConfign.setState(BuildConfign.isEnabled() ? 1 : 0);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		BuildConfign.setState(BuildConfign.isEnabled() ? 1 : 0);

		// Set only when the extras carry a PushExtsInfo. Back then opens MainTabActivity first, so
		// the user lands on the main tabs instead of leaving the app.
		if (needFilterOnKeyBack) {
			Intent intent = new Intent(BaseActivity.this, MainTabActivity.class);
			startActivity(intent);
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		BuildConfign.setState(BuildConfign.isEnabled() ? 1 : 0);
		super.onCreate(savedInstanceState);
		RunTimeAccount.getInstance().loginAuto();
		// Subclasses set mPageName here, before onResume reports it to TBS. Otherwise it stays "".
		setmPageName();
		progressDialog = new CommonBaseSafeDialog(this, R.style.MyDialogStyle);
		progressDialog.setContentView(R.layout.progress);
		progressDialog.setCancelable(true);
		Bundle b = null;
		// If reading the extras fails, b stays null and both flags keep their false defaults.
		try {
			b = BaseActivity.this.getIntent().getExtras();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (b != null) {
			// Defaults to false when the extra is absent.
			needReversePortait = b.getBoolean("needReversePortait");
			PushExtsInfo extsInfo = (PushExtsInfo) b.getSerializable("PushExtsInfo");
			if (extsInfo != null) {
				needFilterOnKeyBack = true;
			}
		}
	}
	

	@Override
	protected void onDestroy() {
		BuildConfign.setState(BuildConfign.isEnabled() ? 1 : 0);
		super.onDestroy();
	}
	

	@Override
	protected void onPause() {
		BuildConfign.setState(BuildConfign.isEnabled() ? 1 : 0);
		super.onPause();
		// Pairs with TBS.Page.enter in onResume and uses the same mPageName.
		TBS.Page.leave(mPageName);
	}

	@Override
	protected void onResume() {
		BuildConfign.setState(BuildConfign.isEnabled() ? 1 : 0);
		super.onResume();
		// Config is requested again on every resume, not once per activity.
		ConfigCenterModule.getInstance().getConfigFromServer();
		TBS.Page.enter(mPageName);
	}

	public abstract void setmPageName();
	
	public void showProgress() {
		BuildConfign.setState(BuildConfign.isEnabled() ? 1 : 0);
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

}
