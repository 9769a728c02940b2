/*
 * Keeps one process-wide controller that shows the token dialog on the activity PageRouter reports
 * as current. showDialog clears the clipboard text, dismisses any dialog it still tracks, then
 * opens a new one. Only a weak reference is held, so a closed dialog is not kept alive by the
 * controller.
 */
package com.taobao.sns.app.taotoken;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;

import com.taobao.sns.router.PageRouter;
import com.taobao.taopassword.data.TPCommonResult;

import java.lang.ref.WeakReference;

public class ISTaoTokenDetectController {

    private static ISTaoTokenDetectController sInstance;
    private WeakReference<ISTaoTokenDetectDialog> mDialog;

    public static ISTaoTokenDetectController getInstance() {
        if(sInstance == null){
            sInstance = new ISTaoTokenDetectController();
        }
        return sInstance;
    }

    private ISTaoTokenDetectController(){

    }

    public void showDialog(TPCommonResult result, long auctionId){
        FragmentActivity activity = PageRouter.getInstance().getCurrentActivity();
        // With no current activity or a null result nothing happens, not even the clipboard clear.
        if(activity != null && result != null) {
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText("");
            if(mDialog != null && mDialog.get() != null){
                mDialog.get().dismiss();
            }
            ISTaoTokenDetectDialog dialog = new ISTaoTokenDetectDialog(activity, result, auctionId);
            dialog.show();
            mDialog = new WeakReference<ISTaoTokenDetectDialog>(dialog);
        }
    }

}
