package com.taobao.sns.app.scan;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.WindVaneSDK;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.android.result.ResultHandler;
import com.google.zxing.client.result.ParsedResultType;
import com.taobao.sns.activity.ISWebViewActivity;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.usertrack.EtaoTBS;
import com.taobao.sns.usertrack.IUTPage;
import com.taobao.sns.util.ISDialogUtils;

public class ScanActivity extends CaptureActivity implements IUTPage {
    private final String QR_CODE = "etao://ETAOTBS?qrcode=";
    private String mSearchUrl = "http://m.etao.com/search/search.php?q=";
    private Dialog mDialog;
    private Uri mUri;

    @Override protected void onResume() {
        super.onResume();
        PageRouter.getInstance().onResume(this);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        AutoUserTrack.ScanPage.createForActivity(this);
    }

    /**
     * A valid barcode has been found, so handle the result.
     *
     * @param rawResult The contents of the barcode.
     * @param resultHandler A handler for the QR code type.
     * @param barcode A greyscale bitmap of the camera data which was decoded.
     */
    @Override
    public void handleResult(Result rawResult, ResultHandler resultHandler, Bitmap barcode) {

        if (BarcodeFormat.QR_CODE.equals(rawResult.getBarcodeFormat())) {
            if (ParsedResultType.URI.equals(resultHandler.getType())) {
                String url = rawResult.getText();
                Uri uri = Uri.parse(url);
                // Trusted URLs are checked first, so a trusted address goes to the router even if
                // it would match a later branch.
                if (WindVaneSDK.isTrustedUrl(url)) {
                    // 支持信任的URL的跳转
                    PageRouter.getInstance().gotoPage(url);
                } else if (url.startsWith(QR_CODE)) {
                    String orderId = url.substring(QR_CODE.length());
                    // 保存信息
                    EtaoTBS.setInfo(true, orderId);
                    Toast.makeText(this, "二维码工具成功链接", Toast.LENGTH_SHORT).show();
                } else if (url.startsWith("etao://")) {
                    // 支持etao内部URL的跳转
                    PageRouter.getInstance().gotoPage(url);
                } else {
                    // 跳转到外部的URL，需要用户确认
                    String message = "即将前往外部页面，地址为：" + url + "，外部页面可能存在安全隐患，您是否继续访问";

                    // Stored for mUrlListener, which opens it with ACTION_VIEW only after the user
                    // confirms.
                    mUri = uri;
                    mDialog =
                        ISDialogUtils.showConfirmMessage(this, message, "确定", "取消", mUrlListener, mCancelListener);
                    mDialog.show();
                }
            } else {
                String message = rawResult.getText();
                mDialog =
                    ISDialogUtils.showConfirmMessage(this, message, "确定", "取消", mConfirmListener, mCancelListener);
            }
        } else if (BarcodeFormat.EAN_13.equals(rawResult.getBarcodeFormat()) || BarcodeFormat.EAN_8.equals(rawResult
            .getBarcodeFormat())) {
            // 跳转到搜索页面
            String key = rawResult.getText();
            // The code is sent as both the query and the barcode parameter; for example, key 123
            // gives ...q=123&barcode=123.
            ISWebViewActivity.startForTitle(mSearchUrl + key + "&barcode=" + key, "扫码结果");
        } else {
            String message = rawResult.getText();
            mDialog = ISDialogUtils.showConfirmMessage(this, message, "确定", "取消", mConfirmListener, mCancelListener);
            mDialog.show();
        }
    }

    private boolean isValidUrl(String url) {
        boolean result = false;
        if (url != null && (url.endsWith("etao.com") || url.endsWith("taobao.com") || url.endsWith("tmall.com")
            || url.endsWith("alitrip.com") || url.endsWith("alibaba.inc.com") || url.endsWith("alipay.com") || url
                .endsWith("laiwang.com"))) {
            result = true;
        }
        return result;
    }

    private Runnable mUrlListener = new Runnable() {

        public void run() {
            // Runs only after a dialog has been created and a uri stored. If no activity can
            // handle the uri, a message is shown and scanning restarts.
            if (mDialog != null && mUri != null) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(ScanActivity.this, "无法打开该链接", Toast.LENGTH_SHORT).show();
                    restartPreviewAfterDelay(0);
                }
            }
        }
    };

    /**
     * In the non-link dialogs, confirming just resumes scanning with no delay.
     */
    private Runnable mConfirmListener = new Runnable() {

        public void run() {
            restartPreviewAfterDelay(0);
        }
    };

    /**
     * Cancel on any of these dialogs, including the external-link one, resumes scanning at once.
     */
    private Runnable mCancelListener = new Runnable() {

        public void run() {
            restartPreviewAfterDelay(0);
        }
    };

    @Override protected void onPause() {
        super.onPause();
        PageRouter.getInstance().onPause(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        PageRouter.getInstance().onDestroy(this);
    }

    /**
     * Set by createPage and returned by getPageName; it stays null until createPage is called.
     */
    private String mPageName;

    @Override public void createPage(String originName) {
        mPageName = originName;
    }

    @Override public String getPageName() {
        return mPageName;
    }
}
