/*
 * Stand-in for the sign-in SDK's new-account binding page (com.ali.user.mobile.account.bind.NewAccountBindActivity):
 * the sign-in SDK's web page screen.
 */
package com.ali.user.mobile.account.bind;

import com.ali.user.mobile.webview.WebViewActivity;

public class NewAccountBindActivity extends WebViewActivity {
}
