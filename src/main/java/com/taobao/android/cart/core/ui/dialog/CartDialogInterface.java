/*
 * Contract for custom cart dialogs: createDialog builds from a DialogConfig, then show and dismiss
 * act on what was built.
 */
package com.taobao.android.cart.core.ui.dialog;

import android.app.Activity;

/**
 * 购物车自定义对话框
 */
public interface CartDialogInterface {
    void createDialog(Activity activity, DialogConfig config);

    void show();

    void dismiss();

    interface OnOperateListener {
        void onOperate(int operate, Object object);
    }
}
