/*
 * Hosts a rebate web page inside a tab activity. createTabContentView inflates the layout, takes
 * the start URL from the intent extra "url" (or REBATE_URL), installs a WindVane client,
 * pull-to-refresh and a refresh-event handler, then loads the page. The client's page callbacks
 * switch between the opaque title bar and a transparent overlay header, depending on whether the
 * URL starts with an entry of S_SPECIALURLS. They store that choice in isEnableSpTitle, which the
 * scroll callback reads to fade the overlay. Back presses step through the web history before the
 * activity finishes.
 */
package com.taobao.sns.app.rebate;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.activity.ISTabBaseActivity;
import com.taobao.sns.app.rebate.view.RebateHeadView;
import com.taobao.sns.app.rebate.view.RebateShareGuideView;
import com.taobao.sns.app.rebate.view.RebateWebView;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.event.SimpleEventHandler;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.util.CommonUtils;
import com.taobao.sns.util.UiUtils;
import com.taobao.sns.views.base.ISTitleHeaderBar;
import com.taobao.sns.views.base.ISViewContainer;
import com.taobao.sns.views.base.ViewContainerRefreshDataEvent;
import com.taobao.sns.web.ISWindWaneUtils;
import com.taobao.sns.web.WebViewController;
import com.taobao.sns.web.common.ISWebActivityCommon;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageStatus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * @description 返利
 */
public class RebateActivity extends ISTabBaseActivity implements  ISWebActivityCommon {

    /**
     * Fallback start page, and also the exact URL that onPageStarted compares against to decide
     * whether the tab bar stays hidden.
     */
    public static final String REBATE_URL = "http://awp.m.etao.com/h5/m-super/index.html";
    public static final String DETAIL_URL = "http://awp.m.etao.com/h5/m-super/detail.html";
    // 特殊处理的url
    public static final String[] S_SPECIALURLS = {
            "http://awp.m.etao.com/h5/m-super/list.html",
            DETAIL_URL,
    };

    /**
     * When true, the tab bar and the rebate home page keep their tab-style behaviour: close shows
     * the tab bar and back controls are hidden on REBATE_URL. createTabContentView sets it to
     * false.
     */
    private boolean isRebate = false;
    /**
     * Written by onPageStarted and onPageFinished from judgeIsSpecialPage; the scroll callback
     * does nothing while it is false.
     */
    private boolean isEnableSpTitle;
    private String mUrl;
    private View mTopView;
    private ISViewContainer mISViewContainer;
    private ISTitleHeaderBar mTitleView;
    private PtrFrameLayout mPtrFrameLayout;

    protected RebateWebView mWebView;
    protected WebViewController mWebViewController;

    // 浮层头部
    private RebateHeadView mTransparentHeadView;
    // 浮层返回按钮
    private TextView mTransparentReturnView;

    private RebateShareGuideView mShareGuideView;

    /**
     * Background of the overlay return button; its alpha starts at 0x99 on special pages and drops
     * toward 0 as the page scrolls.
     */
    private GradientDrawable mGradientDrawable;

    private View.OnClickListener mBackListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            onBackPressed();
        }
    };


    private RebateWebView.OnScrollChangedCallback mCallback = new RebateWebView.OnScrollChangedCallback() {

        @Override
        public void onScroll(final int deltaX, final int deltaY) {
            // 特殊页面滚动时时处理渐变处理
            if (isEnableSpTitle) {
                // A scroll of 500 px covers the whole fade. For deltaY 250: header alpha
                // 255*250/500 = 127, ratio 0.5, and button alpha 153*(-250)/500 + 153 = -76 + 153
                // = 77 under integer division.
                int totalHeight = 500;
                // 渐变背景色
                int alpha = 255 * deltaY / totalHeight;
                // Clamping keeps Color.argb inside 0..255 when deltaY is negative (overscroll) or
                // past 500.
                if (alpha < 0) {
                    alpha = 0;
                } else if (alpha >= 255) {
                    alpha = 255;
                }
                int color = Color.argb(alpha,255, 255, 255);
                mTransparentHeadView.setBackgroundColor(color);

                // 颜色渐变
                float ratio = deltaY * 1.0f / totalHeight;
                if (ratio < 0) {
                    ratio = 0;
                } else if (ratio > 1.0f) {
                    ratio = 1.0f;
                }


                int[] colors = UiUtils.getGradientColor(0xFFFFFFFF, 0xFF999999, ratio);

                mTransparentReturnView.setTextColor(colors[1]);
                // The overlay title fades in together with the header background, so it becomes
                // fully opaque at 500 px.
                ViewCompat.setAlpha(mTransparentHeadView.getTitleView(), ratio);

                // 返回按钮的渐变背景色(0x99 -> 0)
                alpha = 0x99 * (0 - deltaY) / totalHeight + 0x99;
                // At deltaY 0 this gives 0x99, the same value onPageStarted sets; at 500 or more
                // it is clamped to 0.
                if (alpha < 0) {
                    alpha = 0;
                } else if (alpha >= 255) {
                    alpha = 255;
                }
                mGradientDrawable.setAlpha(alpha);
            }
        }
    };

    @Override
    public View getHeaderNotifyView() {
        return null;
    }

    @Override
    public View createTabContentView(final Bundle savedInstanceState) {
        mTopView = getLayoutInflater().inflate(R.layout.rebate_activity, null);
        mPtrFrameLayout = (PtrFrameLayout) mTopView.findViewById(R.id.rebate_pull_refresh_layout);
        mISViewContainer = (ISViewContainer) mTopView.findViewById(R.id.rebate_web_view_container);

        // The loading view stays until onPageStarted runs with a network connection or
        // onPageFinished runs without an error.
        mISViewContainer.showLoading();
        mUrl = getIntent().getStringExtra("url");
        // A missing or empty extra falls back to REBATE_URL.
        mUrl = TextUtils.isEmpty(mUrl) ? REBATE_URL : mUrl;


        isRebate = false;

        mTitleView = (ISTitleHeaderBar) mTopView.findViewById(R.id.rebate_head_title_view);
        mTitleView.setTitle(getString(R.string.is_title_rebate));

        if (!isRebate) {
            mActivityTabView.setVisibility(View.GONE);
        }

        mTransparentHeadView = (RebateHeadView) mTopView.findViewById(R.id.rebate_head_view);
        mTransparentReturnView = mTransparentHeadView.getReturnView();
        mTransparentReturnView.setVisibility(View.INVISIBLE);
        // This cast requires the return view's background in the layout to be a GradientDrawable.
        mGradientDrawable = (GradientDrawable) mTransparentReturnView.getBackground();

        mTitleView.getReturnView().setOnClickListener(mBackListener);
        mTitleView.getReturnView().setOnClickListener(mBackListener);
        // With isRebate true, close reveals the tab bar instead of finishing.
        mTitleView.getCloseTextView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (isRebate) {
                    mActivityTabView.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
            }
        });
        mTransparentReturnView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });


        mWebView = (RebateWebView) mTopView.findViewById(R.id.rebate_web_view);
        // Registers the web view with UT analytics as an H5 page.
        UTAnalytics.getInstance().getDefaultTracker().updatePageStatus(mWebView, UTPageStatus.UT_H5_IN_WebView);
        ISWindWaneUtils.setWebViewSettings(mWebView);
        mWebView.setChangedCallback(mCallback);
        // The controller wraps the web view for back navigation and for the resume, stop and
        // finish calls below.
        mWebViewController = new WebViewController(mWebView);

        mWebViewController.setWVWebViewClient(new WVWebViewClient(RebateActivity.this) {

            // Set by onReceivedError and consumed by the next onPageFinished, which then skips
            // onDataLoaded so the error view stays visible, and resets the flag.
            private boolean mErrorOccur = false;

            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Without a network the container is left as it is, so an error view can replace
                // the loading state.
                if (CommonUtils.isNetworkAvailable(view.getContext())) {
                    mISViewContainer.onDataLoaded();
                }

                isEnableSpTitle = judgeIsSpecialPage(url);

                // Only an exact match keeps the tab bar; REBATE_URL followed by a query string
                // counts as a different page.
                if (!url.equals(REBATE_URL)) {
                    mActivityTabView.setVisibility(View.GONE);
                }

                // Special pages start in the same state as the scroll callback at deltaY 0: return
                // button at 0x99 and overlay title transparent.
                if (isEnableSpTitle) {
                    mTitleView.setVisibility(View.GONE);
                    mTransparentReturnView.setVisibility(View.VISIBLE);
                    mGradientDrawable.setAlpha(0x99);
                    ViewCompat.setAlpha(mTransparentHeadView.getTitleView(), 0f);
                } else {
                    mTitleView.setVisibility(View.VISIBLE);

                    mTransparentHeadView.setVisibility(View.INVISIBLE);
                    if (isRebate && REBATE_URL.equals(url)) {
                        mTitleView.setLeftText("");
                        mTitleView.setCloseVisible(false);
                        mTitleView.getReturnView().setVisibility(View.GONE);
                    } else {
                        mTitleView.setLeftText(getString(R.string.icon_font_back));
                        mTitleView.setCloseVisible(true);
                        mTitleView.getReturnView().setVisibility(View.VISIBLE);
                    }

                    ViewCompat.setAlpha(mTransparentHeadView.getTitleView(), 0f);
                }

                // Any share guide is dismissed at each navigation start, so it never stays over a
                // later page.
                if (mShareGuideView != null) {
                    mShareGuideView.dismiss();
                    mShareGuideView = null;
                }

            }


            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                // The guide is shown only for detail pages that loaded without an error and only
                // when needShowShareTips allows it.
                if (!mErrorOccur && isETaoAuctionDetailPage(url) && RebateShareGuideView.needShowShareTips()) {
                    mShareGuideView = new RebateShareGuideView();
                    mShareGuideView.showShareTips(RebateActivity.this);
                }

                if (!mErrorOccur) {
                    mISViewContainer.onDataLoaded();
                } else {
                    mErrorOccur = false;
                }

                // Re-evaluated with the finished URL. Special pages get the overlay header shown
                // and titled with the page's document title.
                isEnableSpTitle = judgeIsSpecialPage(url);
                if (!isEnableSpTitle) {
                    mTransparentHeadView.setVisibility(View.INVISIBLE);
                } else {
                    mTransparentHeadView.setVisibility(View.VISIBLE);
                    mTransparentHeadView.getTitleView().setText(view.getTitle());
                }

            }

            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String description,
                    final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mISViewContainer.onDataLoadError(getString(R.string.is_rebate_webview_load_failed_tip));
                mErrorOccur = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Links the base client does not handle are loaded in place only when they are
                // special pages. Every other URL goes to PageRouter and returns true, so the web
                // view does not load it. For example, a list.html link stays here while other
                // links are routed.
                boolean ret = super.shouldOverrideUrlLoading(view, url);
                if (!ret && !judgeIsSpecialPage(url)) {
                    PageRouter.getInstance().gotoPage(url);
                    ret = true;
                }
                return ret;
            }
        });

        // Loads only after the client is installed, so the first page triggers the callbacks
        // above.
        mWebView.loadUrl(mUrl);

        // 下拉刷新
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(final PtrFrameLayout ptrFrameLayout) {
                refreshWebView();
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // Passes mWebView instead of the frame's content view, so the pull decision uses
                // the web view's scroll position.
                return super.checkCanDoRefresh(frame, mWebView, header);
            }
        });

        // A refresh event from a view container reloads the page the same way as a pull.
        EventCenter.bindContainerAndHandler(this, new SimpleEventHandler() {

            public void onEvent(final ViewContainerRefreshDataEvent event) {
                if (event != null) {
                    refreshWebView();
                }
            }

        }).tryToRegisterIfNot();

        return mTopView;
    }

    /**
     * Reloads the current URL. refreshComplete runs right away, so the pull indicator hides before
     * the reload finishes.
     */
    private void refreshWebView() {
        String url = mWebView.getUrl();
        mWebView.loadUrl(url);
        mPtrFrameLayout.refreshComplete();
    }

    /**
     * 设置标题
     */
    public void setTitle(final String title) {
        // Writes to the overlay title, which is visible only on special pages; onPageFinished
        // later replaces it with the document title.
        mTransparentHeadView.getTitleView().setText(title);
    }

    @Override
    public void onBackPressed() {
        // If the controller does not consume the back press, the base activity handles it; with no
        // history and isRebate false, the activity finishes.
        if (isRebate || mWebView.canGoBack()) {
            WebBackForwardList forwardList = mWebView.copyBackForwardList();
            // 透明背景处理
            if (forwardList.getCurrentIndex() == 1 && isRebate) {
                // At history index 1, going back returns to the first entry, so the tab bar and a
                // transparent header are restored first.
                mTransparentHeadView.setBackgroundColor(Color.TRANSPARENT);
                mActivityTabView.setVisibility(View.VISIBLE);
                mTitleView.getReturnView().setText("");
            }

            if (!mWebViewController.processBack()) {
                super.onBackPressed();
            }
        } else {
            finish();
        }
    }

    @Override
    protected boolean processBackPressed() {
        boolean ret = false;
        if (isRebate || mWebView.canGoBack()) {
            // Returns true when the controller consumed the back step; otherwise the base class
            // decides.
            ret = mWebViewController.processBack() ? true : super.processBackPressed();
        } else {
            // finish runs before the base handler, so the share guide and controller cleanup
            // happen first.
            finish();
            ret = super.processBackPressed();
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the controller, which owns the web view's runtime state.
        mWebViewController.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mWebViewController.onStop();
    }

    @Override
    public void finish() {
        // The guide is dismissed here and also at each page start, so it does not outlive the
        // activity.
        if (mShareGuideView != null) {
            mShareGuideView.dismiss();
        }
        // The controller gets its cleanup call before the activity actually finishes.
        mWebViewController.beforeFinish(this);
        super.finish();
    }

    /**
     * 特殊页面判定
     */
    private boolean judgeIsSpecialPage(String url) {
        // Uses prefix matching, so query strings and fragments still match. A null or empty URL is
        // never special.
        if (!TextUtils.isEmpty(url)) {
            for (int i = 0; i < S_SPECIALURLS.length; i++) {
                if (url.startsWith(S_SPECIALURLS[i])) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 是否是宝贝明细页面
     */
    private boolean isETaoAuctionDetailPage(String url) {
        // DETAIL_URL is also in S_SPECIALURLS, so every page that passes this check also uses the
        // overlay header.
        return !TextUtils.isEmpty(url) && url.startsWith(DETAIL_URL);
    }

    @Override
    public WebView getCurrentWebView() {
        // Exposes the hosted web view through ISWebActivityCommon.
        return mWebView;
    }

}
