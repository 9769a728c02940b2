/*
 * Shows a price guide dialog only while a private preference flag is unset. showGuideIfNeed checks
 * the flag, opens a ShengGuideDialog with the three price strings, then writes the flag, so later
 * calls on any instance do nothing.
 */
package com.taobao.sns.web;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ShengGuideController {
    private ShengGuideDialog shengGuideDialog;
    private Activity mActivity;

    public static final String SUPER_SHENG_GUIDE = "sheng_dialog_guide";

    private static final String SUPER_SHENG_GUIDE_SHOWN = "sheng-dialog-guide-shown";

    public ShengGuideController(Activity activity){
        mActivity = activity;
    }


    /**
     * The flag is written right after showGuide, even when showGuide skipped creating a dialog
     * because one was already showing.
     */
    public void showGuideIfNeed(String onlinePrice, String hongbaoPrice, String payPrice) {
        if (needShowGuide()) {
            showGuide(onlinePrice, hongbaoPrice, payPrice);
            afterShowGuide();
        }
    }

    private void showGuide(String onlingPrice, String hongbaoPrice, String payPrice) {
        if (shengGuideDialog == null || !shengGuideDialog.isShowing()) {
            shengGuideDialog = new ShengGuideDialog(mActivity, onlingPrice, hongbaoPrice, payPrice);
            shengGuideDialog.show();
        }
    }


    private boolean needShowGuide() {
        SharedPreferences sharedPreferences
                = mActivity.getSharedPreferences(SUPER_SHENG_GUIDE, Activity.MODE_PRIVATE);

        // An absent key reads as "", which counts as not yet shown; afterShowGuide stores "1".
        String hasShown = sharedPreferences.getString(SUPER_SHENG_GUIDE_SHOWN, "");
        return TextUtils.isEmpty(hasShown);
    }


    private void afterShowGuide() {
        SharedPreferences sharedPreferences
                = mActivity.getSharedPreferences(SUPER_SHENG_GUIDE, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SUPER_SHENG_GUIDE_SHOWN, "1");
        editor.apply();
    }

}
