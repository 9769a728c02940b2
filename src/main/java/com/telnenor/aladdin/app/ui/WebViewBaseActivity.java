/*
 * Base activity that hosts a pull-to-refresh web view and turns selected URLs into native actions:
 * login and logout, opening pages in a new web screen, a JS-bridge message channel and a
 * native.htm command endpoint. onCreate records the login state and user id, then subclasses
 * supply the layout, start URL, titles and first load through the abstract hooks. checkToRefresh
 * compares that recorded state with the live account on resume, after login and after logout, and
 * reloads the page when it has changed. Page start and finish callbacks drive the progress bar,
 * the back button and a load-time track event for the start URL.
 */
package com.telnenor.aladdin.app.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.common.Controller;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.common.UrlFilter;
import com.telnenor.aladdin.app.ui.view.CommonBaseSafeDialog;
import com.telnenor.aladdin.app.interfaces.LogoutFinishedListener;
import com.telnenor.aladdin.app.manager.SettingsManager;
import com.telnenor.aladdin.app.model.RunTimeAccount;
import com.telnenor.aladdin.app.utils.AliLog;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.app.utils.NetWorkUtil;
import com.telnenor.aladdin.app.view.BaseWebView;
import com.telnenor.aladdin.app.view.CachedWebViewClient;
import com.telnenor.aladdin.app.view.PullToRefreshWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebViewBaseActivity extends LoginBaseActivity {
	
	/**
	 * Prefixes for in-page commands that h5NativeUrl handles natively instead of the web view
	 * loading them.
	 */
	private static final String H5_NATIVE_URL = "http://wao.m.taobao.com/native.htm?";
	private static final String H5_NATIVE_URL_HTTPS = "https://wao.m.taobao.com/native.htm?";

	protected Context mContext;
	protected String hostUrl;
	private long timestampStart;
	protected BaseWebView mWebView;
	private PullToRefreshWebView pullToRefreshWebView;
	private ProgressBar mInfoPb;
	private ImageButton backBtn;
	private boolean isLogin = false;
	private String currentUserId;
	private String mobileModel = Build.MODEL;

	private boolean notifyNewWebToNext = false;//可以自定义, 当有新的页面打开了您现在的页面时, 通知该页面

	public void setNotifyNewWebToNext(boolean notifyNewWebToNext) {
		this.notifyNewWebToNext = notifyNewWebToNext;
	}
	
	private final static int WEBVIEW_TAG_START = 1;	// WebViewClient.onPageStarted
	private final static int WEBVIEW_TAG_FINISH = 2;	// WebViewClient.onPageFinished
	/**
	 * Last page event seen. onProgressChanged only hides the error page while this is
	 * WEBVIEW_TAG_START.
	 */
	private int webviewTag = 0;

	/**
	 * Returning true means the URL was handled here and the web view must not load it; false lets
	 * the web view load it itself. Branches are tested in order, so a login URL is caught before
	 * any host check.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		if (url != null) {
			Uri uri = Uri.parse(url);
			if (UrlFilter.isLoginUrl(url)) {
				showProgress();
				doLoginAndCallBack();
				return true;
			} else if (UrlFilter.isLogoutUrl(url)) {
				// A logout URL that also leads to login forces a fresh login. Any other logout URL
				// logs the account out and refreshes the page once that finishes.
				if (UrlFilter.isToLoginUrl(url)) {
					doForceLoginAndCallBack();
				} else {
					RunTimeAccount.getInstance().logout(
							new LogoutFinishedListener() {
								@Override
								public void onLogoutFinish() {
									checkToRefresh();
								}
							});
				}
				return true;
			} else if (url.equals("about:blank")) {
				// A blank page is swapped for the start URL so the view does not stay empty.
				mWebView.loadUrl(hostUrl);
				return true;
			} else if(url.startsWith(H5_NATIVE_URL) || url.startsWith(H5_NATIVE_URL_HTTPS)) {
				
				h5NativeUrl(url);
				return true;
				
			} else if (uri.getScheme().startsWith("http") && (!url.startsWith("http://wao.m.taobao.com") && !url.startsWith("https://wao.m.taobao.com") && !url.startsWith("http://test.wao.m.taobao.com"))) {
			    Controller.toCommonWebPage(mContext, getNextPageTitle(), url, notifyNewWebToNext, false);
				return true;
			} else if (Uri.parse(url).getScheme().startsWith("wvjbscheme")) {// jsbridge

				// The bridge sends a JSON array in the message query parameter. Only its first
				// element is read, and that element's data field is itself a JSON string holding
				// action and data.
				String messageString = uri.getQueryParameter("message");
				try {
					if (messageString == null) {
						return true;
					}
					JSONArray messages = new JSONArray(messageString);
					JSONObject message = null;
					if (messages.length() > 0) {
						message = messages.getJSONObject(0);
					}
					if (message == null) {
						return true;
					}
					String messageData = message.getString("data");
					JSONObject messageDataObject = new JSONObject(messageData);
					String action = messageDataObject.getString("action");
					// forward opens the given url in a new detail page, close ends this screen,
					// and any other action is ignored. A malformed message is only logged and is
					// still reported as handled.
					if ("forward".equals(action)) {
						String forwardURL = messageDataObject.getJSONObject("data").getString("url");
						Controller.toCommonWebPage(mContext, getString(R.string.title_detail), MBGenieApi.getRefactorUrl(forwardURL), notifyNewWebToNext, false);
					} else if ("close".equals(action)) {
						closeActivity();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				return true;
			} 
		}
		return false;
	}
	
	/**
	 * Dispatches on the api query parameter. task with type complete refreshes user info, but only
	 * when the notify switch is on; open starts a detail page for a non-empty url; close finishes
	 * this activity. Unknown api values do nothing.
	 */
	private void h5NativeUrl(String url) {
		Uri uri = Uri.parse(url);
		String api = uri.getQueryParameter("api");
		
		if("task".equals(api)) {

			String type = uri.getQueryParameter("type");
			if("complete".equals(type) && SettingsManager.getNotifyConfig().isShowNotifySwitch()) {
				RunTimeAccount.getInstance().requestUserInfo();
			}
			
		} else if("open".equals(api)) {
			
			String targetUrl = uri.getQueryParameter("url");
			if(!TextUtils.isEmpty(targetUrl)) {
				Controller.toCommonWebPage(mContext, getString(R.string.title_detail), MBGenieApi.getRefactorUrl(targetUrl), false, false, true);
			}
			
		} else if("close".equals(api)) {
			AliLog.LogD("h5NativeUrl", "finish");
			WebViewBaseActivity.this.finish();
		}
	}



	/**
	 * A login started from this screen ends by hiding the progress dialog and reloading if the
	 * account changed.
	 */
	@Override
	public void loginSuccess() {
		dismissProgress();
		checkToRefresh();
	}

	@Override
	public void loginFaild() {
		dismissProgress();
		AppUtils.showToast(mContext, getString(R.string.login_fail),Toast.LENGTH_SHORT);
	}

	@Override
	public void loginCancel() {
		dismissProgress();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Snapshot of the login state taken before the page loads. checkToRefresh compares against
		// it to detect later changes.
		isLogin = RunTimeAccount.getInstance().isLogin();
		if (isLogin) {
			currentUserId = RunTimeAccount.getInstance().getUserInfo().getUserId();
		}

		// setContentView must run before initViews, which looks up the title bar, progress bar and
		// web view in that layout.
		setContentView();
		initViews();
	}

	@Override
	protected void onResume() {
		
		// Runs before super.onResume so that a login or logout done on another screen reloads this
		// page as soon as it returns.
		checkToRefresh();

		onResumeForI739();

		super.onResume();
	}

	/**
	 * Reloads when logged in now but not before, when no user id was recorded, or when the user id
	 * differs. It also reloads when logged out now but logged in before. In every other case it
	 * does nothing, so repeated resumes do not reload.
	 */
	private void checkToRefresh() {
		if (RunTimeAccount.getInstance().isLogin()) {
			if(!isLogin || TextUtils.isEmpty(currentUserId) || !RunTimeAccount.getInstance().getUserInfo().getUserId().equals(currentUserId)){
				doLogin();
			}
		} else {
			if (isLogin) {
				doLogout();
			}
		}
	}

	private void doLogin() {
		// The snapshot is updated even when reloadWebView only shows the network toast.
		reloadWebView();
		isLogin = true;
		currentUserId = RunTimeAccount.getInstance().getUserInfo().getUserId();
	}

	private void doLogout() {
		reloadWebView();
		isLogin = false;
		currentUserId = null;
	}

	@Override
	public void logoutFinish() {
		checkToRefresh();
	}

	private void setTitleBar() {
		TextView titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText(setTitle());
		backBtn = (ImageButton) findViewById(R.id.title_back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Back steps through the web view's history first and sends a track event. Only
				// when no history is left does it leave the screen.
				if (mWebView.canGoBack()) {
					mWebView.goBack();
					MBGenieApi.sendTrackInfoToJs("100.3");
				} else {
					WebViewBaseActivity.this.onBackPressed();
				}
			}
		});
	}

	private void initViews() {

		setTitleBar();
		// Cancelable, so the user can dismiss the login spinner with the back key.
		progressDialog = new CommonBaseSafeDialog(this, R.style.MyDialogStyle);
		progressDialog.setContentView(R.layout.progress);
		progressDialog.setCancelable(true);

		mInfoPb = (ProgressBar) findViewById(R.id.base_webview_info_pb);

		pullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.base_webview);

		mWebView = (BaseWebView) pullToRefreshWebView.getRefreshableView();

		// hostUrl must be set before initWebView, because the client is given it as the original
		// URL and the page callbacks compare against it.
		hostUrl = getUrl();

		initWebView();

		mInfoPb.setVisibility(View.GONE);

		// The first load is left to the subclass and runs only after both clients are attached.
		webviewLoadUrl();
	}

	protected void initWebView() {
		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mInfoPb.setProgress(newProgress);

				// 页面开始加载后, 加载中时隐藏错误页
				if (newProgress > 15 && newProgress < 100 && webviewTag == WEBVIEW_TAG_START) {
					mWebView.hideErrorPage();
				}

                // At 100 the bar is hidden and any pull-to-refresh gesture is ended.
                if (newProgress == 100) {
                    mInfoPb.setVisibility(View.GONE);
                    pullToRefreshWebView.onRefreshComplete();
                }

                super.onProgressChanged(view, newProgress);

			}
		});

		mWebView.setWebViewClient(new CachedWebViewClient() {

			@Override
			public void onLoadResource(WebView view, String url) {
				Log.i("onLoadResource", url);

				// 拦截登录页面
				if (UrlFilter.isLoginUrl(url)) {
					// Also checks every resource the page loads, not only navigations.
					doLoginAndCallBack();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return WebViewBaseActivity.this.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			// Only the start URL resets the load timer and hides the back button; any other page
			// shows it.
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				mInfoPb.setVisibility(View.VISIBLE);
				if (url.equals(hostUrl)) {
					timestampStart = System.currentTimeMillis();
					if(backBtn != null) backBtn.setVisibility(View.GONE);// 首页隐藏返回按钮
				} else {
					if(backBtn != null) backBtn.setVisibility(View.VISIBLE);
				}
				webviewTag = WEBVIEW_TAG_START;
				super.onPageStarted(view, url, favicon);
			}

			public void onPageFinished(WebView webView, String url) {
				if (url.equals(hostUrl)) {
					// Load time in milliseconds, measured only for the start URL. For example, a
					// start at 1000 and a finish at 3500 gives t=2500.
					long timeLong = System.currentTimeMillis() - timestampStart;
					MBGenieApi.sendTrackInfoToJs("1000.1", "t=" + timeLong);
				}

				// Setting FINISH stops onProgressChanged from hiding the error page until the next
				// page starts.
				webviewTag = WEBVIEW_TAG_FINISH;
				onWebviewPageFinished(url);
				super.onPageFinished(webView, url);
			}


			// Reads the bridge script asset into a UTF-8 string in 4096-byte chunks. Returns null
			// if the asset can't be opened or read.
			private String readJS() {
				AssetManager assetManager = getAssets();
				InputStream inputStream = null;
				try {
					inputStream = assetManager.open("MB_WebViewJavascriptBridge.js.txt");
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}

				int BUFFER_SIZE = 4096;
				ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
				byte[] data = new byte[BUFFER_SIZE];
				int count;

				try {
					while ((count = inputStream.read(data, 0, BUFFER_SIZE)) != -1)
						arrayOutputStream.write(data, 0, count);

					String result = null;
					try {
						result = new String(arrayOutputStream.toByteArray(), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					return result;
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}
		}.setOrinalUrl(hostUrl).setBaseWebView(mWebView));

	}


	/**
	 * With no network, only a toast is shown. A blank page loads the start URL, since reloading
	 * would just reload the blank page; any other page is reloaded in place.
	 */
	protected void reloadWebView() {
		if (!NetWorkUtil.isNetworkAvailable(mContext)) {
			Toast.makeText(mContext, R.string.network_error,
					2000).show();
		}else{
			if (mWebView != null && mWebView.getUrl() != null && mWebView.getUrl().equals("about:blank")){
				mWebView.loadUrl(hostUrl);
			}else if (mWebView != null) {
				mWebView.reload();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The view is hidden, emptied and destroyed before the activity goes. The field is then
		// nulled so that the null checks in reloadWebView skip it.
		if (mWebView != null) {
			mWebView.setVisibility(View.GONE);
			mWebView.removeAllViews();
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}

	/**
	 * On the SCH-I739 model only, redraws the title bar 200 ms after resume.
	 */
	private void onResumeForI739() {
		if ("SCH-I739".equals(mobileModel)) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					WebViewBaseActivity.this.findViewById(R.id.title_layout).invalidate();
				}
			}, 200);
		}
	}

	/**
	 * Hooks for subclasses: webviewLoadUrl does the first load, setContentView sets the layout,
	 * getUrl gives the start URL, setTitle gives the title bar text, onWebviewPageFinished is told
	 * of every finished page, and getNextPageTitle titles external pages opened from here.
	 */
	public abstract void webviewLoadUrl();

	public abstract void setContentView();

	public abstract String getUrl();

	public abstract String setTitle();

	public abstract void onWebviewPageFinished(String url);

	public abstract String getNextPageTitle();
}
