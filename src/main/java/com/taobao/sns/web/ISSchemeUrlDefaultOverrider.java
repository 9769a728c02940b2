/*
 * Decides how a web view should treat a url. Custom or non-http schemes go to PageRouter, which
 * may also finish the hosting Activity. An http url is stopped by ISUrlOpenHooker, left to the web
 * view, or held behind a login check whose callbacks reload the view.
 */
package com.taobao.sns.web;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.taobao.sns.router.PageRouter;
import com.taobao.sns.user.UserDataModel;

import in.srain.cube.request.JsonData;
import in.srain.cube.uri.CustomizedUri;
import in.srain.cube.util.CLog;

/**
 * @desc <p>
 *        处理自定义scheme或非http的url，交由PageRouter打开；http的url按需要先登录。
 */
public class ISSchemeUrlDefaultOverrider implements IUrlOverrider {

    @Override
    public boolean processUrl(@Nullable final WebView webView, String url) {
        // Empty or unparsable urls return true, so they count as handled even though nothing is
        // opened.
        boolean result = true;
        if (TextUtils.isEmpty(url)) {
            return result;
        }

        CustomizedUri customizedUri = PageRouter.parseUrl(url);
        if (customizedUri == null) {
            return result;
        }

        // customized or non-http scheme
        if (customizedUri.isCustomized() || !customizedUri.isHttpSchema()) {

            JsonData jsonData = customizedUri.getQueryData();
            // close_last counts when it reads as the number 1 or as true. The Activity is finished
            // only after gotoPage, and only when there is a web view.
            boolean shouldClose = jsonData.optInt("close_last") == 1 || jsonData.optBoolean("close_last");

            PageRouter.getInstance().gotoPage(url);

            if (shouldClose && webView != null) {
                Activity activity = (Activity) webView.getContext();
                activity.finish();
            }

            return true;
        }

        // web case
        // check if stop open for that
        if (ISUrlOpenHooker.stopOpenWhenUrlOverride(url)) {
            return true;
        }

        // Returning false marks the url as not handled and leaves it to the caller.
        if (!UserDataModel.getInstance().shouldLoginForThisUrl(url)) {
            return false;
        }

        // Both callbacks reload the web view, and the second one ignores any exception. true is
        // returned here regardless of what the callbacks later do.
        UserDataModel.getInstance().checkLogin(
                new Runnable() {

                    @Override
                    public void run() {
                        CLog.d("etao-debug-web", "login success");
                        if (webView != null) {
                            webView.reload();
                        }
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            try {
                                webView.reload();
                            }catch (Exception e){

                            }
                        }
                    }
                });
        return result;
    }
}
