/*
 * Hosts a rebate web page with a native product-detail bar and title bar. A custom web view client
 * drives each load: onPageStarted decides from config switches and URL prefixes whether the URL is
 * a detail page and, if so, starts a detail-info request whose result comes back as a
 * DetailInfoEvent through EventCenter. Events are received only between onStart and onStop. A
 * successful detail result with super-saving data arms isSuperSheng, which makes
 * shouldOverrideUrlLoading turn order URLs into a red-packet request. Pages running in the web
 * view can also push page info, which restyles the header or opens a common-problem dialog.
 */
package com.taobao.sns.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.rebate.view.RebateWebView;
import com.taobao.sns.app.web.AliPayResultEvent;
import com.taobao.sns.app.web.AlipayHookHandle;
import com.taobao.sns.app.web.CountDownEvent;
import com.taobao.sns.app.web.DetailBarRefreshEvent;
import com.taobao.sns.app.web.DetailInfoDateModel;
import com.taobao.sns.app.web.DetailInfoEvent;
import com.taobao.sns.app.web.DetailShareListener;
import com.taobao.sns.app.web.rebate.RebateOrderPageInfoModel;
import com.taobao.sns.configCenter.ConfigCenter;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.moreAction.MoreActionItemFactory;
import com.taobao.sns.router.AppPageInfo;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.user.UserDataModel;
import com.taobao.sns.util.CommonUtils;
import com.taobao.sns.views.DetailInfoView;
import com.taobao.sns.views.base.ISViewContainer;
import com.taobao.sns.views.base.ViewContainerRefreshDataEvent;
import com.taobao.sns.views.dialog.CustomAlertDialog;
import com.taobao.sns.web.HongbaoRequest;
import com.taobao.sns.web.ISUrlOpenHooker;
import com.taobao.sns.web.ISWindWaneUtils;
import com.taobao.sns.web.ShengGuideController;
import com.taobao.sns.web.WebViewController;
import com.taobao.sns.web.common.ISWebActivityCommon;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageStatus;

import org.json.JSONObject;

/**
 * 返利webview Activity
 */
public class ISWebViewActivity extends ISTitleBaseActivity implements ISWebActivityCommon,
        View.OnClickListener {

    /**
     * Opens the web page through the router with the title kept updated; if ISUrlOpenHooker takes
     * the URL, no page is opened.
     */
    public static void startForTitle(String url, String title) {
        if (ISUrlOpenHooker.tryToHookWhenOpen(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("page_title", title);
        bundle.putBoolean("always_update_title", true);
        PageRouter.getInstance().gotoPage(AppPageInfo.PAGE_WEB_VIEW, bundle);
    }

    /**
     * Read from the "always_update_title" query value in createView; startForTitle sets it to
     * true.
     */
    protected boolean mAlwaysUpdateTitle = false;

    private RebateWebView mWebView;
    private ISViewContainer mISViewContainer;
    protected WebViewController mWebViewController;
    /**
     * Prefix lists loaded from resources on first use by isOrder and isDetail.
     */
    private String[] mOrderUrls;
    private String[] mDetailUrls;

    /**
     * Red-packet amount from the latest super-saving detail result, passed to HongbaoRequest when
     * an order URL is intercepted.
     */
    private String mShengTipStr;

    /**
     * Both are recomputed on every page start by getShowDetailBarSwitchConfig; bFullShowSwitch is
     * also passed to the detail bar when it is shown.
     */
    private boolean bNeedShowDetailBar = false;
    private boolean bFullShowSwitch = false;
    private DetailInfoView mDetailInfoView;
    private static final String DETAIL_INFO_BAR_SWITCH = "rebatedetail_show";
    private static final String REBATE_DETAIL_FULL_SHOW = "rebatedetail_full_show";

    public boolean needRefreshDetailBar = false;// 标志位，是否需要更新detail bar
    private HongbaoRequest mHongbaoRequest;
    private boolean isSuperSheng = false;// 是否是超级省钱
    /**
     * URL of the page whose detail info was last requested, or "" for a non-detail page; incoming
     * DetailInfoEvents are matched against it so results for older pages are dropped.
     */
    private String mDetailBarRequestUrl;// 用于详情请求的url
    private RebateOrderPageInfoModel mPageInfoModel;//页面扩展数据
    private AliPayResultEvent mAliPayResultEvent;//支付宝支付结果

    @Override
    public MoreActionItemFactory getMoreActionItemFactory() {
        return null;
    }

    @Override
    public View createContentView(Bundle savedInstanceState) {
        return createView();
    }

    protected View createView() {
        // The URL arrives URL-encoded in the query data and is decoded with "" as the fallback.
        String url = CommonUtils.safeDecode(getQueryData().optString("url", ""), "");
        mAlwaysUpdateTitle = getQueryData().optBoolean("always_update_title");
        setHeaderTitleFromUrl();
        View rootView = getLayoutInflater().inflate(R.layout.activity_web_view_base, null);

        mISViewContainer = (ISViewContainer) rootView
                .findViewById(R.id.activity_web_view_container);

        // Loading stays visible until onDataLoaded is called from the client below.
        mISViewContainer.showLoading();

        mTitleHeaderBar.getReturnView().setVisibility(View.VISIBLE);
        mTitleHeaderBar.getReturnView().setOnClickListener(this);
        mTitleHeaderBar.getCloseTextView().setOnClickListener(this);
        mWebView = (RebateWebView) rootView.findViewById(R.id.activity_web_view);
        mDetailInfoView = (DetailInfoView) rootView.findViewById(R.id.detail_info_bar);
        mDetailInfoView.setVisibility(View.GONE);

        ISWindWaneUtils.setWebViewSettings(mWebView);

        UTAnalytics.getInstance().getDefaultTracker()
                .updatePageStatus(mWebView, UTPageStatus.UT_H5_IN_WebView);

        mWebViewController = new WebViewController(mWebView);

        // The client keeps its own error flag because onPageFinished still runs after a failed
        // load and must not hide the error view.
        mWebViewController.setWVWebViewClient(new WVWebViewClient(this) {
            private boolean mErrorOccur = false;

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // Hides the loading view as soon as a load starts, provided the network is up;
                // offline, the view stays until finish or error.
                if (CommonUtils.isNetworkAvailable(webView.getContext())) {
                    mISViewContainer.onDataLoaded();
                }

                if (webView != null) {
                    WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                    // getCurrentIndex is -1 for an empty history, so the close button appears once
                    // at least one entry exists.
                    int history = mWebBackForwardList.getCurrentIndex();
                    if (history >= 0) {
                        mTitleHeaderBar.setCloseVisible(true);
                    } else {
                        mTitleHeaderBar.setCloseVisible(false);
                    }
                    // Reset on every page start, so order interception is only active after a
                    // matching detail result arrives for the new page.
                    isSuperSheng = false;
                    getShowDetailBarSwitchConfig(url);
                    if (bNeedShowDetailBar) {
                        mDetailBarRequestUrl = url;
                        detailInfo(url);
                    } else {
                        mDetailBarRequestUrl = "";
                        closeDetailBarAndShare();
                    }
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Title priority: a title derived from the stored Alipay result, otherwise the
                // page's own non-empty title; a showing detail bar overrides both, and a failed
                // load clears it.
                String alipayResultPageTitle = AlipayHookHandle.aliPayResultPageTitle(mAliPayResultEvent, url);
                String title = view.getTitle();
                if (alipayResultPageTitle != null) {
                    setHeaderTitle(alipayResultPageTitle);
                } else if (!TextUtils.isEmpty(title)) {
                    setHeaderTitle(title);
                }
                if (mDetailInfoView.isBarShowing) {
                    setHeaderTitle("商品详情");
                }
                if (!mErrorOccur) {
                    mISViewContainer.onDataLoaded();
                } else {
                    // The flag is consumed here so the next successful load is treated normally
                    // again.
                    mErrorOccur = false;
                    setHeaderTitle("");
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                setHeaderTitle("");
                mISViewContainer.onDataLoadError(getString(R.string.is_rebate_webview_load_failed_tip));
                mErrorOccur = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The base client gets first chance; only URLs it does not handle are checked for
                // super-saving order interception.
                boolean result = super.shouldOverrideUrlLoading(view, url);
                if (!result) {
                    result = handleH5Order(isSuperSheng, url);
                }
                return result;
            }
        });

        mWebView.loadUrl(url);
        return rootView;
    }

    /**
     * 超级省钱时拦截下单url，发起红包请求
     */
    private boolean handleH5Order(boolean isSuperSheng, String url) {
        // Returning true stops the web view from loading the order URL; the red-packet request
        // takes over instead.
        if (isSuperSheng && isOrder(url)) {
            if (mHongbaoRequest == null) {
                mHongbaoRequest = new HongbaoRequest(this);
            }
            mHongbaoRequest.doRequest(url, mShengTipStr, "1");
            return true;
        }
        return false;
    }

    /**
     * Refetches detail info for the current detail URL when a countdown ends and hides the bar's
     * countdown views.
     */
    public void onEvent(CountDownEvent event) {
        if (mDetailInfoView.isBarShowing) {
            detailInfo(mDetailBarRequestUrl);
            mDetailInfoView.setCountViewsInVisible();
        }
    }

    public void onEvent(DetailBarRefreshEvent event) {
        if (mDetailInfoView.isBarShowing) {
            detailInfo(mDetailBarRequestUrl);
        }
    }

    /**
     * Sent by the view container, e.g. a retry from its error view; reloads whatever URL the web
     * view currently shows.
     */
    public void onEvent(ViewContainerRefreshDataEvent event) {
        refreshWebView();
    }

    public void onEvent(DetailInfoEvent event) {
        // Both URLs are reduced with the same getKey so the comparison ignores differences that
        // key leaves out; a result for an earlier page fails the check and is ignored.
        String interceptedUrl = DetailInfoDateModel.getKey(mDetailBarRequestUrl);
        String requestUrl = DetailInfoDateModel.getKey(event.url);
        if (TextUtils.equals(interceptedUrl, requestUrl)) {

            if (event.isSuccess) {
                // Any non-null super-saving payload arms order interception for this page.
                isSuperSheng = event.mSuperSheng != null;
                if (isSuperSheng) {
                    mShengTipStr = event.mSuperSheng.hongbaoAmount;
                    ShengGuideController shengGuideController = new ShengGuideController(this);
                    shengGuideController.showGuideIfNeed(
                            event.mSuperSheng.promotionPriceDesc,
                            event.mSuperSheng.rebateAmountDesc,
                            event.mSuperSheng.finalPriceDesc);
                }

                mDetailInfoView.setDetailInfo(event.url, event.detailInfoResult);
                // The share button is wired to the share data of this result, replacing any
                // listener from a previous page.
                mTitleHeaderBar.setRightText(getString(R.string.icon_font_share), Color.GRAY, 25);
                mTitleHeaderBar.getRightViewContainer().setOnClickListener(new DetailShareListener(event.detailInfoResult.mDetailShare));
                mTitleHeaderBar.getRightViewContainer().setVisibility(View.VISIBLE);
            } else {
                mDetailInfoView.setDetailError(event.url);
            }
            // The bar is shown on both success and failure; on failure it shows the error state.
            showDetailBar();
        }
    }

    /**
     * Used when a page is not a detail page: stops the countdown and hides both the bar and the
     * share button.
     */
    private void closeDetailBarAndShare() {
        mDetailInfoView.stopCountDown();
        mDetailInfoView.setVisibility(View.GONE);
        mDetailInfoView.isBarShowing = false;
        mTitleHeaderBar.getRightViewContainer().setVisibility(View.GONE);
    }


    /**
     * Stores the event so onPageFinished can derive the result-page title, then rewrites its url
     * to one of two fixed pages depending on whether resultCode equals "9000" (only that case
     * appends the order id) and loads it.
     */
    public void onEventMainThread(AliPayResultEvent event) {
        if (event != null && !TextUtils.isEmpty(event.url)) {
            this.mAliPayResultEvent = event;
            if (!"9000".equals(this.mAliPayResultEvent.resultCode)) {
                this.mAliPayResultEvent.url = "http://h5.m.taobao.com/mlapp/olist.html";
            } else {
                this.mAliPayResultEvent.url = "http://awp.m.etao.com/h5/paycomplate.html?orderId=" + event.orderId;
            }
            this.mWebView.loadUrl(event.url);
        }
    }


    /**
     * Reloads by loading the current URL again rather than calling reload.
     */
    private void refreshWebView() {
        String key = mWebView.getUrl();
        mWebView.loadUrl(key);
    }

    @Override
    public boolean processBackPressed() {
        // The controller gets the back press first; only if it does not consume it does the page
        // fall back to the base handling.
        if (mWebViewController.processBack()) {
            return true;
        }
        return super.processBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebViewController.onResume();

        if (mDetailInfoView != null && mDetailInfoView.isBarShowing) {
            mDetailInfoView.onResume();
            // A pending refresh waits until the user is signed in; the flag is cleared only after
            // the refetch and reload, so it survives resumes while signed out.
            if (needRefreshDetailBar && UserDataModel.getInstance().hasSignedIn()) {
                detailInfo(mWebView.getUrl());
                refreshWebView();
                needRefreshDetailBar = false;
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check avoids a second registration if onStart runs while still registered.
        if (!EventCenter.getInstance().isRegistered(this)) {
            EventCenter.getInstance().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDetailInfoView != null)
            mDetailInfoView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mWebViewController.onStop();
        // Events posted while stopped, including detail results, are not received.
        EventCenter.getInstance().unregister(this);
    }

    @Override
    public void finish() {
        // Lets the controller act before the activity finishes.
        mWebViewController.beforeFinish(this);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Returns through processBackPressed so the controller gets first use of the back press.
        if (!processBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public WebView getCurrentWebView() {
        return mWebView;
    }


    /**
     * Example: with the full-show switch off, a detail-prefix URL needs the "rebatedetail_show"
     * switch on and query etao_new_detail=1; any non-detail URL always turns the bar off.
     * isHierarchical is checked first because getQueryParameter throws on opaque URIs.
     */
    private void getShowDetailBarSwitchConfig(String url) {
        Uri uri = Uri.parse(url);
        boolean bShowDetailBar = ConfigCenter.getInstance().getSwitch(DETAIL_INFO_BAR_SWITCH, false);
        bFullShowSwitch = ConfigCenter.getInstance().getSwitch(REBATE_DETAIL_FULL_SHOW, false);
        if (isDetail(url)) {
            if (bFullShowSwitch) {
                bNeedShowDetailBar = true;
            } else {
                bNeedShowDetailBar = bShowDetailBar && uri.isHierarchical() && TextUtils.equals(uri.getQueryParameter("etao_new_detail"), "1");
            }
        } else {
            bNeedShowDetailBar = false;
        }
    }

    /**
     * Plain prefix match against the resource list; the first match wins.
     */
    private boolean isDetail(String url) {
        if (mDetailUrls == null) {
            mDetailUrls = getResources().getStringArray(R.array.taobao_detail_urls);
        }
        for (String detail : mDetailUrls) {
            if (url.startsWith(detail)) {
                return true;
            }
        }
        return false;
    }

    private boolean isOrder(String url) {
        if (mOrderUrls == null) {
            mOrderUrls = getResources().getStringArray(R.array.taobao_order_urls);
        }

        for (String order : mOrderUrls) {
            if (url.startsWith(order)) {
                return true;
            }
        }
        return false;
    }

    private void detailInfo(String urlStr) {
        DetailInfoDateModel infoDateModel = new DetailInfoDateModel();
        infoDateModel.getDetailInfo(urlStr);
    }

    private void showDetailBar() {
        // Uses the web view's current URL rather than the URL from the detail event.
        mDetailInfoView.showBar(mWebView.getUrl(), bFullShowSwitch);
    }

    private void hideDetailBar() {
        mDetailInfoView.hideBar();
    }

    @Override
    public void onClick(View v) {
        if (v == mTitleHeaderBar.getReturnView()) {
            onBackPressed();
        } else if (v == mTitleHeaderBar.getCloseTextView()) {
            finish();
        }
    }

    /**
     * 展示高发问题Dialog
     */
    private Dialog showCommonProblemDialog(RebateOrderPageInfoModel pageInfoModel) {
        // The dialog cannot be dismissed with back; only its button commands close it.
        CustomAlertDialog dialog = new CustomAlertDialog(this, R.style.CustomDialogStyle);
        dialog.setBottonCommands(pageInfoModel.mbuttonCommandList);
        dialog.setCancelable(false);
        // Any exception while building or showing is ignored and the dialog is still returned.
        try {
            dialog.setCustomDialog(pageInfoModel.title, pageInfoModel.mCommonProblemsInfoView, null, null,
                    4);
            dialog.show();
        } catch (Exception e) {
        }
        return dialog;
    }

    /**
     * webview里设置页面信息
     */
    public void setPageInfo(JSONObject data, String commandName) {
        // The model is stored in a field so the header button set below opens the latest model at
        // click time.
        mPageInfoModel = new RebateOrderPageInfoModel(data, this);
        if (!mPageInfoModel.isDataInValid()) {
            // Only the command names "showDialog" and "pageInfo" have an effect, and only when the
            // data is valid.
            if (TextUtils.equals("showDialog", commandName)) {
                showCommonProblemDialog(mPageInfoModel);
            } else if (TextUtils.equals("pageInfo", commandName)) {
                mTitleHeaderBar.setHeaderBarBackGroud(getResources().getColor(R.color.is_main));
                mTitleHeaderBar.setCommonTextColor(getResources().getColor(R.color.is_white));
                mTitleHeaderBar.setRightText(R.string.icon_font_common_problem);
                mTitleHeaderBar.setRightTextViewClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCommonProblemDialog(mPageInfoModel);
                    }
                });
            }

        }

    }
}
