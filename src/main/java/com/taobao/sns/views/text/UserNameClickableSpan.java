/*
 * Tappable text span. With a non-empty user id, a click calls IndividualActivity.startForClick; a
 * null or empty id makes clicks do nothing.
 */
package com.taobao.sns.views.text;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.taobao.sns.app.individual.IndividualActivity;

public class UserNameClickableSpan extends ClickableSpan {
    private String mUserId;

    public UserNameClickableSpan(String user_id) {

        mUserId = user_id;
    }

    @Override
    public void onClick(View widget) {
        if (!TextUtils.isEmpty(mUserId)) {
            IndividualActivity.startForClick(mUserId);
        }
    }

    /**
     * Because super is not called, the default link color and the underline are both skipped.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);  // 去掉下划线
    }
}
