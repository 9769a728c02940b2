/*
 * Web view screen whose hooks give the base class the page URL from MBGenieApi, the title, the
 * page name and the layout. It also turns on setNotifyNewWebToNext when it is created.
 */
package com.telnenor.aladdin.app.ui;

import android.os.Bundle;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.ui.WebViewBaseActivity;
import com.telnenor.aladdin.app.common.MBGenieApi;

public class DiscoveryActivity extends WebViewBaseActivity {

	@Override
	public String getUrl() {
		
		return MBGenieApi.getRefactorUrl(MBGenieApi.findUrlString());
	}

	@Override
	public void webviewLoadUrl() {
		
		mWebView.loadUrl(hostUrl);
	}

	@Override
	public String setTitle() {
		
		return AladdinApplication.appContext.getString(R.string.title_find);
	}

	@Override
	public String getPageName() {
		// The name is set here on every call, so mPageName holds it even if setmPageName was never
		// called before.
		setmPageName();
		return mPageName;
	}

	public void setmPageName() {
		
		mPageName = "发现";
	}

	@Override
	public void setContentView() {
		
		setContentView(R.layout.find);
	}

	@Override
	public void onWebviewPageFinished(String url) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setNotifyNewWebToNext(true);
	}

	@Override
	public String getNextPageTitle() {
		
		return getString(R.string.title_find);
	}

}
