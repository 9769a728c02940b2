/*
 * Shows and hides the cart's dialogs for one Activity, keeping one cached instance of each kind
 * and reusing it between calls. A caller builds a DialogConfig and passes it to showDialog, which
 * switches on its type and returns a DialogHandle holding that type's ordinal. Passing the handle
 * back to hideDialog dismisses the matching dialog. The progress dialog is shown through a Handler
 * message, so it can be delayed and withdrawn before it appears. destroy dismisses everything and
 * drops the Activity, after which showDialog returns null.
 */
package com.taobao.android.cart.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.taobao.android.cart.core.R;
import com.taobao.android.cart.core.ui.dialog.DialogConfig.DialogHandle;
import com.taobao.android.cart.core.ui.dialog.DialogConfig.DialogType;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ItemComponent;

import java.util.Timer;
import java.util.TimerTask;

public class CartDialogManagerImpl implements DialogManager{
    /**
     * Held until destroy; showDialog and the Handler both check it, so no dialog is built for a
     * missing or finishing Activity.
     */
    protected Activity mActivity;
    // 全局dialog
    private ProgressDialog mProgressDialog;
    /**
     * Alert dialog reused across ALERT calls with the same sub-type; set to null when the sub-type
     * changes, so the next alert is built fresh.
     */
    private CartDialog mTBDialog;
    private Dialog mCustomDialog;
    /**
     * Goods-edit dialog and its number-editing view below are created together on the first
     * GOODS_EDIT request and reused afterwards.
     */
    private CartDialog mGoodsEditDialog;
    private View mViewEditDialogView;
    /**
     * Created from the first LIMIT config only; later LIMIT configs just show it again.
     */
    protected CartDialogInterface mLimitDialog;

    // 当前Alert弹出框的子类型
    private int mAlertDlgSubType = 0;

    public CartDialogManagerImpl(Activity activity){
        mActivity = activity;
    }

    @Override
    public void destroy() {
        // Every dialog is dismissed before mActivity is cleared; hideProgressDialog also removes a
        // pending delayed show, and the Handler ignores any message once mActivity is null.
        hideAlertDialog();
        hideGoodsEditDialog();
        hideLimitDialog();
        hideCustomDialog();

        hideProgressDialog();
        mActivity = null;
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs this manager; it handles only the delayed progress-show message.
     */
    protected final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A message can fire after the Activity finished or destroy ran, so it is dropped in
            // those cases.
            if(null != mActivity && !mActivity.isFinishing()){
                switch (msg.what) {
                    case MSG_SHOW_PROGRESS_DIALOG:
                        // arg1 carries the cancelable flag as 1 or 0, as packed by
                        // showProgressDialog.
                        boolean dialogCancelable = msg.arg1 > 0;
                        showProgressDialogNow(dialogCancelable);
                        break;
                }
            }
        }
    };

    /**
     * Posts a message instead of showing directly: with isShowNow false the dialog appears only
     * after 1000 ms, and hideProgressDialog removes the message first, so work that ends within a
     * second never shows the dialog. showDialog ignores the returned handle and builds its own.
     */
    private DialogHandle showProgressDialog(boolean isShowNow,boolean cancelable) {
        DialogHandle handle = new DialogHandle();
        handle.dialogHandle = DialogType.PROGRESS.ordinal();

        final int FORCE_SHOW = 1000;
        int mills = FORCE_SHOW;
        int arg1 = cancelable ? 1 : 0;
        if (isShowNow) {
            mills = 0;
        }

        Message msg = mHandler.obtainMessage(MSG_SHOW_PROGRESS_DIALOG, arg1, 0);
        mHandler.sendMessageDelayed(msg, mills);
        return handle;
    }

    private static final int MSG_SHOW_PROGRESS_DIALOG = 620;

    /**
     * The ProgressDialog is built once and reused; cancelable is applied only at creation, so
     * later requests keep the first call's setting.
     */
    private void showProgressDialogNow(boolean cancelable) {
        if(null != mActivity) {
            if(mProgressDialog == null) {
                ProgressDialog progressDialog = new ProgressDialog(mActivity);
                progressDialog.setTitle(R.string.cart_progress_title);
                progressDialog.setMessage(mActivity.getString(R.string.cart_progress_tip));
                progressDialog.setCancelable(cancelable);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                mProgressDialog = progressDialog;
            }
            mProgressDialog.show();
        }
    }

    /**
     * Removing the pending message as well means a hide that arrives during the 1000 ms delay
     * stops the dialog from appearing at all.
     */
    private void hideProgressDialog() {
        if(null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mHandler.removeMessages(MSG_SHOW_PROGRESS_DIALOG);
    }

    @Override
    public DialogHandle showDialog(DialogConfig cfg){
        DialogHandle handle = null;
        // A null is returned here, and also for LIST, SINGLE_CHOICE and MULTI_CHOICE, which have
        // no case below.
        if(null == cfg || null == mActivity || mActivity.isFinishing()){
            return handle;
        }

        Resources res = mActivity.getResources();

        switch (cfg.getDialogType()) {
            case ALERT:
                String title = cfg.getTitle();
                String buttonPositiveText = cfg.getPositiveText();
                String buttonNegativeText = cfg.getNegativeText();
                String message = cfg.getMessage();

                // 传递不相同类型的Alert弹出框,需要隐藏原先弹出的Alert
                int oldSubType = mAlertDlgSubType;
                mAlertDlgSubType = cfg.getDialogSubType();

                // Literal text wins; a resource is looked up only when the text is null or empty
                // and its id is positive, so an unset id of 0 is skipped.
                if (TextUtils.isEmpty(title) && cfg.getTitleResId() > 0) {
                    title = res.getString(cfg.getTitleResId());
                }

                if (TextUtils.isEmpty(buttonPositiveText) && cfg.getPositiveResId() > 0) {
                    buttonPositiveText = res.getString(cfg.getPositiveResId());
                }

                if (TextUtils.isEmpty(buttonNegativeText) && cfg.getNegativeResId() > 0) {
                    buttonNegativeText = res.getString(cfg.getNegativeResId());
                }

                if (TextUtils.isEmpty(message) && cfg.getMessageResId() > 0) {
                    message = res.getString(cfg.getMessageResId());
                }

                // showAlertDialog overwrites only fields whose new value is non-null, so a reused
                // dialog keeps an earlier message, negative text or negative listener that the new
                // config leaves unset. Example: sub-type 1 shown with negative text, then sub-type
                // 1 without it still has that text; switching to sub-type 2 builds a clean dialog.
                if(oldSubType != mAlertDlgSubType){
                    hideAlertDialog();
                    // 子类型改变时不复用原先的mTBDialog
                    mTBDialog = null;
                }

                showAlertDialog(title, message
                        , buttonPositiveText, buttonNegativeText
                        , cfg.getOnPositiveListener(), cfg.getOnNegativeListener()
                        ,cfg.getOnCancelListener());

                handle = new DialogHandle();
                handle.dialogHandle = DialogType.ALERT.ordinal();
                break;
            case PROGRESS:
                // Only the show is scheduled here; the PROGRESS ordinal in the handle is what
                // hideDialog uses to cancel it.
                showProgressDialog(cfg.isShowNow(),cfg.cancelAble());
                handle = new DialogHandle();
                handle.dialogHandle = DialogType.PROGRESS.ordinal();
                break;
            case GOODS_EDIT:
                // Builds its own handle, which also carries the quantity EditText in dialogView.
                handle = showGoodsEditDialog(cfg.getObject(), cfg.getOnPositiveListener());
                break;
            case LIMIT:
                // The full config reaches the limit dialog only when it is first created.
                showLimitDialog(cfg);
                handle = new DialogHandle();
                handle.dialogHandle = DialogType.LIMIT.ordinal();
                break;
            case CUSTOM:
                handle = showCustomDialog(cfg.getOnPositiveListener());
                break;
        }

        return handle;
    }

    @Override
    public void hideDialog(DialogHandle handle){
        // Dispatches on the ordinal stored by showDialog; a null handle or an ordinal with no
        // branch here is ignored.
        if(null != handle){
            if(handle.dialogHandle == DialogType.ALERT.ordinal()){
                hideAlertDialog();
            }else if(handle.dialogHandle == DialogType.GOODS_EDIT.ordinal()){
                hideGoodsEditDialog();
            }else if(handle.dialogHandle == DialogType.PROGRESS.ordinal()){
                hideProgressDialog();
            }else if(handle.dialogHandle == DialogType.LIMIT.ordinal()){
                hideLimitDialog();
            }else if(handle.dialogHandle == DialogType.CUSTOM.ordinal()){
                hideCustomDialog();
            }
        }
    }

    @Override
    public void showToast(String text,int duration){
    }

    @Override
    public void showToast(int strResId,int duration){
    }

    /**
     * Fills the shared alert dialog: the positive button always gets a listener, the caller's or
     * one that only hides the alert, while a default negative listener is set only when there is
     * negative text.
     */
    private void showAlertDialog(String title, String message, String buttonPositiveText,
                                 String buttonNegativeText,
                                 View.OnClickListener onPositiveListener,
                                 View.OnClickListener onNegativeListener,
                                 DialogInterface.OnCancelListener onCancelListener) {
        if (null == mTBDialog) {
            mTBDialog = new CartDialog(mActivity);
        }

        mTBDialog.setTitle(title);

        if (null != buttonPositiveText)
            mTBDialog.setPositiveButtonText(buttonPositiveText);

        if (null != buttonNegativeText) {
            mTBDialog.setNegativeButtonText(buttonNegativeText);
        }

        if (null != message) {
            mTBDialog.setMessage(message);
        }

        if (null != onPositiveListener) {
            mTBDialog.setPositiveButton(onPositiveListener);
        } else {
            mTBDialog.setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideAlertDialog();
                }
            });
        }

        if (null != onNegativeListener) {
            mTBDialog.setNegativeButton(onNegativeListener);
        } else if(null != buttonNegativeText){
            mTBDialog.setNegativeButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideAlertDialog();
                }
            });
        }

        // A null cancel listener leaves any listener set by an earlier alert on the reused dialog
        // in place.
        if(null != onCancelListener){
            mTBDialog.setOnCancelListener(onCancelListener);
        }

        mTBDialog.show();
    }

    private void hideAlertDialog() {
        if (null != mTBDialog) {
            if (mTBDialog.isShowing()) {
                mTBDialog.dismiss();
            }
        }
    }

    private void hideCustomDialog(){
        if(mCustomDialog != null) {
            mCustomDialog.dismiss();
        }
    }

    /**
     * The titleless dialog is built once; on every call both buttons get the same listener, so it
     * has to tell them apart by view id (button_similarity or tv_delete).
     */
    private DialogHandle showCustomDialog(View.OnClickListener onClickListener) {
        if(mCustomDialog == null) {
            mCustomDialog = new Dialog(mActivity);
            mCustomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题

            mCustomDialog.setContentView(R.layout.cart_dialog_delete_and_find_similar);
        }
        mCustomDialog.findViewById(R.id.button_similarity).setOnClickListener(onClickListener);
        mCustomDialog.findViewById(R.id.tv_delete).setOnClickListener(onClickListener);
        mCustomDialog.show();

        DialogHandle handle = new DialogHandle();
        handle.dialogHandle = DialogType.CUSTOM.ordinal();
        return handle;
    }

    private void hideGoodsEditDialog(){
        if(null != mGoodsEditDialog) {
            if(mGoodsEditDialog.isShowing()){
                mGoodsEditDialog.dismiss();
            }
        }
    }

    /**
     * One listener is attached to OK, cancel, increase and decrease, so the caller distinguishes
     * clicks by view id; the EditText goes back in the handle for reading the typed number.
     */
    private DialogHandle showGoodsEditDialog(Object object, View.OnClickListener onClicklistener) {


        if(null == mGoodsEditDialog) {
            mGoodsEditDialog = new CartDialog(mActivity);

            mViewEditDialogView = LayoutInflater.from(mActivity).inflate(R.layout.cart_dialog_edit_num, null);
            RelativeLayout.LayoutParams mLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mGoodsEditDialog.setCustomView(mViewEditDialogView, mLayoutParam);
        }

        mGoodsEditDialog.setPositiveButton(onClicklistener);
        mGoodsEditDialog.setNegativeButton(onClicklistener);

        View view = mViewEditDialogView.findViewById(R.id.imagebutton_dialog_num_increase);
        view.setOnClickListener(onClicklistener);
        view = mViewEditDialogView.findViewById(R.id.imagebutton_dialog_num_decrease);
        view.setOnClickListener(onClicklistener);

        final EditText viwCartNum = (EditText) mViewEditDialogView.findViewById(R.id.edittext_edit_num);
        // The quantity is filled in only for an ItemComponent; any other object leaves the text
        // from the previous showing.
        if(object instanceof ItemComponent){
            viwCartNum.setText("" + ((ItemComponent) object).getItemQuantity().getQuantity());
        }
        viwCartNum.requestFocus();

        mGoodsEditDialog.show();

        DialogHandle handle = new DialogHandle();
        handle.dialogHandle = DialogType.GOODS_EDIT.ordinal();
        handle.dialogView = viwCartNum;

        // 延迟弹出软键盘
        final Timer timer = new Timer();
        // The task runs on the Timer's own thread 100 ms after the dialog is shown and cancels the
        // Timer so that thread ends after one run.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) viwCartNum.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(viwCartNum, 0);
                timer.cancel();
            }
        }, 100);

        return handle;
    }

    /**
     * mViewEditDialogView is inflated only by showGoodsEditDialog, so this must be called after
     * that first show.
     */
    public EditText getGoodsEditNumText(){
        EditText viwCartNum = null;
        viwCartNum = (EditText) mViewEditDialogView.findViewById(R.id.edittext_edit_num);
        return viwCartNum;
    }

    /**
     * Protected and overridable; the dialog is created from the first cfg and reused, so later
     * configs do not change it.
     */
    protected void showLimitDialog(DialogConfig cfg){
        if(mLimitDialog == null){
            mLimitDialog = new CartLimitDialog();
            mLimitDialog.createDialog(mActivity,cfg);
        }
        mLimitDialog.show();
    }

    private void hideLimitDialog(){
        if(mLimitDialog != null){
            mLimitDialog.dismiss();
        }
    }

}
