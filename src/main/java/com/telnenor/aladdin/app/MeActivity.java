/*
 * Shows the user's profile page from the shared RunTimeAccount singleton. When it reports a login,
 * the page fills in nickname, level, points and avatar and offers logout; otherwise it shows only
 * the login entry. Login and logout finish through listener callbacks that send numbered messages
 * to the handler, which then updates the progress indicator and the views; onResume also re-reads
 * the state. Most menu handlers start login instead of navigating while logged out, and every
 * public handler reports a tracking code whether or not it navigated.
 */
package com.telnenor.aladdin.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telnenor.aladdin.app.common.Controller;
import com.telnenor.aladdin.app.common.MGBHandler;
import com.telnenor.aladdin.app.interfaces.LoginFinishedListener;
import com.telnenor.aladdin.app.interfaces.LogoutFinishedListener;
import com.telnenor.aladdin.app.interfaces.MGBHandlerListener;
import com.telnenor.aladdin.app.model.RunTimeAccount;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.app.utils.ImageLoaderUtil;
import com.telnenor.aladdin.app.view.roundImageView.RoundedImageView;
import com.telnenor.aladdin.genie.network.MBGenieApi;

// 个人中心
public class MeActivity extends BaseActivity {
    /**
     * Message codes are 0 for login finished, 1 for login cancelled, HANDLER_LOGOUT for logout
     * finished and -1 for login failed. Codes 0, 1 and -1 close the progress that toLogin shows;
     * the logout code does not, because toLogout shows none.
     */
    private MGBHandler<MeActivity> handler = new MGBHandler<MeActivity>(this, new MGBHandlerListener() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismissProgress();
                    refreshUserState();
                    break;
                case 1:
                    dismissProgress();
                    break;
                case HANDLER_LOGOUT:
                    refreshUserState();
                    break;
                case -1:
                    dismissProgress();
                    AppUtils.showToast(mContext, getString(R.string.login_fail), Toast.LENGTH_SHORT);
                    break;

                default:
                    break;
            }
        }
    });
    /**
     * Declared after the handler but still usable in its switch, because it is a compile-time
     * constant.
     */
    private static final int HANDLER_LOGOUT = 2;
    private Context mContext;
    private ViewGroup meUserInfo;
    private TextView meLogin;
    private RoundedImageView meUserAvatar;
    private TextView meUsername;
    private TextView meUserLevel;
    private TextView meUserScore;
    private Button meLogout;

    private void initViews() {
        setTitleBar();
        meUserInfo = (ViewGroup) findViewById(R.id.me_user_info);
        meLogin = (TextView) findViewById(R.id.me_login);
        meUserAvatar = (RoundedImageView) findViewById(R.id.me_user_avatar);
        meUsername = (TextView) findViewById(R.id.me_username);
        meUserLevel = (TextView) findViewById(R.id.me_user_level);
        meUserScore = (TextView) findViewById(R.id.me_user_score);
        meLogout = (Button) findViewById(R.id.me_logout);
    }

    /**
     * Reads everything from the singleton each time, so calling it on resume and after login or
     * logout messages keeps the views matched to the current state. The level is shown with a
     * prefix, so level 3 appears as "Lv 3"; R.drawable.head is passed for both image arguments of
     * the loader.
     */
    private void refreshUserState() {
        if (RunTimeAccount.getInstance().isLogin()) {
            meUserInfo.setVisibility(View.VISIBLE);
            meLogout.setVisibility(View.VISIBLE);
            meLogin.setVisibility(View.GONE);
            meUsername.setText(RunTimeAccount.getInstance().getUserInfo().getUserNickName());
            meUserLevel.setText("Lv " + RunTimeAccount.getInstance().getUserInfo().getUserLevel());
            meUserScore.setText(String.valueOf(RunTimeAccount.getInstance().getUserInfo().getCurrentPoint()));
            ImageLoaderUtil.displayImage(RunTimeAccount.getInstance().getUserInfo().getUserheadUrl(), meUserAvatar, R.drawable.head, R.drawable.head, null);

        } else {
            meUserInfo.setVisibility(View.GONE);
            meLogout.setVisibility(View.GONE);
            meLogin.setVisibility(View.VISIBLE);
        }
    }

    private void setTitleBar(){
        ((TextView)findViewById(R.id.title_tv)).setText(getString(R.string.title_me));
    }

    /**
     * Shows progress before starting login. Each of the three outcomes becomes a handler message
     * rather than touching views from inside the callback.
     */
    private void toLogin() {
        showProgress();
        RunTimeAccount.getInstance().login(new LoginFinishedListener() {
            @Override
            public void onLoginCancel() {
                handler.sendMsg(1, null);
            }

            @Override
            public void onLoginFail() {
                handler.sendMsg(-1, null);
            }

            @Override
            public void onLoginFinish() {
                handler.sendMsg(0, null);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.me);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages so that a login or logout result arriving after destruction does
        // not update this activity's views.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Refreshing on every resume picks up a login or logout made while another screen was in
        // front.
        refreshUserState();
        super.onResume();
    }

    /**
     * 兑换记录
     */
    public void toExchangeRecord(View view) {
        // Logged-out users get the login flow instead. After a successful login they are not taken
        // on to the records; only the views refresh.
        if (!RunTimeAccount.getInstance().isLogin()) {
            toLogin();
        } else {
            startActivity(new Intent(this, ExchangeRecordsActivity.class));
        }
        // Sent in both branches, so it counts taps rather than successful navigation.
        MBGenieApi.sendTrackInfoToJs("400.1");
    }

    /**
     * 任务集
     */
    public void toTaskSet(View view) {
        if (!RunTimeAccount.getInstance().isLogin()) {
            toLogin();
        } else {
        	// This handler differs from the favourite, level and feedback handlers only in its
        	// title and string key.
        	Controller.toAladdinWebPage(this, getString(R.string.me_task_set), "subscription");
        }
        MBGenieApi.sendTrackInfoToJs("330.6");
    }

    /**
     * 收藏
     */
    public void toFavorate(View view) {
        if (!RunTimeAccount.getInstance().isLogin()) {
            toLogin();
        } else {
        	Controller.toAladdinWebPage(this, getString(R.string.me_favorate), "shopFavourite");
        }
        MBGenieApi.sendTrackInfoToJs("330.5");
    }

    /**
     * 登录
     */
    public void toLogin(View view) {
        toLogin();
        MBGenieApi.sendTrackInfoToJs("310.1");
    }

    /**
     * 注销
     */
    public void toLogout(View view) {
        // Unlike login, no progress is shown here; the view refresh waits for the logout
        // callback's message.
        RunTimeAccount.getInstance().logout(new LogoutFinishedListener() {
            @Override
            public void onLogoutFinish() {
                handler.sendMsg(HANDLER_LOGOUT, null);
            }
        });
        MBGenieApi.sendTrackInfoToJs("330.1");
    }

    /**
     * 等级规则
     */
    public void toRule(View view) {
    	// Opens without a login check and loads the rule address after passing it through
    	// MBGenieApi.getRefactorUrl.
    	Controller.toCommonWebPage(this, getString(R.string.me_rule), MBGenieApi.getRefactorUrl(MBGenieApi.ruleUrlString()));
        MBGenieApi.sendTrackInfoToJs("330.8");
    }

    /**
     * 我的等级
     */
    public void toUserPage(View view) {
        if (!RunTimeAccount.getInstance().isLogin()) {
            toLogin();
        } else {
        	Controller.toAladdinWebPage(this, getString(R.string.me_level), "level");
        }
        MBGenieApi.sendTrackInfoToJs("330.7");
    }

    /**
     * 意见反馈
     */
    public void toFeedback(View view) {
        if (!RunTimeAccount.getInstance().isLogin()) {
            toLogin();
        } else {
           Controller.toAladdinWebPage(this, getString(R.string.me_feedback), "feedback");
        }
        MBGenieApi.sendTrackInfoToJs("330.9");
    }
}
