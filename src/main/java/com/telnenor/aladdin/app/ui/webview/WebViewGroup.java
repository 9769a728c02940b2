/*
 * Wraps a WindVane web view in a layout with a progress bar and an error page, and turns page and
 * URL events into callbacks on a WebEventListener. The constructor inflates the layout and
 * installs a chrome client plus a listener on the process-wide WVEventService. That listener
 * ignores events from other web views; it drives the progress and error display on load start,
 * finish and failure, and intercepts login, logout, in-page command, detail-page, blank and
 * non-http URLs, with host-set flags turning the interceptions on or off. Geolocation prompts
 * raise a settings dialog while the mock-location setting is on, handleResume re-checks that
 * setting, and handleDestroy unregisters the listener and destroys the web view.
 */
package com.telnenor.aladdin.app.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.service.WVEventContext;
import android.taobao.windvane.service.WVEventListener;
import android.taobao.windvane.service.WVEventResult;
import android.taobao.windvane.service.WVEventService;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.common.UrlFilter;
import com.telnenor.aladdin.app.update.uicomponent.CommonAlertDialog;
import com.telnenor.aladdin.app.utils.AliLog;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import mtopsdk.common.util.StringUtils;

public class WebViewGroup extends RelativeLayout {
	/**
	 * Title the web view reports for a missing page; when a load finishes with this title, the
	 * error view is shown just as for a failed load.
	 */
	private final static String PAGE_NOT_FOUND = "找不到网页";
	
	private RelativeLayout mRootLayout;
	private View mContentView;
	private ProgressBar mInfoPB;
	private WVWebView mWebView;
	private Context mContext;
	/**
	 * Set on a load failure and kept until reload or a back navigation clears it; while set, a
	 * load start does not reveal a hidden web view and each load finish shows the error view
	 * again.
	 */
	private boolean bPageLoadFailed = false;
	
    private ErrorPageModel errorPageModel;
	private WebEventListener webEventListener = null;
	private boolean bEnableLoginRedirect = true;
	private boolean bEnableH5NativeInteract = true;
	private boolean bEnableCloseWindow = false;
	/**
	 * Also gates the interception of detail-page URLs and is passed along with EVENT_OPEN_URL.
	 */
	private boolean bEnableToNextPage = false;//新开页面还是重定向webview加载页面
	private boolean bEnableGeoLocation= true;
	/**
	 * Set on the first geolocation prompt while geolocation is enabled and never reset, so every
	 * later resume re-checks the mock-location setting.
	 */
	private boolean calledGeolocation=false;
	private UrlChangeListener urlChangeListener;
	/**
	 * Set when the user picks the settings button; the next resume that finds the setting off logs
	 * one event and clears it.
	 */
	private boolean Jump2CloseMockLocation=false;
	public boolean isbEnableGeoLocation() {
		return bEnableGeoLocation;
	}

	public void setbEnableGeoLocation(boolean bEnableGeoLocation) {
		this.bEnableGeoLocation = bEnableGeoLocation;
	}

	public WebViewGroup(Context context) {
		super(context);
		init(context);
	}
	public WebViewGroup(Context context, AttributeSet attrs){
		super(context,attrs);
		init(context);
	}
	public WebViewGroup(Context context, AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		init(context);
	}

	/**
	 * Shared by all three constructors. The web view starts INVISIBLE and the progress bar GONE
	 * until the first load-start event. The clients are installed before the settings are applied,
	 * and the user agent keeps its default string with the app marker and version name appended.
	 */
	private void init(Context context) {
		mContext = context;
        this.errorPageModel = new ErrorPageModel(mContext,this);
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRootLayout = this;
		// Inflated without a parent, then added to this layout with match-parent size.
		mContentView = inflater.inflate(R.layout.webview_group, null);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		mRootLayout.addView(mContentView, param);
		
		mInfoPB = (ProgressBar)mContentView.findViewById(R.id.webview_info_pb);
		mInfoPB.setVisibility(View.GONE);
		
		mWebView = (WVWebView)mContentView.findViewById(R.id.task_webview);
		mWebView.setVisibility(View.INVISIBLE);
		
		initWevViewClient();

		WebSettings webSetting = mWebView.getSettings();
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setGeolocationDatabasePath(mContext.getFilesDir().getPath());

		webSetting.setUserAgentString(webSetting.getUserAgentString() + " MGB/app" + AppUtils.getVersionName(mContext));
		mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
	
	/**
	 * True when the secure mock_location setting is nonzero; a missing setting reads as 0 and
	 * gives false.
	 */
	private boolean isGeoLocationSettingsOn(){
        return  Settings.Secure.getInt(mContext.getContentResolver(), "mock_location", 0)!=0;

	}
	private void initWevViewClient() {
		mWebView.setWebChromeClient(new WVWebChromeClient() {
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,GeolocationPermissions.Callback callback) {
				super.onGeolocationPermissionsShowPrompt(origin, callback);
				// The prompt always goes to the superclass first; the flag is set, and the dialog
				// shown when mock locations are on, only while geolocation is enabled.
				if (bEnableGeoLocation) {
                    calledGeolocation = true;
                    if (isGeoLocationSettingsOn()) {
                        showLocationDialog();
                        //TBS埋点
                        TBS.Adv.ctrlClicked(CT.Button, "GEOLOCATION-allowMock");
                    }
                }
			}
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mInfoPB.setProgress(newProgress);
				// From 16 to 99 percent the error view is hidden, so a page that is really loading
				// replaces an earlier error; 15 or less leaves it alone. At exactly 100 the bar is
				// hidden and EVENT_LOAD_FINISHED fires.
				if((newProgress > 15)&&(newProgress < 100)){
					if(errorPageModel != null){
						errorPageModel.hideErrorView();
					}
				}
				if (newProgress == 100) {
					mInfoPB.setVisibility(View.GONE);
					if (webEventListener != null) {
						webEventListener.onWebInteract(WebEventListener.EVENT_LOAD_FINISHED);
					}
				}
				super.onProgressChanged(view, newProgress);
			};
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Null or empty titles are not forwarded.
				if (webEventListener != null && !StringUtils.isEmpty(title)) {
					webEventListener.onWebInteract(WebEventListener.EVENT_GET_H5_TITLE,title);
					AliLog.LogD("H5 TITLE="+title);
				}
			}
		});
		
		// Registered on a shared service, so it receives events from every web view; handleDestroy
		// removes it.
		WVEventService.getInstance().addEventListener(wvEventListener);
	}
	
	public WVWebView getWVWebView(){
		return mWebView;
	}
	
	/**
	 * Returns null to let an event pass, or a WVEventResult built with true for events it claims.
	 * Event 1004, a null context and events from another web view are returned null at once.
	 */
	private WVEventListener wvEventListener = new WVEventListener() {
		@Override
		public WVEventResult onEvent(int id, WVEventContext event, Object... params) {
			WVEventResult result = null;
			if(id == 1004){
				return result;
			}
			if(event == null){
				return result;
			}
			
			if(event.webView != mWebView){
				return result;
			}
			
			if(id == 1001){
				//开始加载url
				mInfoPB.setVisibility(View.VISIBLE);
				// A hidden web view is shown only when the last load did not fail, keeping the
				// error page in front.
				if((mWebView.getVisibility() == View.INVISIBLE)&&(bPageLoadFailed == false)){
					mWebView.setVisibility(View.VISIBLE);
				}
			}else if(id == 1002){
				//该url加载完成
				if(!mWebView.canGoBack() && urlChangeListener != null){
					urlChangeListener.setFirstUrl(event.url);
				}
                if (urlChangeListener != null){
                    urlChangeListener.urlChange(event.url);
                }

				mInfoPB.setVisibility(View.GONE);
				// Either the not-found title or an earlier failure shows the error view; the flag
				// is set here only when an error model exists.
				if(PAGE_NOT_FOUND.equals(mWebView.getTitle()) || bPageLoadFailed){
					if(errorPageModel != null){
						errorPageModel.displayErrorView();
						bPageLoadFailed = true;
					}
				}
			}else if(id == 1005){
				//页面加载失败
				bPageLoadFailed = true;
				if(errorPageModel != null){
					errorPageModel.displayErrorView();
				}
				result = new WVEventResult(true);
			}else if(id == 1003){
				//页面即将发出url请求, 可以通过URL进行交互
				if (bEnableLoginRedirect && UrlFilter.isLoginUrl(event.url)) {//进入登陆页面
					if (webEventListener != null) {
						webEventListener.onWebInteract(WebEventListener.EVENT_LOGIN);
					}
					result = new WVEventResult(true);
				}else if (bEnableLoginRedirect && UrlFilter.isLogoutUrl(event.url)) {//进入登出页面
					if (webEventListener != null) {
						webEventListener.onWebInteract(WebEventListener.EVENT_LOGOUT,event.url);
					}
					result = new WVEventResult(true);
				}else if (bEnableH5NativeInteract && UrlFilter.isH5Interacting(event.url)) {//H5与Native交互
					if (webEventListener != null) {
						// Command 1 completes the task, 2 opens the url query parameter (null if
						// absent), and 3 closes the window only when enabled; any other value does
						// nothing, yet the URL is still claimed.
						switch (UrlFilter.getCommandType(event.url)) {
						case 1:
							webEventListener.onWebInteract(WebEventListener.EVENT_TASK_COMPLETE);
							break;
						case 2:
							Uri uri = Uri.parse(event.url);
							String paramUrl = uri.getQueryParameter("url");
							webEventListener.onWebInteract(WebEventListener.EVENT_OPEN_URL,paramUrl, bEnableToNextPage);
							break;
						case 3:
							if(bEnableCloseWindow){
								webEventListener.onWebInteract(WebEventListener.EVENT_CLOSE_WINDOW);
							}
							break;
						default:
							break;
						}
					}
					result = new WVEventResult(true);
				}else if (bEnableToNextPage && UrlFilter.isDetailPage(event.url)) {
					if (webEventListener != null) {
						webEventListener.onWebInteract(WebEventListener.EVENT_TO_NEXT_PAGE, event.url);
					}
					result = new WVEventResult(true);
				}else if (UrlFilter.isBlankPage(event.url)) {
					result = new WVEventResult(true);
				}else {
					// URLs starting with http, including https, return null and load normally;
					// other schemes are claimed.
					if(!event.url.startsWith("http")){
						result = new WVEventResult(true);
					}
				}
			}else if(id == 3003){
				// When the second parameter is a WVCallBackContext, it gets the first parameter's
				// string form as success; the result stays null.
				if(params[1] instanceof WVCallBackContext){
					WVCallBackContext callback = (WVCallBackContext) params[1];
					callback.success(params[0].toString());
				}
			}
			return result;
		}
	};
	 
	private CommonAlertDialog dialog;
	/**
	 * The dialog is built once and reused, and is shown again only if not already showing. It
	 * cannot be dismissed by a touch outside or by back, so the user must pick a button; each
	 * button dismisses it, notifies the listener and logs a click.
	 */
	private void showLocationDialog() {
		if (dialog == null) {
			String dialogMessage = mContext.getResources().getString(R.string.dialog_message_location);
			String dialogTitle = mContext.getResources().getString(R.string.diaolg_title);
			String OK = mContext.getResources().getString(R.string.dialog_OK_set);
			String Cancel = mContext.getResources().getString(R.string.dialog_cancel);
			// The title is passed before the message.
			dialog = new CommonAlertDialog((Activity)mContext,dialogTitle , dialogMessage ,OK , Cancel,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    if (webEventListener != null) webEventListener.onWebInteract(WebEventListener.EVENT_GEOLOCATION_CANCEL);
                                    //TBS埋点
                                    TBS.Adv.ctrlClicked(CT.Button, "GEOLOCATION-cancel");
                                }
                            }, new View.OnClickListener() {
				                @Override
				                public void onClick(View v) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
					                if (webEventListener != null) webEventListener.onWebInteract(WebEventListener.EVENT_GEOLOCATION_OK);
				                    // Records that the user went to change the setting, so
				                    // handleResume can log the outcome.
				                    Jump2CloseMockLocation=true;
                                    //TBS埋点
                                    TBS.Adv.ctrlClicked(CT.Button, "GEOLOCATION-toSet");
				                }
			                });
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	
	public void loadUrl(String url) {
		if (mWebView != null) {
			mWebView.loadUrl(url);
		}
	}
	
	public void reload() {
		if (mWebView != null) {
			// Clears the failure flag so the next load start can reveal the web view again.
			bPageLoadFailed = false;
			mWebView.reload();
		}		
	}

	public String getUrl() {
		return (mWebView != null) ? mWebView.getUrl() : null;
	}
	
	public int getContentHeight() {
		return mWebView.getContentHeight();
	}
	
	public float getScale() {
		return mWebView.getScale();
	}

	public WebBackForwardList restoreState(Bundle inState) {
		return mWebView.restoreState(inState);
	}
	
	public WebBackForwardList saveState(Bundle outState) {
		return mWebView.saveState(outState);
	}
	/**
	 * 处理回退按键
	 * 
	 * @return 是否处理
	 */
	public boolean handleBackAction() {
		boolean handled = false;
		if(mWebView != null && mWebView.canGoBack()){
			bPageLoadFailed = false;
			WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
			// Looks at the entry just before the current one and refuses the back step when it is
			// about:blank, returning false so the host can handle back. Example: history
			// [about:blank, page A] at index 1 gives about:blank, so goBack is not called. The
			// failure flag is cleared even when the step is refused.
			String backUrl = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1).getUrl();
			String defaultUrl = "about:blank";
			if (!defaultUrl.equals(backUrl)) {
				mWebView.goBack();
				handled = true;
			}
		}
		return handled;
	}

	/**
	 * Unregisters the listener first so no more events arrive, drops the web event listener, then
	 * detaches and destroys the web view; methods that check for a null web view do nothing
	 * afterwards.
	 */
	public void handleDestroy() {
		WVEventService.getInstance().removeEventListener(wvEventListener);
		this.webEventListener = null;
		if(mWebView != null){
			mWebView.setVisibility(View.GONE);
	    	mWebView.removeAllViews();
	        ((RelativeLayout) mContentView).removeView(mWebView);
	        mWebView.destroy();
	        mWebView = null;
		}
	}
	
	public void handleResume() {
		if(mWebView != null){
			mWebView.onResume();
            // On each resume after a geolocation prompt, the dialog reappears while mock locations
            // stay on; once the setting is off after the user went to settings, one event is
            // logged and the flag cleared.
            if (calledGeolocation && isGeoLocationSettingsOn()) {
                showLocationDialog();
            }else if (Jump2CloseMockLocation) {
                Jump2CloseMockLocation = false;
                //TBS埋点
                TBS.Adv.ctrlClicked(CT.Button, "GEOLOCATION-forbidMockLocation");
            }
		}
	}
	
	public void handlePause() {
		if(mWebView != null){
			mWebView.onPause();
		}
	}
	
	public void clearHistory() {
		if(mWebView != null){
			mWebView.clearHistory();
		}
	}
	
	public boolean isEnableLoginRedirect() {
		return bEnableLoginRedirect;
	}

	public void setEnableLoginRedirect(boolean bEnableLoginRedirect) {
		this.bEnableLoginRedirect = bEnableLoginRedirect;
	}

	public boolean isEnableCloseWindow() {
		return bEnableCloseWindow;
	}

	public void setEnableCloseWindow(boolean bEnableCloseWindow) {
		this.bEnableCloseWindow = bEnableCloseWindow;
	}
	
	public boolean isEnableToNextPage() {
		return bEnableToNextPage;
	}

	public void setEnableToNextPage(boolean bEnableToNextPage) {
		this.bEnableToNextPage = bEnableToNextPage;
	}

	public void setWebEventListener(WebEventListener listener) {
		this.webEventListener = listener;
	}
	public void setUrlChangeListener(UrlChangeListener listener){
		this.urlChangeListener = listener;
	}
	/**
	 * Receives each finished URL, and separately the URL of any page that finishes with no back
	 * history.
	 */
	public interface UrlChangeListener{
		void urlChange(String url);
		void setFirstUrl(String url);
	}
}
