/*
 * Stand-in for the sign-in SDK's web page screen (com.ali.user.mobile.webview.WebViewActivity): a
 * web view showing the intent's "url" extra under the intent's "title".
 */
package com.ali.user.mobile.webview;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ali.user.mobile.ui.widget.AUTitleBar;

public class WebViewActivity extends Activity {

    protected RelativeLayout mAPRelativeLayout;
    protected AUTitleBar mAPTitleBar;

    protected void init() {
        mAPTitleBar.setTitleText(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        mAPRelativeLayout.addView(webView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    protected void initBackButton() {
        mAPTitleBar.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
