/*
 * Builds the body of a discussion detail from a DiscussDataEvent, either as a hybrid web page or
 * as native text followed by tagged images. displayDiscussDataEvent first removes earlier children
 * and destroys any previous web view, then picks the mode from the data's type. In web mode the
 * page is loaded, and when it finishes the title and rich content are pushed into it through
 * JavaScript, then images up to one screen height are requested; updatePos later forwards scroll
 * positions for further image loading. setDiscussData should run before the event so the topic and
 * discussion ids reach each ImageTagView.
 */
package com.taobao.sns.views.detail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.discuss.DiscussData;
import com.taobao.sns.app.discuss.event.DiscussDataEvent;
import com.taobao.sns.app.image.ISTagImageInfo;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.util.Env;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.views.EtaoDraweeView;
import com.taobao.sns.views.ImageTagView;
import com.taobao.sns.web.ISWindWaneUtils;
import com.taobao.sns.web.UrlOverrider;

import in.srain.cube.request.JsonData;

import java.util.List;

public class DiscussDetailView extends LinearLayout {
    /**
     * Topic and discussion ids stored by setDiscussData; they are only read in native mode, where
     * each ImageTagView receives them.
     */
    private String mTopicId;
    private String mDiscussId;
    /**
     * Non-null only while type-1 web content is shown; loadImage silently does nothing while it is
     * null.
     */
    private WVWebView mHybridWebView;

    public DiscussDetailView(Context context) {
        super(context);
    }

    public DiscussDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDiscussData(String topicId, String discussId) {
        mTopicId = topicId;
        mDiscussId = discussId;
    }

    /**
     * A new web view is built on every call; discussData is captured by the client so the page is
     * filled with the data passed here once loading ends.
     */
    private void displayWebContent(final DiscussData discussData) {
        final Context context = getContext();

        // The environment chooses between the production and the non-production feed page; both
        // render content sent to them later through JavaScript.
        String FEEDBACK_URL;
        if (Env.isProd()) {
            FEEDBACK_URL = "https://m.etao.com/youhui/app_ws_feed.php?page=wanke";
        } else {
            FEEDBACK_URL = "https://wapa.etao.com/youhui/app_ws_feed.php?page=wanke";
        }

        // The view is added, configured and given its clients before loadUrl runs, so
        // onPageFinished is in place when the page completes.
        mHybridWebView = new InnerHybridWebView(getContext());
        addView(mHybridWebView);
        ISWindWaneUtils.setWebViewSettings(mHybridWebView);
        mHybridWebView.setWebViewClient(new WVWebViewClient(context) {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                ISWindWaneUtils.onWebViewPageFinished(webView);

                // The map's string form is inlined as the argument of feed.renderContent, so title
                // and rich content reach the page in a single call.
                JsonData data = JsonData.newMap();
                data.put("title", discussData.title);
                data.put("content", discussData.richContent);
                String js = "feed.renderContent(" + data + ")";
                mHybridWebView.evaluateJavascript(js);
                // After rendering, the page is asked to load images lying within the first screen
                // height, before any scroll position arrives through updatePos.
                loadImage(LocalDisplay.SCREEN_HEIGHT_PIXELS);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String strUrl) {
                // Both branches return true, so the web view never navigates by itself: URLs that
                // UrlOverrider does not handle are opened through PageRouter.
                if (UrlOverrider.getInstance().processUrl(view, strUrl)) {
                    return true;
                } else {
                    PageRouter.getInstance().gotoPage(strUrl);
                }
                return true;
            }
        });

        // An empty subclass, so the default WindVane chrome behaviour applies.
        mHybridWebView.setWebChromeClient(new WVWebChromeClient() {});

        mHybridWebView.loadUrl(FEEDBACK_URL);
    }

    private class InnerHybridWebView extends WVWebView {
        public InnerHybridWebView(final Context ctx) {
            super(ctx);
        }

        @Override
        protected void onSizeChanged(int w, int h, int ow, int oh) {
            super.onSizeChanged(w, h, ow, oh);
            // Only growth posts the event, for example a height change from 800 to 1600 pixels;
            // shrinking or equal heights post nothing.
            if (h > oh) {
                EventCenter.getInstance().post(new DiscussDetailViewResizeEvent());
            }
        }
    }

    /**
     * Marker event with no fields, posted when the hybrid web view grows taller.
     */
    public static class DiscussDetailViewResizeEvent {}

    /**
     * pos and the screen width are passed in pixels, so pos 1920 on a 1080-pixel-wide screen
     * produces feed.loadImage(1920,1080).
     */
    private void loadImage(int pos) {
        if (mHybridWebView != null) {
            String loadImageJs = "feed.loadImage(" + pos + "," + LocalDisplay.SCREEN_WIDTH_PIXELS
                    + ")";
            mHybridWebView.evaluateJavascript(loadImageJs);
        }
    }

    /**
     * Entry point for scroll updates; it only has an effect in web mode.
     */
    public void updatePos(int pos) {
        loadImage(pos);
    }

    public void displayDiscussDataEvent(final DiscussDataEvent event) {
        // A null payload leaves the current content untouched instead of clearing it.
        if (event.discussData == null) {
            return;
        }

        // The old content is removed and any web view destroyed before rebuilding, so switching
        // between web and native mode never leaves a stale view behind.
        removeAllViews();
        if (mHybridWebView != null) {
            mHybridWebView.destroy();
            mHybridWebView = null;
        }
        setOrientation(LinearLayout.VERTICAL);

        // Type 1 selects web mode; any other type falls through to the native layout.
        if (event.discussData.type == 1) {
            displayWebContent(event.discussData);
            return;
        }

        // At a density of 3, 15dp is 45 pixels, so on a 1080-pixel screen each image is a
        // 990-pixel square that fits inside the horizontal padding set below.
        int padding = LocalDisplay.dp2px(10);
        int message_view_space = LocalDisplay.dp2px(15);
        int mViewTopMargin = LocalDisplay.dp2px(20);
        int wi = LocalDisplay.SCREEN_WIDTH_PIXELS - message_view_space * 2;

        // The first image sits 15dp below the text and every later image 10dp below the previous
        // one.
        LayoutParams lyp1 = new LayoutParams(wi, wi);
        lyp1.setMargins(0, message_view_space, 0, 0);
        LayoutParams lyp2 = new LayoutParams(wi, wi);
        lyp2.setMargins(0, padding, 0, 0);

        setPadding(message_view_space, mViewTopMargin, message_view_space, mViewTopMargin);
        Context context = getContext();
        Resources res = getResources();

        TextView textView = new TextView(context);
        textView.setIncludeFontPadding(false);
        textView.setTextColor(res.getColor(R.color.is_text_main));
        textView.setTextSize(14f);
        textView.setLineSpacing(LocalDisplay.dp2px(5), 1f);
        textView.setText(event.discussData.content);
        addView(textView);

        List<ISTagImageInfo> imageList = event.discussData.tagImageList;
        for (int i = 0; i < imageList.size(); ++i) {
            ISTagImageInfo item = imageList.get(i);
            ImageTagView imageTagView = new ImageTagView(context);
            imageTagView.setDiscussData(mTopicId, mDiscussId);
            // The image is requested at the same width as its square layout.
            imageTagView.setRequestSize(wi);
            final EtaoDraweeView imageView = imageTagView.getImageView();
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            imageTagView.setLayoutParams(i == 0 ? lyp1 : lyp2);
            addView(imageTagView);

            // The image index is stored as the view's tag so it can be matched back to its
            // position in the list.
            imageView.setTag(i);
            imageTagView.updateTag(item.issueImgTags);

            Uri uri = Uri.parse(item.getUrl());
            imageView.setAnyImageURI(uri);
        }
    }
}
