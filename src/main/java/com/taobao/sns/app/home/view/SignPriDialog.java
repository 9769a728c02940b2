/*
 * Builds a dialog that can't be cancelled, showing a title, a message and one or two buttons from
 * a SignPriResult. Each button has an action string. "back" dismisses the dialog and, if the
 * current activity is an ISWebViewActivity, triggers its back handling. "close" only dismisses.
 * Any other value dismisses and routes to that value as a page. doShow does nothing when there is
 * no current activity or when it is a CallUpActivity.
 */
package com.taobao.sns.app.home.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.activity.CallUpActivity;
import com.taobao.sns.activity.ISWebViewActivity;
import com.taobao.sns.activity.SignPriDataModel;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.views.dialog.ISDialog;

public class SignPriDialog extends ISDialog implements View.OnClickListener {

    /**
     * These are the action values in dismissWithUrl that are handled instead of being routed as a
     * page.
     */
    private static String DIALOG_BACK = "back";
    private static String DAILOG_CLOSE = "close";
    TextView mTitleView;
    TextView mFirst;
    TextView mSecond;
    TextView mContentView;
    View mBottomindIndicator;
    private String firstUrl;
    private String secondUrl;

    public SignPriDialog(Context context, SignPriDataModel.SignPriResult result) {
        super(context, R.style.ShareDialogStyle);
        initView(result);
    }

    public static void doShow(SignPriDataModel.SignPriResult result) {
        Activity currentActivity = PageRouter.getInstance().getCurrentActivity();
        if (currentActivity != null && !currentActivity.getClass().equals(CallUpActivity.class)) {
            SignPriDialog dialog = new SignPriDialog(currentActivity, result);
            dialog.show();
        }


    }

    private void initView(SignPriDataModel.SignPriResult result) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sign_privilege, null);
        mTitleView = (TextView) view.findViewById(R.id.dialog_privilege_title_text);
        mFirst = (TextView) view.findViewById(R.id.dialog_butten_first);
        mSecond = (TextView) view.findViewById(R.id.dialog_butten_second);
        mBottomindIndicator = view.findViewById(R.id.sign_dialog_bottom_indicator);
        mContentView = (TextView) view.findViewById(R.id.dialog_privilege_content_text);
        setContentView(view);
        // Back presses and outside taps can't close the dialog, so only the buttons dismiss it.
        setCancelable(false);
        firstUrl = result.firstUrl;
        secondUrl = result.secondUrl;

        // With no second-button text, only the first button shows, in the main color, and the
        // divider indicator is hidden. Otherwise both buttons and the indicator show, and the
        // first button takes the lighter text color.
        if (TextUtils.isEmpty(result.secondButton)) {
            mFirst.setVisibility(View.VISIBLE);
            mSecond.setVisibility(View.GONE);
            mBottomindIndicator.setVisibility(View.GONE);
            mFirst.setText(result.firstButton);
            mFirst.setTextColor(getContext().getResources().getColor(R.color.is_main));
        } else {
            mFirst.setVisibility(View.VISIBLE);
            mSecond.setVisibility(View.VISIBLE);
            mBottomindIndicator.setVisibility(View.VISIBLE);
            mSecond.setText(result.secondButton);
            mFirst.setText(result.firstButton);
            mFirst.setTextColor(getContext().getResources().getColor(R.color.is_text_light_more));

        }
        mTitleView.setText(result.title);
        mContentView.setText(result.message);
        mSecond.setOnClickListener(this);
        mFirst.setOnClickListener(this);
    }


    private void dismissWithUrl(String url) {
        if (TextUtils.equals(url, DIALOG_BACK)) {
            this.dismiss();
            // The current activity is looked up after dismissing. Only an ISWebViewActivity gets
            // processBackPressed; for any other activity, "back" just closes the dialog.
            Activity currentActivity = PageRouter.getInstance().getCurrentActivity();
            if (currentActivity != null && TextUtils.equals(url, DIALOG_BACK)) {
                if (currentActivity instanceof ISWebViewActivity) {
                    ((ISWebViewActivity) currentActivity).processBackPressed();
                }
            }
        }else if(TextUtils.equals(url,DAILOG_CLOSE)){
            this.dismiss();
        } else {
            this.dismiss();
            // Any value other than "back" or "close" is handed to the router as a page target.
            PageRouter.getInstance().gotoPage(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mSecond) {
            // The button's action runs first, and then its text is logged to the matching tracking
            // call.
            dismissWithUrl(secondUrl);
            AutoUserTrack.PopupPage.triggerPrivilegeSecond(""+mSecond.getText());
        } else if (v == mFirst) {
            dismissWithUrl(firstUrl);
            AutoUserTrack.PopupPage.triggerPrivilegeFirst(""+mFirst.getText());
        }

    }
}
