/*
 * Rating prompt dialog; show(tip) displays it only until it has been shown once, by checking and
 * then marking a counter in the lead_zan preferences. Each of the three buttons logs a tracking
 * event and then opens the app's market page, opens the feedback page, or just closes. The tip
 * text can arrive before or after the views exist, and mTitle carries it into onCreate when show
 * runs first.
 */
package com.taobao.sns.app.leadzan;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.router.AppPageInfo;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.ConfigDataModel;
import com.taobao.sns.util.ISSharedPreferences;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.util.UiUtils;
import com.taobao.sns.views.dialog.ISDialog;

import java.util.List;

/**
 * 软件评论的引导对话框<br>
 */
public class LeadZanDialog extends ISDialog implements View.OnClickListener {

    private TextView mTipView;

    /**
     * Tip saved by show so onCreate can apply it, because mTipView stays null until the content
     * view is set.
     */
    private String mTitle;

    private View mGood, mBad, mCancel;

    public LeadZanDialog(Context context) {
        this(context, R.style.is_lead_zan);
    }

    public LeadZanDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    /**
     * Tapping outside or pressing back dismisses the dialog without any tracking event, unlike the
     * cancel button.
     */
    private void initView() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lead_zan_dialog);
        LinearLayout container = (LinearLayout) findViewById(R.id.lead_zan_container);
        // Fixes the container width at 306dp converted to pixels, overriding the width from the
        // layout.
        container.getLayoutParams().width = LocalDisplay.dp2px(306f);

        mTipView = (TextView) findViewById(R.id.lead_zan_title);

        mGood = findViewById(R.id.lead_zan_good);
        mBad = findViewById(R.id.lead_zan_bad);
        mCancel = findViewById(R.id.lead_zan_cancel);

        mGood.setOnClickListener(this);
        mBad.setOnClickListener(this);
        mCancel.setOnClickListener(this);

        if (!TextUtils.isEmpty(mTitle)) {
            mTipView.setText(mTitle);
        }

    }

    /**
     * Before the first show mTipView is null, because Dialog.show builds the content in onCreate,
     * so the text is set directly only on later calls and otherwise reaches the view through
     * mTitle.
     */
    public void show(String tip) {
        ISSharedPreferences pref = new ISSharedPreferences("lead_zan");
        // The "app_version" key stores a show counter and defaults to 1. After a show, -1 is
        // stored, which fails the > -1 check, so this method does not show the dialog again.
        int showCount = pref.getInt("app_version", 1);
        if (showCount > -1) {
            if (!TextUtils.isEmpty(tip) && null != mTipView) {
                mTipView.setText(tip);
            }
            mTitle = tip;
            super.show();
            pref.putInt("app_version", -1).apply();
        }
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by identity against the views found in onCreate; a click from any
        // other view is ignored.
        if (view == mGood) {
            // 好评
            AutoUserTrack.PopupPage.triggerEvaluateGood();
            goToMarget();
            dismiss();
        } else if (view == mBad) {
            // 反馈
            AutoUserTrack.PopupPage.triggerEvaluateBad();
            PageRouter.getInstance().gotoPage(AppPageInfo.PAGE_FEED_BACK);
            dismiss();
        } else if (view == mCancel) {
            // 稍后再说
            AutoUserTrack.PopupPage.triggerEvaluateBusy();
            dismiss();
        }
    }

    private void goToMarget() {
        try {
            Uri uri = Uri.parse("market://details?id=" + ConfigDataModel.getInstance().getPackageInfo().packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            List<ResolveInfo> infos = getContext().getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            // Checks that some activity handles the URI before starting it, so a device with no
            // market app gets the error toast instead. FLAG_ACTIVITY_NEW_TASK allows the start
            // even when the dialog's context is not an Activity.
            if (infos != null && infos.size() > 0) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } else {
                UiUtils.showToast(R.string.is_error_go_market);
            }
        } catch (Exception e) {
            UiUtils.showToast(R.string.is_error_go_market);
        }
    }

}
