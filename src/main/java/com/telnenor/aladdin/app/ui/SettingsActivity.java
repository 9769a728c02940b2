/*
 * Shows the settings screen: picture and resident-notification switches change locally at once,
 * while the two message-subscription switches send a server request and change only when it
 * reports success. Each switch ImageView stores the drawable id it shows as its tag, and
 * toSwitchNotify reads that tag to learn the current state before flipping it. Login state is read
 * from AccountManager on every resume. Logged out, both subscription switches and
 * SubscribeTempConfig are reset to off; logged in, the current flags are fetched from the server.
 * Clicking a subscription switch while logged out starts login, and the login callbacks close the
 * progress that toLogin opened.
 */
package com.telnenor.aladdin.app.ui;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.aladdin.app.MGBWidgetProvider;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.interfaces.LogoutFinishedListener;
import com.telnenor.aladdin.app.localconfig.SubscribeTempConfig;
import com.telnenor.aladdin.app.manager.AccountManager;
import com.telnenor.aladdin.app.manager.DataCleanManager;
import com.telnenor.aladdin.app.manager.ResidentNotificationManager;
import com.telnenor.aladdin.app.manager.SettingsManager;
import com.telnenor.aladdin.app.network.mtoptask.MTopCallback;
import com.telnenor.aladdin.app.network.mtoptask.MTopError;
import com.telnenor.aladdin.app.network.mtoptask.MTopTask;
import com.telnenor.aladdin.app.network.request.MsgGetSubStatusRequest;
import com.telnenor.aladdin.app.network.request.MsgSubscribeRequest;
import com.telnenor.aladdin.app.network.request.MsgUnSubscribeRequest;
import com.telnenor.aladdin.app.update.Update;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.app.utils.ToastUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;


public class SettingsActivity extends LoginBaseActivity {

    /**
     * Values of the subscription flags in the status reply; any value other than
     * MSG_STATUS_NOT_SUB is drawn as subscribed.
     */
    public static final int MSG_STATUS_NOT_SUB = 0;         //未订阅
    public static final int MSG_STATUS_SUB = 1;             //已订阅
    /**
     * Message types sent with subscribe and unsubscribe requests; their callbacks treat
     * REFLUX_TYPE_MSG as the multi-task switch and any other type as the high-score switch.
     */
    public static final int REFLUX_TYPE_MSG = 1;            //多任务提醒
    public static final int HIGH_SCORE_TYPE_MSG = 2;       //高分任务
    private Button meLogout;
    /**
     * Switch views; each carries its current drawable id as its tag, written by
     * setSwitchViewState.
     */
    private ImageView imageConfig;
    private ImageView notifyConfig;
    private ImageView hightTaskConfig;
    private ImageView multiTaskConfig;
    private TextView meAppVersion = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        initViews();
    }
    
    /**
     * 扩展登录回调
     */
	@Override
	public void loginSuccess() {
		 // Closes the progress opened by toLogin, then switches the button text to logout.
		 dismissProgress();
		 refreshLoginState();
	}

	@Override
	public void loginFaild() {
		dismissProgress();
		AppUtils.showToast(this, getString(R.string.login_fail), Toast.LENGTH_SHORT);
	}

	@Override
	public void loginCancel() {
		 // Only the progress is closed; the screen keeps its logged-out state.
		 dismissProgress();
	}

    @Override
    protected void onResume() {
        // Called on each return to the front, so the login button and subscription switches are
        // read again every time the screen is shown.
        refreshLoginState();
        loadSubscribeStatus();

        super.onResume();
    }
    
    @Override
    public String getPageName(){
    	return "设置";
    }

    private void initViews() {
        meLogout = (Button) findViewById(R.id.me_logout);
        imageConfig = (ImageView) findViewById(R.id.wode_switchimage);
        notifyConfig = (ImageView) findViewById(R.id.wode_switchnotify);
        hightTaskConfig = (ImageView) findViewById(R.id.wode_switch_highttask);
        multiTaskConfig = (ImageView) findViewById(R.id.wode_switch_multitask);
        meAppVersion = (TextView) findViewById(R.id.me_app_version);

        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(getString(R.string.title_setting));

        ImageButton backBtn = (ImageButton) findViewById(R.id.title_back);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //初始化开关
        initConfigItems();

        //版本号
        initUpdateCheck();
    }


    private void initUpdateCheck() {
        // Shows the installed versionName with a "V " prefix; if the package lookup fails the
        // label keeps its layout text.
        if (meAppVersion != null) {
            try {
                String versionStr = getPackageManager()
                        .getPackageInfo(getPackageName(), 0).versionName;
                meAppVersion.setText("V " + versionStr);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    private void initConfigItems() {
        // Draws the switches from stored values; the two subscription values are the last cached
        // ones, and loadSubscribeStatus replaces them once onResume runs.
        setSwitchViewState(imageConfig, SettingsManager.getImageConfig().isAutoSwitchPic());
        setSwitchViewState(notifyConfig, SettingsManager.getNotifyConfig().isShowNotifySwitch());
        setSwitchViewState(hightTaskConfig, SubscribeTempConfig.isHightTaskSubscribed());
        setSwitchViewState(multiTaskConfig, SubscribeTempConfig.isMultiTaskSubscribed());

    }


    /**
     * Draws a switch on or off and stores the chosen drawable id as the tag, which toSwitchNotify
     * compares with ic_switch_on to read the state; a null view is ignored.
     */
    private void setSwitchViewState(ImageView view, boolean isCheck) {
        if (view != null) {
            int resIdId = isCheck ? R.drawable.ic_switch_on : R.drawable.ic_switch_off;
            view.setImageResource(resIdId);
            view.setTag(resIdId);
        }
    }


    /**
     * Applies the picture switch locally with no network call: the view is redrawn first, then the
     * stored setting is written.
     */
    private void setImageSwitchChange(boolean check) {
        //开关的点击效果
        setSwitchViewState(imageConfig, check);


        SettingsManager.getImageConfig()//更新localConfig
                .autoSwitchPic = check;

        SettingsManager.getImageConfig()//更新cmdConfig并save
                .setIsAutoSwitchPic(check);
    }


    private void setNofitySwitchChange(boolean check) {
        // Below Honeycomb only a toast is shown; the view, setting and notification stay
        // unchanged, so the next tap sees the same state.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ToastUtil.toast(this, "当前版本操作系统暂不支持该功能～", Toast.LENGTH_SHORT);
        } else {
            //开关的点击效果
            setSwitchViewState(notifyConfig, check);

            //更新设置项	本地操作
            SettingsManager.getNotifyConfig()
                    .showNotify = check;
            //更新souce数据

            SettingsManager.getNotifyConfig().setShowNotify(check);
            //更新通知栏
            if (!check) {
                ResidentNotificationManager.getInstance().cancelNotify();
            } else {
                ResidentNotificationManager.getInstance().switchOnNotificationBar();
            }
        }
    }


    /**
     * Click handler that starts the update check with auto turned off.
     */
    public void toCheckUpdate(View view) {
        Update update = Update.getInstance(this);
        update.setAuto(false);
        update.setRun();
    }

    /**
     * Clears the internal, external and WebView caches on the calling thread, then shows the
     * success toast, closes the progress and logs the click.
     */
    public void toClearCache(View view) {
        showProgress();
         //清除缓存
        DataCleanManager.cleanInternalCache(this);
        DataCleanManager.cleanExternalCache(this);
        DataCleanManager.cleanWebViewCache(this);
    	 
        ToastUtil.toast(this, getString(R.string.setting_clean_success), Toast.LENGTH_LONG);
        dismissProgress();
        TBS.Adv.ctrlClicked(CT.Button, "清除缓存");
    }

    /**
     * Sets the button text to login or logout; when logged out it also draws both subscription
     * switches off.
     */
    private void refreshLoginState() {
        if (!AccountManager.isLogin()) {

            meLogout.setText(R.string.login);

            //自动订阅置为关闭
            multiTaskConfig.setImageResource(R.drawable.ic_switch_off);
            hightTaskConfig.setImageResource(R.drawable.ic_switch_off);

        } else {
            meLogout.setText(R.string.me_logout);
        }
    }

    /**
     * Opens a progress dialog that the login callbacks above close.
     */
    private void toLogin() {
        showProgress();
        super.doLoginAndCallBack();
    }

    public void toSwitchNotify(View v) {
        // The tag holds the drawable id from setSwitchViewState; a view that never had one set has
        // a null tag and counts as off.
        Integer tag = (Integer) v.getTag();
        boolean isChecked = (null != tag) && (tag == R.drawable.ic_switch_on);

        //1.规则配置
        if (v == imageConfig) {
            setImageSwitchChange(!isChecked);
            TBS.Adv.ctrlClicked(CT.Button, isChecked ? "压缩图片关闭" : "压缩图片开启");
        } else if (v == notifyConfig) {
            setNofitySwitchChange(!isChecked);
            TBS.Adv.ctrlClicked(CT.Button, isChecked ? "常驻通知栏关闭" : "常驻通知栏开启");
        } else if (!AccountManager.isLogin()) { //登录
            toLogin();
        } else { // last 自动订阅开关
            // Subscription switches are not redrawn here; subscribe or unSubscribe redraws them
            // only after the server confirms.
            if (v == hightTaskConfig) {
                if (isChecked) {//开启状态 去关闭
                    unSubscribe(HIGH_SCORE_TYPE_MSG);
                } else {//订阅
                    subscribe(HIGH_SCORE_TYPE_MSG);
                }
                TBS.Adv.ctrlClicked(CT.Button, isChecked ? "高分任务订阅关闭" : "高分任务订阅开启");
            } else if (v == multiTaskConfig) {
                if (isChecked) {//开启状态 去关闭
                    unSubscribe(REFLUX_TYPE_MSG);
                } else {//订阅
                    subscribe(REFLUX_TYPE_MSG);
                }
                TBS.Adv.ctrlClicked(CT.Button, isChecked ? "多任务提醒订阅关闭" : "多任务提醒订阅开启");
            }
        }
    }

    public void toLogOutOrIn(View v) {
        // Handler for the login/logout button, choosing by the current login state.
        if (AccountManager.isLogin()) {
        	 
        	 TBS.Adv.ctrlClicked(CT.Button, "toLogOut");
            //更新快捷入口
            AccountManager.logout(new LogoutFinishedListener() {
                @Override
                public void onLogoutFinish() {
                    refreshLoginState();
                    ResidentNotificationManager.update();
                    MGBWidgetProvider.updateWidgetInfo();
                }
            });
        } else {
            toLogin();
           
            TBS.Adv.ctrlClicked(CT.Button, "toLogIn");
        }
    }


    /**
     * 加载订阅状态
     */
    private void loadSubscribeStatus() {
        // Logged out, both subscription switches and the cached flags are reset to off without any
        // request.
        if (!AccountManager.isLogin()) {
            setSwitchViewState(hightTaskConfig, false);
            setSwitchViewState(multiTaskConfig, false);
            SubscribeTempConfig.setHightTaskSubscribed(false);
            SubscribeTempConfig.setMultiTaskSubscribed(false);
        } else {
            // Logged in, the flags are fetched with the SDK pvid from MBGenieApi; the switches
            // change only when the reply arrives.
            MsgGetSubStatusRequest request = new MsgGetSubStatusRequest();

            MBGenieApi genieApi = MBGenieApi.getInstance();
            request.setSdkPvid(genieApi.getSDKPVID());

            MTopTask.startTask(SettingsActivity.this, request, null, new MTopCallback() {
                @Override
                public void onFailed(MTopError mTopError) {
                    // On failure the switches keep what initConfigItems or an earlier reply drew.
                    AppUtils.showToast(SettingsActivity.this, mTopError.getMsg(), Toast.LENGTH_SHORT);
                }

                @Override
                public void onSuccess(Object o) {
                    try {
                        // fastjson getIntValue yields 0 for a missing key, so a missing flag reads
                        // as not subscribed; e.g. highScoreTaskFlag 1 turns the high-score switch
                        // on.
                        int highTaskState = ((JSONObject) o).getIntValue("highScoreTaskFlag");
                        int multiTaskState = ((JSONObject) o).getIntValue("refluxTaskFlag");
                        setSwitchViewState(hightTaskConfig, highTaskState != MSG_STATUS_NOT_SUB);
                        setSwitchViewState(multiTaskConfig, multiTaskState != MSG_STATUS_NOT_SUB);
                        SubscribeTempConfig.setHightTaskSubscribed(highTaskState != MSG_STATUS_NOT_SUB);
                        SubscribeTempConfig.setMultiTaskSubscribed(multiTaskState != MSG_STATUS_NOT_SUB);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 订阅
     *
     * @param msgType
     */
    private void subscribe(final int msgType) {
        // Requests a subscription for msgType; the switch and cache turn on only if the reply's
        // result is true.
        MsgSubscribeRequest request = new MsgSubscribeRequest();

        MBGenieApi genieApi = MBGenieApi.getInstance();
        request.setSdkPvid(genieApi.getSDKPVID());

        request.setMsgType(msgType);                      //订阅

        MTopTask.startTask(SettingsActivity.this, request, null, new MTopCallback() {
            @Override
            public void onFailed(MTopError mTopError) {
                AppUtils.showToast(SettingsActivity.this, mTopError.getMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object o) {
                try {
                    // If result is absent, unboxing the null Boolean throws and the catch shows
                    // the same failure toast as a false result.
                    Boolean success = ((JSONObject) o).getBoolean("result");
                    if (success) {
                        // Example: msgType REFLUX_TYPE_MSG (1) picks multiTaskConfig;
                        // HIGH_SCORE_TYPE_MSG (2), or any other value, picks hightTaskConfig.
                        setSwitchViewState(msgType == REFLUX_TYPE_MSG ? multiTaskConfig : hightTaskConfig, true);
                        if (msgType == REFLUX_TYPE_MSG) {
                            SubscribeTempConfig.setMultiTaskSubscribed(true);
                        } else {
                            SubscribeTempConfig.setHightTaskSubscribed(true);
                        }
                    } else {
                        AppUtils.showToast(SettingsActivity.this, getString(R.string.setting_subscribed_failed), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToast(SettingsActivity.this, getString(R.string.setting_subscribed_failed), Toast.LENGTH_SHORT);
                }

            }
        });
    }

    /**
     * 取订阅
     *
     * @param msgType
     */
    private void unSubscribe(final int msgType) {
        // Mirror of subscribe: turns the chosen switch and cache off only when result is true, and
        // shows the subscribe-failed message on any failure.
        MsgUnSubscribeRequest request = new MsgUnSubscribeRequest();

        MBGenieApi genieApi = MBGenieApi.getInstance();
        request.setSdkPvid(genieApi.getSDKPVID());

        request.setMsgType(msgType);                      //取订阅


        MTopTask.startTask(SettingsActivity.this, request, null, new MTopCallback() {
            @Override
            public void onFailed(MTopError mTopError) {
                // A network failure shows the server message and leaves the switch on.
                AppUtils.showToast(SettingsActivity.this, mTopError.getMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object o) {
                try {
                    Boolean success = ((JSONObject) o).getBoolean("result");
                    if (success) {
                        setSwitchViewState(msgType == REFLUX_TYPE_MSG ? multiTaskConfig : hightTaskConfig, false);
                        if (msgType == REFLUX_TYPE_MSG) {
                            SubscribeTempConfig.setMultiTaskSubscribed(false);
                        } else {
                            SubscribeTempConfig.setHightTaskSubscribed(false);
                        }
                    } else {
                        AppUtils.showToast(SettingsActivity.this, getString(R.string.setting_subscribed_failed), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToast(SettingsActivity.this, getString(R.string.setting_subscribed_failed), Toast.LENGTH_SHORT);
                }
            }
        });

    }

}
