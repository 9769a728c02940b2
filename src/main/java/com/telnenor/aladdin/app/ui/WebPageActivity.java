/*
 * Shows a task detail web page with a title bar, keeps it in step with the logged-in account, and
 * turns certain URLs into native actions. onCreate reads the intent extras into title, loadUrl,
 * pageType and curIdxInListView, builds the views through initViews, setTitleBar and initWebView,
 * and then loads the first page, either from its URL or from saved HTML. When a list index is
 * passed in, a second WebView and a gesture detector are set up: a left swipe asks
 * DetailNextModule for the next item and swaps the two views, so that one slides in while the
 * other preloads. The login state is kept in isLogin and currentUserId and compared on resume and
 * after login or logout, and both pages are reloaded when it has changed.
 */
package com.telnenor.aladdin.app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import anetwork.channel.monitor.Monitor;
import anetwork.channel.monitor.speed.NetworkSpeed;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.common.Controller;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.common.UrlFilter;
import com.telnenor.aladdin.app.ui.view.CommonBaseSafeDialog;
import com.telnenor.aladdin.app.framework.cache.CacheManager;
import com.telnenor.aladdin.app.framework.htmldownload.HttpDownloadManager;
import com.telnenor.aladdin.app.framework.utdid.android.utils.NetworkUtils;
import com.telnenor.aladdin.app.interfaces.LogoutFinishedListener;
import com.telnenor.aladdin.app.localconfig.ScreenConfig;
import com.telnenor.aladdin.app.manager.SettingsManager;
import com.telnenor.aladdin.app.model.RunTimeAccount;
import com.telnenor.aladdin.app.model.TaskOnClickAnimationModule;
import com.telnenor.aladdin.app.model.PushExtsInfo;
import com.telnenor.aladdin.app.ui.webview.CommonGestureDetector;
import com.telnenor.aladdin.app.ui.webview.DetailNextModule;
import com.telnenor.aladdin.app.utils.AliLog;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.app.utils.NetWorkUtil;
import com.telnenor.aladdin.app.view.BaseWebView;
import com.telnenor.aladdin.app.view.CachedWebViewClient;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**任务详情页，支持从列表页进入详情页后左滑翻到下一个详情页。
 * */
public class WebPageActivity extends LoginBaseActivity {
	/**
	 * URLs starting with this prefix, or with the https one below, are caught in
	 * shouldOverrideUrlLoading and handed to h5NativeUrl instead of being loaded.
	 */
	private static final String H5_NATIVE_URL = "http://wao.m.taobao.com/native.htm?";
	
	private static final String H5_NATIVE_URL_HTTPS = "https://wao.m.taobao.com/native.htm?";

	private static final int HANDLER_LOGOUT = 2;

	/**
	 * onPageFinished checks whether a finished URL contains this address, and if so saves the home
	 * page HTML once.
	 */
	private static final String INDEX_HTML_URL = "http://wao.m.taobao.com/main/index.html";


	/**
	 * isLogin and currentUserId hold the account state as of the last sync; checkToRefresh
	 * compares them against RunTimeAccount to decide whether to reload.
	 */
	private boolean isLogin = false;
	/**
	 * Passed on to the detail pages this one opens; it also decides whether outside http links
	 * open in a new page.
	 */
	private boolean needToNext=false;
	
	private BaseWebView mWebView;
	/**
	 * Looked up only when curIdxInListView is above -1 and stays null otherwise, so every use of
	 * it checks for null first.
	 */
	private BaseWebView mWebView2;

	private TextView mInfoTV;

	private ProgressBar mInfoPB;

	private ProgressBar mInfoPB2;
	private Context mContext;

	private String currentUserId;

	private FrameLayout webPageFl;

	/**
	 * 在onResume时是否需要重新加载
	 */
	private boolean isNeedRefreshOnResume = false;
	
    /**
     * webviewTag is shared by both web views' clients: onPageStarted sets START and onPageFinished
     * sets FINISH, so whichever view changed it last decides whether the chrome client hides the
     * error page.
     */
    private static final int WEBVIEW_TAG_START = 1;
	private static final int WEBVIEW_TAG_FINISH = 2;
	/**
	 * 标志webview 是否start
	 */
	private int webviewTag = 0;
	private MyOrientationDetector myOrientationDetector = null;

	/** webview当前所在的任务列表item index*/
	public static final String CUR_IDX_IN_LISTVIEW="curIdxInListView";
	/** webview当前所在item idx*/
	private int curIdxInListView=-1;
	
	/**
	 * Stays null unless the page was opened with a list index; dispatchTouchEvent checks it before
	 * use.
	 */
	private GestureDetector mGestrueDetector;
	
	private MyWebViewClient myWebViewClient;
	private MyWebViewClient myWebViewClient2;
	/**
	 * Runs the delayed preload of the second web view; onDestroy removes its pending callbacks.
	 */
	private final Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_pages);
		mContext = this;
		// Takes a snapshot of the login state so that checkToRefresh can later tell whether the
		// account changed while this page was away.
		isLogin = RunTimeAccount.getInstance().isLogin();
		if (isLogin) {
			currentUserId = RunTimeAccount.getInstance().getUserInfo()
					.getUserId();
		}
		 myOrientationDetector = new MyOrientationDetector(this);

		detailNextModule = new DetailNextModule();
		// A PushExtsInfo extra takes precedence over the other extras. Otherwise page type 0
		// builds a home URL and adds the page index, so index "2" makes loadUrl end in "&page=2".
		// Any other type reads the URL and the list index, which stays -1 when that key is absent
		// and so turns off swiping.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			PushExtsInfo pushInfo = (PushExtsInfo) bundle.getSerializable("PushExtsInfo");
			if (pushInfo != null) {
				title = pushInfo.title;
				loadUrl = MBGenieApi.getRefactorUrl(pushInfo.url, pushInfo.fragment, pushInfo.param);
			} else {
				title = bundle.getString("web_page_title");
				pageType = bundle.getInt("web_page_type");
				if (pageType == 0) {
					pageIndex = bundle.getString("web_page_aladdin_page_index");
					String aladdinUrl = MBGenieApi.getRefactorUrl(MBGenieApi.homeUrlString());
					loadUrl = aladdinUrl + "&page=" + pageIndex;
				} else {
					curIdxInListView = bundle.getInt(CUR_IDX_IN_LISTVIEW,-1);
					loadUrl = bundle.getString("web_page_url");
				}
				needToNext = bundle.getBoolean("web_page_title_need_to_next",false);
				isNeedRefreshOnResume = bundle.getBoolean("web_page_need_refresh_onresume", false);
			}
		}
		
		// Has to run after the extras are read, because initViews and initWebView use
		// curIdxInListView and loadUrl.
		initViews();

		mInfoTV.setVisibility(View.VISIBLE);
		mInfoPB.setVisibility(View.GONE);
		HttpDownloadManager httpDownLoadManager = new HttpDownloadManager();
		content = httpDownLoadManager.readHtml();
		// Home pages, and URLs without "index.html", load directly. For an index.html page the
		// saved HTML is used only when the user is logged in, online and not on fast Wi-Fi.
		// loadUrl is kept as the base URL so that relative links still resolve, and the URL itself
		// is loaded when the saved HTML is empty.
		if (pageType == 0 || !loadUrl.contains("index.html")) {
			mWebView.loadUrl(loadUrl);
		} else {

			// 检查是否登录
			if (RunTimeAccount.getInstance().isLogin()) {
				if ((NetworkUtils.isWifi(this) && Monitor.getNetworkSpeed() == NetworkSpeed.Fast) || !NetworkUtils.isConnectInternet(this)) {
					mWebView.loadUrl(loadUrl);
				} else {
					HttpDownloadManager httpDownLoadManager2 = new HttpDownloadManager();
					String contentDataHtml = httpDownLoadManager2.readHtml();
					if (TextUtils.isEmpty(contentDataHtml)) {
						mWebView.loadUrl(loadUrl);
					} else {
						mWebView.loadDataWithBaseURL(loadUrl, contentDataHtml, "text/html", "utf-8", null);
					}
				}
			} else {
				mWebView.loadUrl(loadUrl);
			}
		}
	}

	@Override
	public void loginSuccess() {
		dismissProgress();
		// Runs the same account comparison as onResume, so a fresh login is seen as a changed user
		// and both views reload.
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
	protected void onResume() {
		// The account is checked before super.onResume so that any reload starts as the page comes
		// back.
		checkToRefresh();
		super.onResume();
		// The orientation detector runs only while this flag is set, and onPause turns it off
		// again.
		if (needReversePortait) {
			myOrientationDetector.enable();
		}
	}

	@Override
	public String getPageName() {
		return "任务详情页";
	}

	/**
	 * 检测是否需要刷新
	 */
	private void checkToRefresh() {
		// Three cases are handled. Logged in now but not before, or with an empty or different
		// user id, leads to doLogin. Logged out now but logged in before leads to doLogout. With
		// no change, the page reloads only if the caller asked for a refresh on resume. The early
		// returns stop a second reload.
		if (RunTimeAccount.getInstance().isLogin()) {
			if (!isLogin || TextUtils.isEmpty(currentUserId)
					|| !RunTimeAccount.getInstance().getUserInfo().getUserId()
							.equals(currentUserId)) {
				doLogin();
				return;
			}
		} else if (isLogin) {
			doLogout();
			return;
		}
		
		if (isNeedRefreshOnResume) {
			reloadWebView(true);
		}
	}

	/**
	 * 登陆之后的操作
	 */
	private void doLogin() {
		// reloadWebView returns without reloading when offline, but the stored state below is
		// still updated, so that change is not detected again later.
		reloadWebView(true);
		isLogin = true;
		currentUserId = RunTimeAccount.getInstance().getUserInfo().getUserId();
	}

	/**
	 * logout之后的操作
	 */
	private void doLogout() {
		reloadWebView(true);
		isLogin = false;
		currentUserId = null;
	}

	/**
	 * 设置标题栏
	 */
	private void setTitleBar() {
		TextView titleTv = (TextView) findViewById(R.id.title_tv);
		opBtn = (ImageButton) findViewById(R.id.title_op_btn);
		backBtn = (ImageButton) findViewById(R.id.title_back);
		titleTv.setText(title);
		
		 Drawable drawable=mContext.getResources().getDrawable(R.drawable.refresh);
		 //必须设置图片大小，否则不显示
		 drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		 titleTv.setCompoundDrawables(null,null, drawable, null);

		// Tapping the title reloads only the web view that is showing, not both.
		titleTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reloadWebView(false);
			}
		});

		backBtn.setVisibility(View.VISIBLE);

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This button steps back through the history of the first web view only; once that
				// has no history it falls back to onBackPressed.
				if (mWebView.canGoBack()) {
					mWebView.goBack();//返回上一页面
					//Dots 回退按钮
					MBGenieApi.sendTrackInfoToJs("100.3");
				} else {
					onBackPressed();
				}
			}
		});

		opBtn.setImageResource(R.drawable.title_close);
		opBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeActivity();
			}
		});
		// Hidden at first; onPageFinished shows it once the finished view has pages to go back to.
		opBtn.setVisibility(View.GONE);
	}

	/**
	 * H5调取native页面路由
	 */
	private void h5NativeUrl(String url) {
		// The "api" query parameter picks the action. "task" with type "complete" refreshes user
		// info when the notify switch is on. "open" rewrites the "url" parameter and opens it as a
		// new detail page. "close" finishes the activity. Any other value is ignored, so a URL
		// with api=close just ends this page.
		Uri tempuri = Uri.parse(url);
		String api = tempuri.getQueryParameter("api");
		if ("task".equals(api)) {
			String type = tempuri.getQueryParameter("type");
			if ("complete".equals(type)) {//领取奖励后，刷新活动及余额信息
				if (SettingsManager.getNotifyConfig().isShowNotifySwitch()) {
					RunTimeAccount.getInstance().requestUserInfo();
				}
			}
		} else if ("open".equals(api)) {
			String urlValue = tempuri.getQueryParameter("url");
			if (!TextUtils.isEmpty(urlValue)) {
				String targetUrlString = MBGenieApi.getRefactorUrl(urlValue);
				Controller.toCommonWebPage(mContext, getString(R.string.title_detail), targetUrlString, needToNext,false,true);
			}
		} else if ("close".equals(api)) {
			AliLog.LogD("h5NativeUrl", "finish");
			finish();
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (mGestrueDetector != null && mGestrueDetector.onTouchEvent(event))
		{   
			 /* 
			　　* 让Activity捕获不到手势动作，即onFling()动作不会被触发，以避免用户在滑屏的时候,
			　　* 会弹出两次不同的Activity 
			　　*/  
			event.setAction(MotionEvent.ACTION_CANCEL);
			
		}  
	
		// The event is still passed down after being changed to a cancel, so the web view ends its
		// own touch handling for that gesture.
		return super.dispatchTouchEvent(event);
	}
	
	/**上次点击显示下页时间*/
	private long lastNextPageTime=System.currentTimeMillis();
	/**
	 * Recomputed before each check in showNextWebview: 3000 ms on 2G and 1000 ms otherwise.
	 */
	private int nextPageDuringTime=600;//默认ms
	/**
	 * Shared by both web view clients, so the home page HTML is saved at most once for each
	 * activity.
	 */
	private boolean isFirstPage = true;
	private boolean isFirstNextPage= true;
	String content = "";
	private String pageTwoTaskId="";//第二\下一页的任务id，在动画中要使用。

	/**
	 * 往左滑动，showNextWebview，该方法获取下一个item的url，load进webview中
	 */
	private void showNextWebview() {
		// Does nothing at all when offline: no toast and no page change.
		if(NetWorkUtil.isNetworkAvailable(this)){
			//根据网络情况，设置页面跳转时间
			if(NetWorkUtil.is2G()){
				nextPageDuringTime=3000;
			}else{
				nextPageDuringTime=1000;
			}
			// Swipes closer together than the interval are refused. On 2G a swipe 2500 ms after
			// the last one shows the toast and returns. lastNextPageTime starts when the activity
			// is built, so an early first swipe is refused as well. Both intervals are longer than
			// the 500 ms slide animation, so the earlier swipe's animation has always finished by
			// the time a swipe gets through.
			if(System.currentTimeMillis()-lastNextPageTime<nextPageDuringTime){
				Toast.makeText(this, "哎呀，你翻页速度太快了呀",Toast.LENGTH_SHORT).show();
				return;
			}else{
				//点击动画
				TaskOnClickAnimationModule.getInstance().setClickedTaskId(pageTwoTaskId);
				lastNextPageTime=System.currentTimeMillis();
			}
			// A null result means there is no item after the current index.
			DetailNextModule.NextDetailUrl tmpUrl=detailNextModule.getDetailUrl(curIdxInListView);;
			if(tmpUrl==null){
				Toast.makeText(this, "哎呀，已经是最后一个咯。向左滑动一下，你就回到首页啦！",Toast.LENGTH_SHORT).show();
				return;
			}else{
				String nextUrl = tmpUrl.url;
				AliLog.LogD("showNextUrl",nextUrl);
				//下一页任务id，用于点击动画
				pageTwoTaskId = tmpUrl.cpsTaskId;
				//当前页的index
				curIdxInListView=tmpUrl.idx;
				content = "";
				// The view on screen gets the upcoming URL loaded into it, and the other view,
				// which already holds the preloaded page, slides in over it.
				if(mWebView.getVisibility() ==View.VISIBLE){ //第一个webview时，显示第二个，加载第三个
					changeWebviewDisplay(mWebView, mWebView2, nextUrl);
				}else{ //第二个webview时，显示第一个，加载第三个
					changeWebviewDisplay(mWebView2, mWebView, nextUrl);
				}
				isFirstNextPage = false;
			}
		}
	}
	
	/**
	 * 展示
	 * @param loadUrlWebview 加载url的webview
	 * @param displayWebview 显示出来的webview
	 * @param nextUrl 下一页的url地址
	 */
	private void changeWebviewDisplay(WebView loadUrlWebview,WebView displayWebview,String nextUrl){
		// Blanking the reused view and clearing its history keeps the back key from returning to
		// an earlier task; onBackPressed and webviewReload treat about:blank entries as a
		// boundary.
		loadUrlWebview.loadUrl("about:blank");
		loadUrlWebview.clearHistory();//每次load前clearHistory一下
		if (!TextUtils.isEmpty(content)) {
			loadUrlWebview.loadDataWithBaseURL(nextUrl, content, "text/html", "utf-8", null);
		} else {
			loadUrlWebview.loadUrl(nextUrl);
		}
		// Made visible before the animation starts; the other view is hidden only after the slide
		// ends.
		displayWebview.setVisibility(View.VISIBLE);
		startShowAnimation(displayWebview, loadUrlWebview);
	}
	
	@TargetApi(11)
	/** 展示动画*/
	private void startShowAnimation(View viewShow,final View viewHide){
		// bringToFront makes the view that slides in draw above the other one. It moves from half
		// the screen width to 0 in 500 ms, so on a screen 1080 px wide it starts 540 px to the
		// right.
		viewShow.bringToFront();
		ObjectAnimator anim=ObjectAnimator.ofFloat(viewShow, "TranslationX",ScreenConfig.screenWidth/2, 0).setDuration(500);
		anim.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator arg0) {
			}
			
			@Override
			public void onAnimationEnd(Animator arg0) {
				// The outgoing view stays visible under the slide and is hidden only at the end,
				// which is what the visibility checks in showNextWebview and onBackPressed depend
				// on.
				viewHide.setVisibility(View.INVISIBLE);
			}
			
			@Override
			public void onAnimationCancel(Animator arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator arg0) {
			}
		});
		anim.start();
	}
	
	/**
	 * 初始化view
	 */
	private void initViews() {
		setTitleBar();

		progressDialog = new CommonBaseSafeDialog(this, R.style.MyDialogStyle);
		progressDialog.setContentView(R.layout.progress);
		progressDialog.setCancelable(true);

		webPageFl = (FrameLayout) findViewById(R.id.web_page_fl);
		mInfoTV = (TextView) findViewById(R.id.web_page_webview_info_tv);
		mInfoTV.setClickable(false);
		mInfoPB = (ProgressBar) findViewById(R.id.web_page_webview_info_pb);
		mWebView = (BaseWebView) findViewById(R.id.web_page_webview);
		myWebViewClient = new MyWebViewClient(mWebView,mInfoPB);
		// The second view and swiping are set up only for pages opened from the task list: a left
		// swipe shows the next task and a right swipe closes the page.
		if(curIdxInListView>-1){
			mWebView2 = (BaseWebView) findViewById(R.id.web_page_webview_2);
			/*添加webview2手势 从任务列表页进入，需要能左滑动出下个任务详情页*/
			mGestrueDetector=new GestureDetector(this, new CommonGestureDetector(new com.telnenor.aladdin.app.ui.webview.CommonGestureDetector.MoveListenner() {

				
				public void moveToLeft() {
					showNextWebview();
					TBS.Adv.ctrlClicked("WebPageActivity", CT.Button, "moveToLeft");
				}

				@Override
				public void moveToRight() {
					finish();
				}
			}));
		}

		// Setting a click listener makes the text view clickable again after the line above, so
		// taps on the info text are used up here and go nowhere.
		mInfoTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		initWebView();
	}
	
	/**
	 *  1. 两个MyWebViewClient 中的baseWebView和orinalUrl  都在这里赋值。orinalUrl为最初要请求的url
	 *  2. 初始化第二个webview 同时会调用MyWebViewClient onPageFinished等回调函数
	 */
	private void initWebView() {
		mWebView.setWebChromeClient(new MyWebChromeClient(mWebView,mInfoPB));
		mWebView.setWebViewClient(myWebViewClient);
		
		// setOrinalUrl returns the client, which is why the calls can be chained.
		myWebViewClient.setOrinalUrl(loadUrl)
					   .setBaseWebView(mWebView);
		
		//当前的index大于-1，说明页面可以向左滑动，该展示下面的task了
		if(curIdxInListView>-1){
			mInfoPB2 = (ProgressBar) findViewById(R.id.web_page_webview_info_pb_2);
			mInfoPB2.setVisibility(View.GONE);
			myWebViewClient2 = new MyWebViewClient(mWebView2,mInfoPB2);
			mWebView2.setWebChromeClient(new MyWebChromeClient(mWebView2,mInfoPB2));
			mWebView2.setWebViewClient(myWebViewClient2);
			// The original URL set here is replaced below by the preload URL whenever a next item
			// exists.
			myWebViewClient2.setBaseWebView(mWebView2)
							.setOrinalUrl(loadUrl);
			
			//预存下一页url
			final DetailNextModule.NextDetailUrl nextPageUrl=detailNextModule.getDetailUrl(curIdxInListView);
			// When there is no next item, the second view is given no page and the index stays
			// where it was.
			if(nextPageUrl!=null){
				//第1\2页的index
				curIdxInListView=nextPageUrl.idx;
				//第1\2页的任务id，提供给点击动画
				pageTwoTaskId = nextPageUrl.cpsTaskId;
				//默认2秒，2g 4秒后load
				int delay=2000;
				if(NetWorkUtil.is2G()){
					delay=4000;
				}
				myWebViewClient2.setOrinalUrl(nextPageUrl.url);
				mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						mWebView2.loadUrl(nextPageUrl.url);
					}
				},delay);
			}
		}
	}

	/**
	 * 活动刷新或登陆刷新后，都会执行这个方法，这个方法的功能是reload
	 */
	private void reloadWebView(boolean isAllWebView) {
		// Offline, this only shows a toast and reloads nothing.
		if(!NetWorkUtil.isNetworkAvailable(mContext)){
			Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT).show();
			return;
		}
		// A forced reload covers both views, and a null second view is skipped. A non-forced
		// reload tries the first view, and only if that one is not showing does it try the second,
		// which also has to be visible to reload.
		if(isAllWebView){
			webviewReload(mWebView,true);
			webviewReload(mWebView2,true);
		}else{
			if(!webviewReload(mWebView, false)){
				webviewReload(mWebView2, false);
			}
		}
	}
	
	/**
	 * webview 具体如何reload：强制reload或当前webview显示时才reload
	 */
	private boolean webviewReload(WebView mWebView,boolean isForceReload){
		// The parameter hides the field of the same name. A view stuck on about:blank goes back if
		// it has history, or else loads the original loadUrl. Any other URL, including none, gets
		// a plain reload(). The method returns true whenever it acted.
		if (mWebView==null) {
			return false;
		}
		boolean isDoReload=false;
		//非强制时只有当前显示的webview 可以reload 
		if(isForceReload){
			isDoReload=true;
		}else if (mWebView.getVisibility()==View.VISIBLE) {
			isDoReload=true;
		}
		if(isDoReload){
			String curWebviewUrl = mWebView.getUrl();
			//如果是about:blank，返回navi页面
			if(!TextUtils.isEmpty(curWebviewUrl)&&curWebviewUrl.equals("about:blank")){
				if(mWebView.canGoBack()){
					mWebView.goBack();
				}else{
					mWebView.loadUrl(loadUrl); 
				}
			//正常情况刷新
			}else{
				mWebView.reload();
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			// Each view is taken out of the layout before it is destroyed. Pending preload
			// callbacks are removed in between, so none of them touches a destroyed view.
			webPageFl.removeView(mWebView);
			mWebView.removeAllViews();
			mWebView.destroy();
			mWebView = null;
		}
		mHandler.removeCallbacksAndMessages(null);
		if (mWebView2 != null) {
			webPageFl.removeView(mWebView2);
			mWebView2.removeAllViews();
			mWebView2.destroy();
			mWebView2 = null;
		}

		// Writes the cache to disk in the background before the activity finishes tearing down.
		CacheManager.getInstance().flushDiskCacheAsync();
		
		super.onDestroy();
		
		
	}

	/**
	 * Set only for page type 0. pageType stays 0 when the extra is missing, and also for push
	 * entries.
	 */
	private String pageIndex;
	// 页面类型，0 为首页
	private int pageType;
	// 画面title
	private String title;
	// 画面URL
	private String loadUrl;
	private ImageButton opBtn;
	private ImageButton backBtn;

	private DetailNextModule detailNextModule;
	
	/**
	 * Each web view gets its own chrome client and progress bar; the info text view is shared.
	 */
	private class MyWebChromeClient extends WebChromeClient {
		public ProgressBar mProgressBar;
		public BaseWebView baseWebView;
		public MyWebChromeClient(BaseWebView baseWebView,ProgressBar progressBar) {
			this.mProgressBar = progressBar;
			this.baseWebView=baseWebView;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			mProgressBar.setProgress(newProgress);
			if (newProgress > 0) {
				// The shared info text is hidden as soon as either view reports any progress.
				mInfoTV.setVisibility(View.GONE);
			}
			AliLog.LogD("onProgressChanged",
					"" + newProgress);
			// The error page is hidden only while a load is under way, so progress of 50 after
			// onPageStarted hides it, while progress of 10 or 100 does not.
			if (newProgress > 15 && newProgress < 100) {
				if (webviewTag == WEBVIEW_TAG_START) {
					//多个webview的话，需要把这个问题处理一下
					if(baseWebView!=null){
						baseWebView.hideErrorPage();
					}
				}
			}
			// The bar is hidden at 100 and shown again by onPageStarted when the next load begins.
			if (newProgress == 100) {
				mProgressBar.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}
	
	
	/**
	 * 统一处理onReceivedError
	 */
	private class MyWebViewClient extends CachedWebViewClient {
		
		/** 该webviewclient正在使用的webview*/
		private BaseWebView baseWebView;
		private boolean isSecondWebView;
		private ProgressBar mProgressBar;
		
		
		/**
		 * The client keeps the view and progress bar it serves, so its callbacks update only that
		 * view's bar and history checks.
		 */
		public MyWebViewClient(BaseWebView baseWebView,ProgressBar progressBar) {
			this.baseWebView=baseWebView;
			this.mProgressBar=progressBar;
		}

		/**
		 * 检测登录url
		 */
		@Override
		public void onLoadResource(WebView view, String url) {
			// Every resource request is checked, subresources included, so a login URL loaded
			// inside the page also starts the login flow, though without the progress dialog.
			if (UrlFilter.isLoginUrl(url)) {
				doLoginAndCallBack();
			}
		}

		/**
		 * 处理item中的href，页面跳转
		 * 处理登陆
		 * 处理native.htm
		 */

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The checks run in a fixed order: login, logout, about:blank, outside http links,
			// native routes, then the bridge scheme. Returning true keeps the WebView from loading
			// the URL, and returning false lets it load the page in place.
			if (url != null) {

				Uri uri = Uri.parse(url);
				if (uri == null) {
					return false;
				}

				// 登陆操作
				if (UrlFilter.isLoginUrl(url)) {
					showProgress();
					doLoginAndCallBack();
					return true;
				}
				
				//登出
				if (UrlFilter.isLogoutUrl(url)) {
					// A logout URL that is also a to-login URL forces a new login. Otherwise the
					// user is logged out, and checkToRefresh then sees the change and reloads both
					// views.
					if(UrlFilter.isToLoginUrl(url)){
						doForceLoginAndCallBack();
					}else{// 登出操作
						RunTimeAccount.getInstance().logout(new LogoutFinishedListener() {
							
							@Override
							public void onLogoutFinish() {
								checkToRefresh();
							}
						});
					}
					return true;
				}else if(url.equals("about:blank")){
					//如果webview的栈回退到NaviActivity,会展示一个空白页，需要reload阿拉丁。
					if(baseWebView!=null){
						baseWebView.loadUrl(loadUrl);
					}
					return true;
				} else if (uri.getScheme() != null
						&& uri.getScheme().startsWith("http")
						&& !url.startsWith("http://wao.m.taobao.com")
						&& !url.startsWith("https://wao.m.taobao.com")
						&& !url.startsWith("http://test.wao.m.taobao.com")
						&& needToNext) {
					// 任务文章的URL
					Controller.toCommonWebPage(mContext, getString(R.string.title_detail), url,needReversePortait);
					return true;
				} else if (url.startsWith(H5_NATIVE_URL) || url.startsWith(H5_NATIVE_URL_HTTPS)) {
					// 处理native.htm
					h5NativeUrl(url);
					return true;
				}else if(uri.getScheme() != null && uri.getScheme().startsWith("wvjbscheme")){
					// js bridge消息：取第一条消息的data，按action处理
					 String message=uri.getQueryParameter("message");
					 // The message is a JSON array, and only its first element is read. That
					 // element's "data" is a JSON string with an "action". For example, data
					 // holding {"action":"close"} closes the activity. Any missing key throws a
					 // JSONException, which is caught, and the URL is still consumed.
					 if (message == null) {
						 return true;
					 }
					  try {
	                   JSONArray jsonArray=new JSONArray(message);
					  JSONObject jsonObject = null;
					  if (jsonArray.length()>0) {
	                  jsonObject=jsonArray.getJSONObject(0);
				  	}
					  if (jsonObject == null) {
						  return true;
					  }
	                  String data = jsonObject.getString("data");
	                  JSONObject jsonObject2=new JSONObject(data);
	                  String action=jsonObject2.getString("action");
	                 // forward：打开新页面；close：关闭页面
	                	if("forward".equals(action)){
	                		String fwdUrl = jsonObject2.getJSONObject("data").getString("url");
	                		Controller.toCommonWebPage(mContext, getString(R.string.title_detail),MBGenieApi.getRefactorUrl(fwdUrl),needToNext,false,true);
	                	}else if("close".equals(action)){
	                		//结束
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
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Only logs the failing URL and then leaves the error handling to the parent client.
			AliLog.LogD("webviewdebug onReceivedError url:"+failingUrl);
			super.onReceivedError(view, errorCode, description, failingUrl);
		   }

		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			mProgressBar.setVisibility(View.VISIBLE);
			// Marks the shared tag as started, which lets the chrome client hide the error page
			// during this load.
			webviewTag = WEBVIEW_TAG_START; 
		}
		
		@Override
		public void onPageFinished(WebView view, final String url) {
		  AliLog.LogD("webviewdebug onPageFinished " + url);
		  // The shared close button follows the history of whichever view finished last.
		  webviewTag = WEBVIEW_TAG_FINISH;
		  //可回退时显示关闭按钮
		  if(baseWebView!=null&&baseWebView.canGoBack()){
			  opBtn.setVisibility(View.VISIBLE);
		  }else{
			  opBtn.setVisibility(View.GONE);
		  }
		  // 首次加载首页时，后台保存首页html
		  if (url.contains(INDEX_HTML_URL)&& NetworkUtils.isConnectInternet(WebPageActivity.this)
				  && isFirstPage) {
		      // Saves the home page on a low-priority background thread; url is final so the
		      // thread can capture it.
		      Thread thread = new Thread(new Runnable() {
		          @Override
				  public void run() {
		              HttpDownloadManager httpDownLoadManager = new HttpDownloadManager();
		              httpDownLoadManager.saveHomePageHtml(url);
				  }
			  });
		      thread.setPriority(Thread.MIN_PRIORITY);
		      thread.start();
		      isFirstPage = false;
		  }
		  super.onPageFinished(view, url);
	}

		/**从本地读取js*/
		private String readJS(){
	    	AssetManager assetManager = WebPageActivity.this.getAssets();
	    	InputStream is = null;
	    	try {
	    		is = assetManager.open("MB_WebViewJavascriptBridge.js.txt");
	    	} catch (IOException e) {
	    		e.printStackTrace();
	    		return null;
	    	}
	    	final int BUFFER_SIZE = 4096;
	    	ByteArrayOutputStream outStream = new ByteArrayOutputStream();
	    	byte[] data = new byte[BUFFER_SIZE];
	    	int count = -1;  
	    	try {
	    		while((count = is.read(data,0,BUFFER_SIZE)) != -1)
	    			outStream.write(data, 0, count);
	    	} catch (IOException e) {
	    		e.printStackTrace();
	    		return null;
	    	}  
	    	String s = null ;
	 	    try {
	 	    	s = new String(outStream.toByteArray(), "UTF-8");
	 	    } catch (UnsupportedEncodingException e) {
	 	    	e.printStackTrace();
	 	    }
	 	    
	     	return s;
	     }
		
	}

	class WebViewAsyncTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			HttpDownloadManager httpDownLoadManager = new HttpDownloadManager();
			String htmlString = httpDownLoadManager.readHtml();
			return htmlString;
		}

		@Override
		public void onPostExecute(String result) {
			if (TextUtils.isEmpty(result)) {
				Log.i("mWebView.loadData", "loadUrl");
				mWebView.loadUrl(loadUrl);
			} else {
				mWebView.loadDataWithBaseURL(loadUrl, result,
						"text/html", "utf-8", null);
				Log.i("mWebView.loadData", "true");
			}
		}
	}

	
	@Override
	public void logoutFinish() {
		// Re-runs the account comparison, so a logout that happened elsewhere reloads both views.
		checkToRefresh();
	}
	
	
	/**
	 * back键的处理
	 */
	@Override
	public void onBackPressed() {
		// Only the view on screen is checked. It steps back unless the entry before the current
		// one is about:blank, the placeholder left by changeWebviewDisplay. With history
		// [about:blank, task] the current index minus one is 0, which is blank, so the default
		// back action runs instead.
		boolean isBack = false;
		if(mWebView != null&&mWebView.getVisibility()==View.VISIBLE){
			if (mWebView.canGoBack()) {
				WebBackForwardList mWebBackForwardList = mWebView
						.copyBackForwardList();
				String url = mWebBackForwardList.getItemAtIndex(
						mWebBackForwardList.getCurrentIndex() - 1).getUrl();
				if (!"about:blank".equals(url)) {
					mWebView.goBack();
					isBack = true;
				}else{
					isBack = false;
				}
			}else{
				isBack = false;
			}
		}else if(mWebView2 != null&&mWebView2.getVisibility()==View.VISIBLE){
			if (mWebView2.canGoBack()) {
				WebBackForwardList mWebBackForwardList = mWebView2
						.copyBackForwardList();
				String url = mWebBackForwardList.getItemAtIndex(
						mWebBackForwardList.getCurrentIndex() - 1).getUrl();
				if (!"about:blank".equals(url)) {
					mWebView2.goBack();
					isBack = true;
				}else{
					isBack =false;
				}
			}else{
				isBack = false;
			}
		}
		if (!isBack) {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// Stops the orientation listener that onResume may have turned on.
		myOrientationDetector.disable();
	}
	/**
	 * webview UA
	 */
	private void changeWebviewUA(){
		mWebView.getSettings().getUserAgentString();
	}
	
	/**
	 * 屏幕正向方向检测
	 */
	public class MyOrientationDetector extends OrientationEventListener {
	    private List<Integer> orientationList = new ArrayList<Integer>();

	    public MyOrientationDetector(Context context) {
	      super(context);
	    }

	    @Override
	    public void onOrientationChanged(int orientation) {
	    }

	    private boolean isTop(int orientation) {
	      return (orientation > -1 && orientation < 20)
	          || (orientation > 340 && orientation < 360);
	    }
	  }

	
}
