/*
 * Loading dialog for a request in progress. It shows an image from a fixed URI, the given amount
 * string, and a tip fetched from DocModel that is chosen by amount and scenario. show stamps the
 * time, dismissDelay posts a dismissal that keeps the dialog up at least two seconds from that
 * stamp, and dismiss cancels any pending post.
 */
package com.taobao.sns.web;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.model.DocModel;
import com.taobao.sns.views.dialog.ISDialog;

public class CustomizedProcessDialog extends ISDialog{
    /**
     * Stays 0 until show runs. If dismissDelay is called before show, it computes a large negative
     * delay that is clamped to 0, so dismissal is immediate.
     */
    private long showTime = 0;
    private static final long SHOW_DIALOG_AT_LEAST = 2000;
    private Handler mHandler;
    private String mScenario;
    private String mLoadingAmountStr;
    private static final String DETAIL_TIP="sheng_hongbao_detail_request";
    private static final String CART_TIP="sheng_hongbao_cart_request";


    public CustomizedProcessDialog(Context context,String shengAmount,String scenario) {
        super(context,R.style.CustomProgressDialog);
        mScenario=scenario;
        mLoadingAmountStr=shengAmount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_process_dialog);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back presses and outside taps cannot close it; only dismiss does.
        setCancelable(false);


        String url = "https://gw.alicdn.com/tps/TB1008bKpXXXXbtXFXXXXXXXXXX-375-195.gif";
        Uri uri = Uri.parse(url);
        ImageView mLoadingImg = (ImageView) findViewById(R.id.loading_img);
        mLoadingImg.setImageURI(uri);


        TextView mLoadingAmount = (TextView) findViewById(R.id.loading_amount);
        TextView mLoadingText = (TextView) findViewById(R.id.loading_text);

        mLoadingAmount.setText(mLoadingAmountStr);

        String tipName=CART_TIP;
        // The detail tip needs both a non-empty amount and scenario "1"; scenario "1" with an
        // empty amount gets the cart tip.
        if(!TextUtils.isEmpty(mLoadingAmountStr)&&HongbaoRequest.SCENARIO_DETAIL.equals(mScenario)){
            tipName=DETAIL_TIP;
        }
        mLoadingText.setText(DocModel.getInstance().getString(tipName));
    }

    // keeps the dialog visible for at least SHOW_DIALOG_AT_LEAST ms after show()
    public void dismissDelay(){
        // Handler() binds to the calling thread's Looper, so call this from a thread that has one.
        mHandler = new Handler();
        DismissRunnable task = new DismissRunnable(this);
        // Example: shown at t and called at t+500 ms gives 1500 ms; called at t+3000 ms gives
        // -1000, which is clamped to 0.
        long delay = SHOW_DIALOG_AT_LEAST - (System.currentTimeMillis() - showTime);
        if (delay < 0) {
            delay = 0;
        }
        mHandler.postDelayed(task, delay);
    }

    @Override
    public void show() {
        super.show();
        showTime = System.currentTimeMillis();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mHandler != null) {
            // Stops a pending DismissRunnable from calling dismiss again.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public static class DismissRunnable implements Runnable {
        private Dialog mDialog;
        public DismissRunnable(Dialog dialog) {
            mDialog = dialog;
        }

        @Override
        public void run() {
            mDialog.dismiss();
        }
    }


}
