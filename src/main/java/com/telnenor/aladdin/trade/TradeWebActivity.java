/*
 * Shows the trade page in a web view. The base activity runs the lifecycle and calls back here for
 * the layout, the title of this page and of the next page, the URL and the load step.
 */
package com.telnenor.aladdin.trade;

import android.os.Bundle;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.ui.WebViewBaseActivity;

public class TradeWebActivity extends WebViewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNotifyNewWebToNext(true);
    }

    @Override
    public String getPageName() {
        return "收入";
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.trade_web);
    }

    @Override
    public String setTitle() {
        return getString(R.string.title_trade);
    }

    @Override
    public void webviewLoadUrl() {
        mWebView.loadUrl(hostUrl);
    }

    @Override
    public void onWebviewPageFinished(String url) {

    }

    @Override
    public String getNextPageTitle() {
        return getString(R.string.title_trade);
    }

    @Override
    public String getUrl() {
        // Builds the page address from the trade URL plus the pt and pagemode query values,
        // through the shared URL helper.
        return MBGenieApi.getRefactorUrl(MBGenieApi.tradeUrlString(), "pt=bill", "pagemode=1");
    }
}
