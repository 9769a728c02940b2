/*
 * Stand-in for the hybrid web view SDK's chrome client (android.taobao.windvane.webview.WVWebChromeClient).
 * The platform WebChromeClient does the work; apps override its callbacks.
 */
package android.taobao.windvane.webview;

import android.webkit.WebChromeClient;

public class WVWebChromeClient extends WebChromeClient {
}
