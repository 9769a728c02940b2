/*
 * Hosts four child screens in one TabHost inside an ActivityGroup and drives a custom tab bar
 * built from four text views. Tab clicks go through onClick to setCurrentTab, which switches the
 * hosted screen, records it in mCurrentTab and swaps every tab icon. The trade tab and push-driven
 * launches may need a login first; the login listener callbacks post result codes to
 * mainTabHandler, which hides the progress dialog and picks the tab to show. Each incoming intent
 * is read by getParamFromIntentAndJump, which may set needLoginAndJumpToIndexPage; initView or
 * onNewIntent then act on that flag. Back needs two presses to close the whole group.
 */
package com.telnenor.aladdin.app;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.telnenor.aladdin.app.common.Controller;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.common.MGBHandler;
import com.telnenor.aladdin.app.common.ui.CommonBaseSafeDialog;
import com.telnenor.aladdin.app.interfaces.LoginFinishedListener;
import com.telnenor.aladdin.app.interfaces.MGBHandlerListener;
import com.telnenor.aladdin.app.model.RunTimeAccount;
import com.telnenor.aladdin.app.push.PushExtsInfo;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.discovery.DiscoveryActivity;
import com.telnenor.aladdin.me.MeActivity;
import com.telnenor.aladdin.notification.ResidentNotificationModule;
import com.telnenor.aladdin.task.TaskActivity;
import com.telnenor.aladdin.trade.TradeActivity;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

public class MainTabActivity extends ActivityGroup implements View.OnClickListener {
    /**
     * The codes 0, 1 and -1 come from the trade-tab login. Success opens the trade tab, while
     * cancel or failure returns to mPreTab.
     */
    public static final int LOGIN_SUCCESS = 0;     // 从tab点击的登陆成功
    public static final int LOGIN_CANCEL = 1;      // 从tab点击的登陆取消
    public static final int LOGIN_FAIL = -1;       // 从tab点击的登陆失败
    /**
     * The codes -3, -2 and 2 come from a push-started login. All three land on the task tab, and
     * only failure also shows a toast.
     */
    public static final int LOGIN_FAIL_TO_INDEX_PAGE = -3;       // push跳转的首页登录失败
    public static final int LOGIN_CANCEL_TO_INDEX_PAGE = -2;       // push跳转的首页登录取消
    public static final int LOGIN_SUCCESS_TO_INDEX_PAGE = 2;       // push跳转的首页登录成功
    /**
     * Each tag is used as the TabHost spec tag, as the indicator text and as the key for
     * getLocalActivityManager().getActivity in closeActivityGroup.
     */
    public static final String TAB_TASK = "tabTask";
    public static final String TAB_TRADE = "tabTrade";
    public static final String TAB_FIND = "tabFind";
    public static final String TAB_ME = "tabMe";

    private TabHost tabHost;
    private TextView tabMeTv;
    private TextView tabTradeTv;
    private TextView tabFindTv;
    private TextView tabTaskTv;

    public String pageName;

    /**
     * Every setCurrentTab call updates mCurrentTab. mPreTab is copied from it just before a
     * trade-tab login, so a failed or cancelled login can go back.
     */
    private String mCurrentTab;
    private String mPreTab;
    /**
     * The first back press sets this flag, and any touch clears it.
     */
    private boolean mIsExit = false;
    private Context mContext;
    private CommonBaseSafeDialog progressDialog;
    /**
     * Only getParamFromIntentAndJump sets this flag, and pushLogin clears it.
     */
    private boolean needLoginAndJumpToIndexPage = false;// 根据push推送链接是否需要 登陆&跳到索引首页

    /**
     * Turns login callbacks into tab changes using msg.what. Codes not listed in the switch are
     * ignored.
     */
    private MGBHandler<MainTabActivity> mainTabHandler = new MGBHandler<MainTabActivity>(
            MainTabActivity.this, new MGBHandlerListener() {

                @Override
                public void handleMessage(Message msg) {

                    switch (msg.what) {
                        case LOGIN_SUCCESS:
                            dismissProgress();
                            setCurrentTab(TAB_TRADE);
                            break;
                        case LOGIN_FAIL:
                            dismissProgress();
                            AppUtils.showToast(mContext, getString(R.string.login_fail), Toast.LENGTH_SHORT);
                            // For example, a user on the find tab who taps trade and then fails to
                            // log in is returned to the find tab.
                            setCurrentTab(mPreTab);
                            break;
                        case LOGIN_CANCEL:
                            dismissProgress();
                            setCurrentTab(mPreTab);
                            break;
                        // 从push点击处登录并跳转首页
                        case LOGIN_SUCCESS_TO_INDEX_PAGE:
                            dismissProgress();
                            setCurrentTab(TAB_TASK);
                            break;
                        case LOGIN_CANCEL_TO_INDEX_PAGE:
                            dismissProgress();
                            setCurrentTab(TAB_TASK);
                            break;
                        case LOGIN_FAIL_TO_INDEX_PAGE:
                            dismissProgress();
                            setCurrentTab(TAB_TASK);
                            AppUtils.showToast(mContext, getString(R.string.login_fail), Toast.LENGTH_SHORT);

                            break;
                    }
                }
            });


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintab);
        mContext = this;
        try {
            // This must run before initView, because initView reads the flag it may set. An
            // exception here is only printed, so the tab bar is still built.
            getParamFromIntentAndJump(getIntent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();

        // The resident notification is updated after a 3000 ms delay. A logged-out user gets the
        // login variant, and a logged-in user triggers a user-info request.
        if (AladdinApplication.notifyConfig.isShowNotifySwitch()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    //登录前显示默认常驻通知栏
                    if (!RunTimeAccount.getInstance().isLogin()) {
                        ResidentNotificationModule.getInstance().changeToLogin();
                        return;
                    }

                    //登录后显示常驻通知栏
                    showLoginNofity();
                }
            }, 3000);
        }

    }

    @Override
    protected void onDestroy() {

        // Drops queued login-result messages, so setCurrentTab cannot run after the activity is
        // destroyed.
        mainTabHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int keyCode = event.getKeyCode();
        boolean ret = true;
        // Only the down action of back is handled here, and it returns true without passing the
        // event on. Back-up and all other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!mIsExit) {
                mIsExit = true;
                AppUtils.showToast(MainTabActivity.this, getString(R.string.exit_hint), Toast.LENGTH_SHORT);
                TBS.Adv.ctrlClicked("首页", CT.Button, "ExitFirst");
            } else {
                closeActivityGroup();
                TBS.Adv.ctrlClicked("首页", CT.Button, "ExitSecond");
            }
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Any touch resets the exit state, so the two back presses that exit must come with no
        // touch between them.
        mIsExit = false;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onNewIntent(Intent intent) {



        super.onNewIntent(intent);
        getParamFromIntentAndJump(intent);
        // The flag may have just been set by the previous call. Without it, a new intent always
        // shows the task tab.
        if (needLoginAndJumpToIndexPage) {
            pushLogin();
        } else {
            setCurrentTab(TAB_TASK);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tab_task:
                setCurrentTab(TAB_TASK);
                MBGenieApi.sendTrackInfoToJs("330.2");
                TBS.Adv.ctrlClicked("首页", CT.Button, "TabTask");
                break;
            case R.id.tab_find:
                setCurrentTab(TAB_FIND);
                MBGenieApi.sendTrackInfoToJs("330.12");
                TBS.Adv.ctrlClicked("首页", CT.Button, "TabFind");
                break;
            case R.id.tab_report:
                // Opening the trade tab requires a login. A logged-out user sees the progress
                // dialog, and the tab change waits for the handler.
                if (!RunTimeAccount.getInstance().isLogin()) {
                    // The tab in view before the login is saved here, for the fail and cancel
                    // cases.
                    mPreTab = mCurrentTab;
                    showProgress();
                    RunTimeAccount.getInstance().login(new LoginFinishedListener() {

                        @Override
                        public void onLoginFinish() {

                            mainTabHandler.sendMsg(LOGIN_SUCCESS, null);
                        }

                        @Override
                        public void onLoginFail() {

                            mainTabHandler.sendMsg(LOGIN_FAIL, null);
                        }

                        @Override
                        public void onLoginCancel() {

                            mainTabHandler.sendMsg(LOGIN_CANCEL, null);
                        }
                    });
                } else {
                    setCurrentTab(TAB_TRADE);
                }
                // Tracking is sent on every trade-tab tap, whether or not a login was needed.
                MBGenieApi.sendTrackInfoToJs("330.4");
                TBS.Adv.ctrlClicked("首页", CT.Button, "TabTrade");
                break;
            case R.id.tab_me:

                setCurrentTab(TAB_ME);
                MBGenieApi.sendTrackInfoToJs("330.10");
                TBS.Adv.ctrlClicked("首页", CT.Button, "TabMe");
                break;
            default:
                break;
        }

    }

    private void initView() {

        tabHost = (TabHost) findViewById(R.id.host);

        // Tabs whose content is an Intent need the host to be set up with the local activity
        // manager.
        tabHost.setup(getLocalActivityManager());
        tabHost.addTab(tabHost.newTabSpec(TAB_TASK).setIndicator(TAB_TASK).setContent(new Intent(this, TaskActivity.class)));
        tabHost.addTab(tabHost.newTabSpec(TAB_TRADE).setIndicator(TAB_TRADE).setContent(new Intent(this, TradeActivity.class)));
        tabHost.addTab(tabHost.newTabSpec(TAB_FIND).setIndicator(TAB_FIND).setContent(new Intent(this, DiscoveryActivity.class)));
        tabHost.addTab(tabHost.newTabSpec(TAB_ME).setIndicator(TAB_ME).setContent(new Intent(this, MeActivity.class)));

        tabTaskTv = (TextView) findViewById(R.id.tab_task);
        // The trade tab's view id is tab_report. onClick checks that same id.
        tabTradeTv = (TextView) findViewById(R.id.tab_report);
        tabFindTv = (TextView) findViewById(R.id.tab_find);
        tabMeTv = (TextView) findViewById(R.id.tab_me);


        tabTaskTv.setOnClickListener(this);
        tabTradeTv.setOnClickListener(this);
        tabFindTv.setOnClickListener(this);
        tabMeTv.setOnClickListener(this);

        progressDialog = new CommonBaseSafeDialog(this, R.style.MyDialogStyle);
        progressDialog.setContentView(R.layout.progress);
        progressDialog.setCancelable(true);
        // Same branch as onNewIntent: a pending push login takes the place of the default task
        // tab.
        if (needLoginAndJumpToIndexPage) {
            pushLogin();
        } else {
            setCurrentTab(TAB_TASK);
        }
    }

    private void setCurrentTab(String tabTag) {

        // A tag outside the four constants still updates mCurrentTab but leaves every icon
        // unchanged.
        tabHost.setCurrentTabByTag(tabTag);
        mCurrentTab = tabTag;
        // Each branch marks exactly one tab as selected and sets the other three to normal.
        if (tabTag.equals(TAB_TASK)) {
            setTabImg(tabTaskTv, R.drawable.tab_task_selected);
            setTabImg(tabTradeTv, R.drawable.tab_trade_normal);
            setTabImg(tabFindTv, R.drawable.tab_find_normal);
            setTabImg(tabMeTv, R.drawable.tab_me_normal);
        } else if (tabTag.equals(TAB_TRADE)) {
            setTabImg(tabTaskTv, R.drawable.tab_task_normal);
            setTabImg(tabTradeTv, R.drawable.tab_trade_selected);
            setTabImg(tabFindTv, R.drawable.tab_find_normal);
            setTabImg(tabMeTv, R.drawable.tab_me_normal);
        } else if (tabTag.equals(TAB_FIND)) {
            setTabImg(tabTaskTv, R.drawable.tab_task_normal);
            setTabImg(tabTradeTv, R.drawable.tab_trade_normal);
            setTabImg(tabFindTv, R.drawable.tab_find_selected);
            setTabImg(tabMeTv, R.drawable.tab_me_normal);
        } else if (tabTag.equals(TAB_ME)) {
            setTabImg(tabTaskTv, R.drawable.tab_task_normal);
            setTabImg(tabTradeTv, R.drawable.tab_trade_normal);
            setTabImg(tabFindTv, R.drawable.tab_find_normal);
            setTabImg(tabMeTv, R.drawable.tab_me_selected);
        }
    }

    @SuppressWarnings("deprecation")
    private void setTabImg(TextView tab, int drawable) {

        Drawable d = mContext.getResources().getDrawable(drawable);
        // setCompoundDrawables draws nothing unless bounds are set. The minimum size is used, and
        // the image goes above the text.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        tab.setCompoundDrawables(null, d, null, null);
    }

    private void closeActivityGroup() {

        // After finish, each child screen is closed in turn. getActivity returns null for a tab
        // that was never started, hence the null checks.
        finish();

        // The cast assumes every hosted child extends BaseActivity.
        BaseActivity task = (BaseActivity) getLocalActivityManager().getActivity(TAB_TASK);
        if (task != null) {
            task.closeActivity();
        }

        BaseActivity trade = (BaseActivity) getLocalActivityManager().getActivity(TAB_TRADE);
        if (trade != null) {
            trade.closeActivity();
        }

        BaseActivity find = (BaseActivity) getLocalActivityManager().getActivity(TAB_FIND);
        if (find != null) {
            find.closeActivity();
        }

        BaseActivity me = (BaseActivity) getLocalActivityManager().getActivity(TAB_ME);
        if (me != null) {
            me.closeActivity();
        }

    }

    private void showProgress() {

        // The isShowing checks let show and dismiss be called repeatedly without effect.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgress() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showLoginNofity() {

        //开始更新登录后常驻通知栏数据
        RunTimeAccount.getInstance().requestUserInfo();
    }

    private void getParamFromIntentAndJump(Intent intent) {

        if (null != intent) {
            Bundle extras = intent.getExtras();
            if (null != extras) {
                // The push payload is read from the serializable extra with the key
                // "PushExtsInfo".
                PushExtsInfo info = (PushExtsInfo) extras.getSerializable("PushExtsInfo");
                if (null != info) {
                    // Both recognised fragments return at once, which skips the URL check below.
                    if ("loginAndToIndexPage".equals(info.fragment)) {
                        needLoginAndJumpToIndexPage = true;
                        return;
                    } else if ("ToIndexPage".equals(info.fragment)) {
                        TBS.Adv.ctrlClicked("通知栏", CT.Button, "toIndexPage");
                        return;
                    }
                }

                //从push中提取参数，跳转到指定页面
                Uri data = intent.getData();
                String loadurl = data != null ? data.toString() : null;
                // A URL is opened in the web page only if it contains "#" and no "page=". For
                // example, "a#b" opens, but "a#b?page=1" does not. After opening it, this activity
                // finishes. This check only runs when the intent has extras.
                if (!TextUtils.isEmpty(loadurl) && loadurl.contains("#") && !loadurl.contains("page=")) {
                    Controller.toCommonWebPage(this, "", MBGenieApi.getRefactorUrl(loadurl));
                    finish();
                }

            }
        }
    }

    private void pushLogin() {

        // The flag is cleared before the login starts, so later intents without the marker follow
        // the normal task-tab path.
        needLoginAndJumpToIndexPage = false;//从push继续登录结束后，初始化为false 为何走正常首页登录流程
        // A user who is already logged in goes straight to the task tab with no dialog.
        if (!RunTimeAccount.getInstance().isLogin()) {
            showProgress();
            RunTimeAccount.getInstance().login(new LoginFinishedListener() {
                @Override
                public void onLoginFinish() {

                    mainTabHandler.sendMsg(LOGIN_SUCCESS_TO_INDEX_PAGE, null);
                }

                @Override
                public void onLoginFail() {

                    mainTabHandler.sendMsg(LOGIN_FAIL_TO_INDEX_PAGE, null);
                }

                @Override
                public void onLoginCancel() {

                    mainTabHandler.sendMsg(LOGIN_CANCEL_TO_INDEX_PAGE, null);
                }
            });
        } else {
            setCurrentTab(TAB_TASK);
        }
    }

}
