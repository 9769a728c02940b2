/*
 * Order-limit dialog that wraps a CartDialog built from a DialogConfig's title, optional message
 * and positive listener. show and dismiss do nothing before createDialog has run.
 */
package com.taobao.android.cart.core.ui.dialog;

import android.app.Activity;


/**
 * 限购提示对话框
 */
public class CartLimitDialog implements CartDialogInterface {
    private CartDialog mDialog;

    @Override
    public void createDialog(Activity activity, final DialogConfig config) {
        mDialog = new CartDialog(activity);
        mDialog.setTitle(config.getTitle());
        if (config.getMessage() != null) {
            mDialog.setMessage(config.getMessage());
        }
        mDialog.setPositiveButton(config.getOnPositiveListener());
    }

    @Override
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void dismiss() {
        // Calls dismiss only on a dialog that is currently showing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
