package com.taobao.sns.app.agoo;

import android.os.Bundle;

import com.taobao.sns.activity.ISBaseActivity;
import com.taobao.sns.router.PageRouter;

/**
 * 通知栏点击后跳转：打开extra "url" 对应的页面
 */
public class PushRedirectActivity extends ISBaseActivity {

    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = getIntent().getStringExtra("url");
    }

    /**
     * Routes once the router knows this page as the top one, as CallUpActivity does; a url that
     * does not route opens home.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean success = PageRouter.getInstance().gotoPage(mUrl);
        if (!success) {
            PageRouter.getInstance().gotoPage("ws-home");
        }
        finish();
    }
}
