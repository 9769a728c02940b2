package com.taobao.sns.views.dialog;

/**
 * Told each time an ISCommonDialog is dismissed.
 */
public interface ISComDialogInterface {
    void onDismiss();
}
