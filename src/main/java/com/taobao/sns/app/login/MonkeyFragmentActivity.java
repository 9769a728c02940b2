/*
 * Login-library fragment activity whose toast and progress-dialog hooks do nothing and whose
 * getApplicationContext returns ISBaseApplication's static context.
 */
package com.taobao.sns.app.login;

import android.app.Application;

import com.ali.user.mobile.base.BaseFragmentActivity;
import com.taobao.sns.ISBaseApplication;

public class MonkeyFragmentActivity extends BaseFragmentActivity {


	@Override
	public void toast(final String msg, final int period) {
	}

	@Override
	public void dismissProgressDialog() {

	}

    @Override
    public Application getApplicationContext() {
        return ISBaseApplication.context;
    }
}
