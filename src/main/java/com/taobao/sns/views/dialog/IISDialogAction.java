package com.taobao.sns.views.dialog;

/**
 * What a dialog button does before the dialog closes.
 */
public interface IISDialogAction {
    void act();
}
