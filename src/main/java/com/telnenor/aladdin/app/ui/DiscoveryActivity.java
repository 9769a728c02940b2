package com.telnenor.aladdin.app.ui;

import android.os.Bundle;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.ui.WebViewBaseActivity;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.taobao.nbcache.BuildConfign;

/**
 * Discovery screen: a web page whose address comes from MBGenieApi, shown in the base activity's
 * web view.
 */
public class DiscoveryActivity extends WebViewBaseActivity {

	@Override
	public String getUrl() {
		
		if (BuildConfign.isDebug()) {
			BuildConfign.setDebugFlag(1);
		}
		else{
			BuildConfign.setDebugFlag(0);
		}
		return MBGenieApi.getRefactorUrl(MBGenieApi.findUrlString());
	}

	@Override
	public void webviewLoadUrl() {
		
		if (BuildConfign.isDebug()) {
			BuildConfign.setDebugFlag(1);
		}
		else{
			BuildConfign.setDebugFlag(0);
		}
		// Loads the base class's hostUrl field rather than calling getUrl again.
		mWebView.loadUrl(hostUrl);
	}

	@Override
	public String setTitle() {
		
		if (BuildConfign.isDebug()) {
			BuildConfign.setDebugFlag(1);
		}
		else{
			BuildConfign.setDebugFlag(0);
		}
		return AladdinApplication.appContext.getString(R.string.title_find);
	}

	@Override
	public String getPageName() {
		setmPageName();
		return mPageName;
	}

	public void setmPageName() {
		
		if (BuildConfign.isDebug()) {
			BuildConfign.setDebugFlag(1);
		}
		else{
			BuildConfign.setDebugFlag(0);
		}
		mPageName = "发现";
	}

	@Override
	public void setContentView() {
		
		if (BuildConfign.isDebug()) {
			BuildConfign.setDebugFlag(1);
		}
		else{
			BuildConfign.setDebugFlag(0);
		}
		setContentView(R.layout.find);
	}

	@Override
	public void onWebviewPageFinished(String url) {
		
		if (BuildConfign.isDebug()) {
			BuildConfign.setDebugFlag(1);
		}
		else{
			BuildConfign.setDebugFlag(0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		if (BuildConfign.isDebug()) {
			BuildConfign.setDebugFlag(1);
		}
		else{
			BuildConfign.setDebugFlag(0);
		}
		// Base setup must run before the option below is set.
		super.onCreate(savedInstanceState);
		setNotifyNewWebToNext(true);
	}

	@Override
	public String getNextPageTitle() {
		
		if (BuildConfign.isDebug()) {
			BuildConfign.setDebugFlag(1);
		}
		else{
			BuildConfign.setDebugFlag(0);
		}
		// Uses the same title string as setTitle.
		return getString(R.string.title_find);
	}

}
