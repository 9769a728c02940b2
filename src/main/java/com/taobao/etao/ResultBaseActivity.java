/*
 * Receives the result of a single-sign-on login handoff and turns it into an app login. onCreate
 * registers a local broadcast receiver for the login SDK's success, failure and network-error
 * actions. It then passes the launching intent, along with the activity itself as the
 * ILoginListener, to SsoLogin.handleResultIntent. onSuccess starts TBSsoLogin.login with app and
 * device identifiers, and the activity stays open until one of the three broadcasts arrives;
 * onFail closes it at once. The receiver is unregistered in onDestroy.
 */
package com.taobao.etao;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AppInfo;
import com.taobao.android.sso.v2.launch.ILoginListener;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.android.sso.v2.model.ISsoRemoteParam;
import com.taobao.login4android.TBSsoLogin;

/**
 * 获取登录授权结果，即SSO返回的结果
 */
public class ResultBaseActivity extends Activity implements ILoginListener {
    private static final String Tag = "Login.ResultActivity";
    private BroadcastReceiver mLoginReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three actions end the same way: the activity closes once the login flow reports any
        // outcome.
        mLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.ali.user.sdk.login.SUCCESS".equals(intent.getAction())) {
                    finish();
                } else if ("com.ali.user.sdk.login.FAIL".equals(intent.getAction())){
                    finish();
                } else if ("com.ali.user.sdk.login.NETWORK_ERROR".equals(intent.getAction())){
                    finish();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ali.user.sdk.login.SUCCESS");
        filter.addAction("com.ali.user.sdk.login.FAIL");
        filter.addAction("com.ali.user.sdk.login.NETWORK_ERROR");
        // Registration happens before the result intent is handled, so the receiver is in place
        // before login can broadcast. The application context is used here and in onDestroy, so
        // the same manager instance is reached both times.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mLoginReceiver, filter);
        SsoLogin.handleResultIntent(this, getIntent());
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the newest result when the
        // activity is reused instead of recreated.
        setIntent(intent);
        SsoLogin.handleResultIntent(this, intent);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
        // Guarded because the receiver is only created in onCreate.
        if(mLoginReceiver!=null) LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mLoginReceiver);
    }
    
    @Override
    public void onSuccess(Bundle bundle) {
    	// Umid and apdid come from AppInfo, and TTID and app key come from the data provider.
    	// Server time, IMSI, IMEI and device id are supplied as null.
    	TBSsoLogin.login(this, bundle, new ISsoRemoteParam() {
			
			@Override
			public String getUmidToken() {
				return AppInfo.getInstance().getUmid();
			}
			
			@Override
			public String getTtid() {
				return DataProviderFactory.getDataProvider().getTTID();
			}
			
			@Override
			public String getServerTime() {
				return null;
			}
			
			@Override
			public String getImsi() {
				return null;
			}
			
			@Override
			public String getImei() {
				return null;
			}
			
			@Override
			public String getDeviceId() {
				return null;
			}
			
			@Override
			public String getAppKey() {
				return DataProviderFactory.getDataProvider().getAppkey();
			}
			
			@Override
			public String getApdid() {
				return AppInfo.getInstance().getApdid();
			}
		});
    }

    @Override
    public void onFail(SSOException ssoException) {
        // Failure closes the activity directly, while success waits for a login broadcast to close
        // it.
        finish();
    }
}
