/*
 * Contract for showing a dialog from a DialogConfig, hiding it by its returned handle, showing
 * toasts and releasing everything.
 */
package com.taobao.android.cart.core.ui.dialog;

public interface DialogManager {
    public void destroy();
    public DialogConfig.DialogHandle showDialog(DialogConfig cfg);
    public void hideDialog(DialogConfig.DialogHandle handle);
    public void showToast(String text, int duration);
    public void showToast(int strResId, int duration);
}
