/*
 * Dialog manager for this app's cart that adds nothing to the core implementation and only
 * forwards the activity.
 */
package com.taobao.android.trade.cart.ui;

import android.app.Activity;

import com.taobao.android.cart.core.ui.dialog.CartDialogManagerImpl;

public class CartDialogManagerImplExt extends CartDialogManagerImpl {
    public CartDialogManagerImplExt(Activity activity) {
        super(activity);
    }
}
