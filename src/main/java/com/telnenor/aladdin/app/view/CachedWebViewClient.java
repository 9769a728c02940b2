/*
 * WebViewClient that serves requests whose URL contains aladdin_cache from local caches and
 * replaces load failures on listed hosts with the BaseWebView's own error page.
 * shouldInterceptRequest looks in CacheManager, then in AssertsCacheManager; on a miss it asks
 * CacheManager to download the resource, passing the page URL recorded by onPageStarted as
 * referer, and lets the WebView fetch it itself. onReceivedError sets a failure flag that
 * onPageFinished checks along with a "404 Not Found" title. setBaseWebView registers this client
 * as the web view's IReloadWebView, so reloadWebView clears that flag.
 */
package com.telnenor.aladdin.app.view;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnenor.aladdin.app.framework.cache.AssertsCacheManager;
import com.telnenor.aladdin.app.framework.cache.CacheManager;
import com.telnenor.aladdin.app.framework.cache.WebViewFileInfo;
import com.telnenor.aladdin.app.framework.image.ImageUtil;
import com.telnenor.aladdin.app.ui.webview.IReloadWebView;
import com.telnenor.aladdin.app.utils.AliLog;

import java.net.URI;
import java.net.URISyntaxException;

public class CachedWebViewClient extends WebViewClient implements IReloadWebView{

    /**
     * Marker substring; only URLs containing it are looked up in the caches.
     */
    public final static String CACHE_PARAM = "aladdin_cache";
    /**
     * URL of the page last started, passed as referer for cache downloads.
     */
    protected String pageUrl = null;
    private BaseWebView baseWebView;
    private boolean bPageLoadFailed = false;
    private final static String PAGE_NOT_FOUND = "404 Not Found";
    /**
     * Host substrings; a failing host containing any of them, such as m.taobao.com, gets the
     * custom error page, and others get the WebView's default handling.
     */
    private final static String[] errorPageList = {"taobao.com","alipay.com","tmall.com","etao.com",
        "telnenor.com","aliyun.com","aliqin.com"};
    private String orinalUrl = null;

    public CachedWebViewClient setOrinalUrl(String orinalUrl) {
        this.orinalUrl = orinalUrl;
        return this;
    }

    /**
     * Needed before failures can show the custom error page, and for reloads to reset the failure
     * flag.
     */
    public CachedWebViewClient setBaseWebView(BaseWebView baseWebView) {
        this.baseWebView = baseWebView;
        baseWebView.setiReloadWebView(this);
        return this;
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = null;
        // Any exception during lookup is logged and treated as a cache miss.
        try {
            if (url.contains(CACHE_PARAM)) {
                Log.i("webview load cached url", url);
                WebViewFileInfo cacheInfo = getCacheResponse(url, pageUrl);
                if(cacheInfo!=null)
                    response = new WebResourceResponse(cacheInfo.mimeType, cacheInfo.encoding, cacheInfo.getInputStream());
            }
        } catch (Exception e) {
            AliLog.LogE("CachedWebViewClient",e.getMessage());
        }
        // no local cache: let the WebView load it normally
        return response != null ? response : super.shouldInterceptRequest(view, url);
    }

    /**
     * Returns null on a miss or when the checksum fails; for main.js or main.css the cached bytes
     * are hashed with ImageUtil.MD5 and compared with the stored md5, and a mismatch falls back to
     * the network.
     */
    private WebViewFileInfo getCacheResponse(String url, String referer) {
        WebViewFileInfo fileInfo = CacheManager.getInstance().getFromCache(url);
        if (fileInfo == null) {
            fileInfo = AssertsCacheManager.getInstance().getCssOrJsFromAsserts(url);
        }

        if (fileInfo == null) {
            AliLog.LogD("getCacheResponse not ok", url);
            CacheManager.getInstance().downloadResource(url, fileInfo, referer);
            fileInfo = null;
        } else {
            AliLog.LogD("getCacheResponse ok", url);
            if (url.contains("main.js") || url.contains("main.css")) {

                String str = new String(fileInfo.data);
                String md5 = ImageUtil.MD5(str);
                AliLog.LogD("getCacheResponse ok content", str);
                if (md5.equals(fileInfo.md5)) {
                    AliLog.LogD("getCacheResponse ok and md5 ok", "");
                } else {
                    AliLog.LogD("getCacheResponse ok but md5 not ok", "");
                    fileInfo = null;
                }
            }
        }
        return fileInfo;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
        AliLog.LogD("webviewdebug onReceivedError url:"+failingUrl);
        // Without a BaseWebView, failures get only the default handling.
        if(baseWebView!=null){
            try {
                URI uri = new URI(failingUrl);
                String host = uri.getHost();
                if(!TextUtils.isEmpty(host)) {
                    for(String errorPageDomain : errorPageList) {

                        if(host.contains(errorPageDomain)) {
                            baseWebView.showErrorPage();
                            bPageLoadFailed = true;
                            break;
                        }
                    }
                }
            } catch (URISyntaxException e) {
                // A failingUrl that cannot be parsed shows no custom error page.
                e.printStackTrace();
            }
        }
        super.onReceivedError(view,errorCode, description,failingUrl);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        AliLog.LogD("webviewdebug onPageStarted url:"+url);
        pageUrl = url;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        AliLog.LogD("webviewdebug onPageFinished "+url);

        // Only http and https pages are checked.
        if(url.startsWith("http")) {
            // bPageLoadFailed stays true until reloadWebView or setPageLoadFailedFalse runs, so
            // later finished pages also show the error page.
            if(PAGE_NOT_FOUND.equals(webview.getTitle())||bPageLoadFailed){
                if(baseWebView != null){
                    //页面加载失败的时候，不显示android默认的错误页面
                    baseWebView.showErrorPage();
                }
            }
        }
        super.onPageFinished(webview, url);
    }

    public void setPageLoadFailedFalse() {
        bPageLoadFailed = false;
    }

	@Override
	public void reloadWebView() {
		setPageLoadFailedFalse();
	}
}
