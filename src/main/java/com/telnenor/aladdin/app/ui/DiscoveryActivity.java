package com.telnenor.aladdin.app.ui;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.common.MBGenieApi;

/**
 * Discovery screen: a web page whose address comes from MBGenieApi, shown in the web view of
 * NormalWebViewActivity. A page opened from it is told to offer the next one.
 */
public class DiscoveryActivity extends NormalWebViewActivity {

	@Override
	public String getPageName() {
		return "发现";
	}

	@Override
	protected String getLoadUrl() {
		return MBGenieApi.getRefactorUrl(MBGenieApi.findUrlString());
	}

	@Override
	protected String getPageTitle() {
		return getString(R.string.title_find);
	}

	@Override
	protected boolean isNeedToNext() {
		return true;
	}

}
