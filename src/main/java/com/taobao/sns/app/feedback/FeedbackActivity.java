/*
 * Hosts a WindVane web view that loads the feedback page and serves the page's file-upload
 * requests by opening the system content picker. The picked Uri comes back through
 * onActivityResult into the pending ValueCallback. While resumed, the activity is registered on
 * EventCenter, and each FeedDataEvent it receives is answered through that event's JS callback.
 * buildAppInfo separately assembles a colon-separated string of app, device, network and screen
 * details.
 */
package com.taobao.sns.app.feedback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.ta.utdid2.device.UTDevice;
import com.taobao.etao.app.base.R;
import com.taobao.sns.ISBaseApplication;
import com.taobao.sns.activity.ISTitleBaseActivity;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.router.AppPageInfo;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.util.ConfigDataModel;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.util.NetworkStatusManager;
import com.taobao.sns.web.ISWindWaneUtils;

public class FeedbackActivity extends ISTitleBaseActivity {
    private WVWebView mHybridWebView;
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final String FEEDBACK_URL = "http://feedback.example/my/feedback-upload.php?app=washai";
    /**
     * Pending upload callback: set by whichever openFileChooser overload ran last, then consumed
     * and cleared in onActivityResult, so only one upload can be waiting at a time.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Opens this screen through the router's page id, not through a direct Intent.
     */
    public static void start() {
        PageRouter.getInstance().gotoPage(AppPageInfo.PAGE_FEED_BACK);
    }

    @Override
    public View createContentView(Bundle savedInstanceState) {
        View rootView = getLayoutInflater().inflate(R.layout.feedback_activity, null);
        // The web view must be found before initView runs, because initView configures it and
        // loads the page.
        mHybridWebView = (WVWebView) rootView.findViewById(R.id.feedback_webview);
        initView();
        setHeaderTitle("意见反馈");
        return rootView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // A cancelled pick or an empty intent still delivers a null Uri, which ends the web page's
        // pending upload. Clearing the field afterwards makes any later result for this request
        // code return early at the null check.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        }
    }

    /**
     * Both branches pass result to success(), so the outcome reaches the page only inside the JSON
     * that FeedbackDataHandle built, for example {"success":"true"}.
     */
    public void onEvent(FeedDataEvent event) {
        if (event.isRequestSuccess) {
            event.mCallBackContext.success(event.result);
        }else {
            event.mCallBackContext.success(event.result);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means onEvent is hooked up only while the
        // screen is in the foreground.
        EventCenter.getInstance().register(this);
        // Cookie syncing follows the same lifecycle: it starts on resume and stops on pause.
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventCenter.getInstance().unregister(this);
        CookieSyncManager.getInstance().stopSync();
    }

    private void initView() {
        ISWindWaneUtils.setWebViewSettings(mHybridWebView);
        mHybridWebView.setWebViewClient(new WVWebViewClient(FeedbackActivity.this) {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigated link is loaded inside this same web view, and returning true
                // stops the system from handling the URL itself.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ISWindWaneUtils.onWebViewPageFinished(view);
            }
        });

        mHybridWebView.setWebChromeClient(new WVWebChromeClient() {

            // These three overloads cover the openFileChooser signatures a WebChromeClient can be
            // called with. Each one stores the callback and starts a chooser with
            // FILECHOOSER_RESULTCODE. This one limits the pick to images.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                FeedbackActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                FeedbackActivity.this.startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                FeedbackActivity.this.startActivityForResult( Intent.createChooser( i, "File Chooser" ), FILECHOOSER_RESULTCODE );

            }


        });


        // The page loads only after both clients are attached, so the first page load already goes
        // through them.
        mHybridWebView.loadUrl(FEEDBACK_URL);
    }

    /**
     * Every field is followed by ":", the last one included, which gives 12 fields and 12 colons.
     * The slots appended with "" stay in their positions. For example, SDK 23 with a 1080x1920
     * screen gives "...:23:<model>::<net>:1080*1920::feedback::<utdid>:::".
     */
    public static String buildAppInfo() {
        StringBuilder sb = new StringBuilder();
        final String SEPARATOR = ":";
        sb.append(ConfigDataModel.getInstance().getVersionName()).append(SEPARATOR);
        sb.append(Build.VERSION.SDK_INT).append(SEPARATOR);
        sb.append(Build.MODEL).append(SEPARATOR);

        sb.append("").append(SEPARATOR);
        String type = NetworkStatusManager.getInstance().getNetworkTypeName();
        sb.append(type).append(SEPARATOR);
        sb.append(LocalDisplay.SCREEN_WIDTH_PIXELS + "*" + LocalDisplay.SCREEN_HEIGHT_PIXELS).append(SEPARATOR);
        sb.append("").append(SEPARATOR);
        sb.append("feedback").append(SEPARATOR);
        sb.append("").append(SEPARATOR);
        String utdid = UTDevice.getUtdid(ISBaseApplication.context);
        sb.append(utdid).append(SEPARATOR);
        sb.append("").append(SEPARATOR);
        sb.append("").append(SEPARATOR);
        return sb.toString();
    }

}
