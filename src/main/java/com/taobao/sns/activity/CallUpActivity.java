/*
 * Handles links that launch the app from outside. On each resume it reads the intent's data string
 * and, when the router parses it as a customized URI with a non-empty wakeetaosrc query value,
 * reports that source to user tracking. A URL whose host equals ALIPAY_SING_RETURN goes to
 * SignPriDataModel for checking. After that this page closes if the router's back stack holds more
 * than one page, or opens home otherwise. Any other URL is routed as a normal page link, home
 * opens if routing fails, and this page always finishes.
 */
package com.taobao.sns.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.etao.app.base.R;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;

import in.srain.cube.uri.CustomizedUri;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 唤起则会跳转到这个页面
 */
public class CallUpActivity extends ISBaseActivity {

    /**
     * Compared only against the URI host, so the scheme, path and query of a signing-return link
     * do not affect the match.
     */
    private static String ALIPAY_SING_RETURN = "alipaysign";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_up_activity);
        AutoUserTrack.CallUpPage.createForActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String url = getIntent().getDataString();

        // Source tracking needs a customized URI, so a plain web link is routed below without
        // being reported.
        if (!TextUtils.isEmpty(url)) {
            CustomizedUri uri = PageRouter.parseUrl(url);
            if (uri != null && uri.isCustomized()) {
                // 判断wakeetaosrc
                String src = uri.getQueryData().optString("wakeetaosrc");
                if (!TextUtils.isEmpty(src)) {
                    AutoUserTrack.CallUpPage.triggerCall(src);
                }
            }
        }

        if (!TextUtils.isEmpty(url) && isAlipayBack(url)) {
            // 支付宝签约返回
            SignPriDataModel.getInstance().doCheck(url);
            // 处理返回。
            // 得到所有跳转回来的activity
            ArrayList<WeakReference<Activity>> arrayList = PageRouter.getInstance().getBackStack();
            // 如果还有其他页面，退出当前页面
            if (arrayList.size() > 1) {
                // A size above one means the stack holds pages besides this one, so closing
                // returns the user to them.
                finish();
            } else {
                // This page is not finished here, so it stays under home.
                PageRouter.getInstance().gotoPage("ws-home");
            }

        } else {
            // 普通跳转。
            boolean success = PageRouter.getInstance().gotoPage(url);
            // On failure home is opened instead; this page closes either way.
            if (!success) {
                PageRouter.getInstance().gotoPage("ws-home");
            }
            finish();
        }
    }

    private boolean isAlipayBack(String url) {
        Uri uri = Uri.parse(url);
        if (uri != null) {
            // TextUtils.equals is null-safe, so a URL with no host yields false and is routed as a
            // normal link.
            return TextUtils.equals(uri.getHost(), ALIPAY_SING_RETURN);
        }
        return false;
    }
}
