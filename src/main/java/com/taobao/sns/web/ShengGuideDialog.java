/*
 * Displays three price strings in a dialog, fades them in one after another, and closes itself a
 * few seconds after the last one finishes. The constructor builds the views through initView. When
 * the dialog shows, each TextView gets a staggered animation, and the end of the pay view's
 * animation posts a DismissRunnable on a Handler. dismiss() clears that Handler so nothing queued
 * runs after the dialog is closed.
 */
package com.taobao.sns.web;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.views.dialog.ISDialog;

import java.util.ArrayList;
import java.util.List;

public class ShengGuideDialog extends ISDialog implements DialogInterface.OnShowListener, Animation.AnimationListener {

    private String mOnlineStr;
    private String mHongbaoStr;
    private String mPayStr;

    private List<TextView> mTextViewList;
    private Handler mHandler;

    private Context mContext;

    private TextView mPayView;

    private DismissRunnable mDismissRunnable;

    public ShengGuideDialog(Context context, String onlineStr, String hongbaoStr, String payStr) {
        super(context, R.style.DetailShengDialogGuide);
        mContext = context;
        mOnlineStr = onlineStr;
        mHongbaoStr = hongbaoStr;
        mPayStr = payStr;
        this.initView();

        mHandler = new Handler();
        mDismissRunnable = new DismissRunnable(this);
    }

    public void initView() {

        setContentView(R.layout.sheng_guide_dialog);

        TextView onlinePriceView = (TextView) findViewById(R.id.onlinePrice);
        TextView hongbaoPriceView = (TextView) findViewById(R.id.hongbaoPrice);
        mPayView = (TextView) findViewById(R.id.payPrice);

        // List order sets the animation order: online first, then hongbao, then pay.
        mTextViewList = new ArrayList<>();
        mTextViewList.add(onlinePriceView);
        mTextViewList.add(hongbaoPriceView);
        mTextViewList.add(mPayView);

        onlinePriceView.setText(mOnlineStr);
        hongbaoPriceView.setText(mHongbaoStr);
        mPayView.setText(mPayStr);

        Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        setOnShowListener(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        for (int i = 0; i < mTextViewList.size(); i++) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.detail_sheng_guide_dialog_item);
            // Offsets grow with position, giving 220 ms, 440 ms and 660 ms for the three views, so
            // the pay view starts last.
            animation.setStartOffset(220 * (i + 1));
            mTextViewList.get(i).setAnimation(animation);
            animation.start();
        }

        // mPayView is the last list entry, so this is the animation just created for it in the
        // loop; its end starts the auto-dismiss countdown.
        mPayView.getAnimation().setAnimationListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mHandler != null) {
            // Removing every queued callback keeps a pending DismissRunnable from running later.
            // Nulling mHandler makes onAnimationEnd skip posting after a manual dismiss.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (mHandler != null) {
            // Three seconds after the pay price finishes, about 660 ms plus the animation length
            // plus 3000 ms after show, the dialog closes itself.
            mHandler.postDelayed(mDismissRunnable, 3000);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Being a static nested class, it holds only the given Dialog and no implicit outer instance.
     */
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
