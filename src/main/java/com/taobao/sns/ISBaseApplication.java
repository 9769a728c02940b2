/*
 * Drives application startup. onCreate runs steps needed in every process. These are environment
 * selection, SDK setup, the JS bridge, activity lifecycle tracking and the resident notification.
 * It calls initForUIApp only when the process name equals the package name. That main-process path
 * sets up request caching, image loaders, login broadcasts and user state, starts a login attempt,
 * and runs further setup on SimpleExecutor. The process name is also used to give each secondary
 * process its own database files through openOrCreateDatabase.
 */
package com.taobao.sns;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.ali.user.mobile.login.LoginType;
import com.ali.user.mobile.login.biz.LoginBusiness;
import com.ali.user.mobile.login.param.LoginParam;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.taobao.etao.app.base.R;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.phenix.compat.NonCatalogDiskCacheSupplier;
import com.taobao.phenix.compat.mtop.MtopHttpLoader;
import com.taobao.phenix.intf.Phenix;
import com.taobao.prometheus.SdkInit;
import com.taobao.sns.activity.ISActivityLifeCycle;
import com.taobao.sns.app.launch.shortcut.ShortCutUtil;
import com.taobao.sns.app.login.MonkeyFragmentActivity;
import com.taobao.sns.app.login.MonkeyLoginResultFilter;
import com.taobao.sns.app.message.dao.MessageDataModel;
import com.taobao.sns.app.residentnotification.ResidentNotificationController;
import com.taobao.sns.app.setting.SettingDataModel;
import com.taobao.sns.configCenter.ConfigCenter;
import com.taobao.sns.configCenter.TimeUtil;
import com.taobao.sns.init.EtaoAppInitAction;
import com.taobao.sns.init.InitDataModel;
import com.taobao.sns.init.LoginInitAction;
import com.taobao.sns.init.login.AppLoginActionListener;
import com.taobao.sns.init.login.LoginSuccess;
import com.taobao.sns.init.login.SignOutAction;
import com.taobao.sns.monitor.MonitorProcedure;
import com.taobao.sns.monitor.TargetMonitor.TrafficTrace;
import com.taobao.sns.request.ISRequestProxy;
import com.taobao.sns.user.UserDataModel;
import com.taobao.sns.util.ConfigDataModel;
import com.taobao.sns.util.Env;
import com.taobao.sns.views.EtaoDraweeView;
import com.taobao.sns.views.text.ISIconFontTextView;
import com.taobao.sns.web.jsbridge.ISJsBridge;

import in.srain.cube.Cube;
import in.srain.cube.concurrent.SimpleExecutor;
import in.srain.cube.request.RequestCacheManager;
import in.srain.cube.request.RequestManager;

import mtopsdk.mtop.domain.EnvModeEnum;

public class ISBaseApplication extends MultiDexApplication {
    public static Application context;
    private static String sProcessName;

    public static String getProcessName() {
        // Lookup failures are swallowed and leave the field empty, so later calls retry; until one
        // succeeds this returns null.
        if (TextUtils.isEmpty(sProcessName)) {
            try {
                sProcessName = ConfigDataModel.getProcessName(context, android.os.Process.myPid());
            } catch (Exception ex) {
            }
        }
        return sProcessName;
    }

    @Override
    public void onCreate() {
        // Records the start time before super.onCreate, so the startup measurement covers the
        // whole of onCreate.
        MonitorProcedure.TimeMonPro.startUp(System.currentTimeMillis(), true);
        super.onCreate();
        try {
            // Loads AsyncTask's class on the main thread, so its static setup happens there before
            // any background thread first uses it.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }
        // Assigned before the init calls below; TrafficTrace.init(context) reads this field.
        context = this;
        EtaoAppInitAction.init(this);
        Env.setEnv(getString(R.string.is_env));

        String ttid = ConfigDataModel.getInstance().getTtid();
        // Test mode is the fallback for any environment that is neither pre nor prod, daily
        // included.
        EnvModeEnum modeEnum = EnvModeEnum.TEST;
        if (Env.isPre()) {
            modeEnum = EnvModeEnum.PREPARE;
        } else if (Env.isProd()) {
            modeEnum = EnvModeEnum.ONLINE;
        }
        SdkInit.init(this, ttid, modeEnum, R.drawable.ic_launcher);
        TrafficTrace.init(context);
        TimeUtil.getInstance().init();
        ISJsBridge.register();
        String processName = getProcessName();
        // Secondary processes, whose names look like package:suffix, skip the UI setup. So does a
        // failed name lookup, because equals(null) is false.
        if (ConfigDataModel.getInstance().getPackageInfo().packageName.equals(processName)) {
            initForUIApp();
        }
        // Registered in every process, after the main-process check.
        registerActivityLifecycleCallbacks(new ISActivityLifeCycle(this));

        //自运营常驻通知栏
        ResidentNotificationController.getInstance().showIfNeed();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        MonitorProcedure.MemoryMonPro.memory(level, "ontrimMemory", "");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // onLowMemory has no level argument, so a fixed 1 is reported.
        MonitorProcedure.MemoryMonPro.memory(1L, "onlowMemory", "");
    }

    private void initForUIApp() {
        initCube();
        initFresco();
        initPhenixForCart();
        registerLoginBroadcast();
        // The user model gets its login, success and sign-out handlers before login broadcasts can
        // be acted on, and before tryToLogin below.
        UserDataModel.getInstance().init(this, new AppLoginActionListener(), new LoginSuccess(), new SignOutAction());
        ConfigCenter.getInstance().init(this);
        LoginInitAction.getInstance().initAction();
        ISRequestProxy.getInstance().initiate(this);

        //尝试登录
        UserDataModel.getInstance().tryToLogin(new Runnable() {
            @Override
            public void run() {
                // initAfterLogin is moved to SimpleExecutor, so settings loading runs off
                // whichever thread delivers the login callback.
                SimpleExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        initAfterLogin();
                    }
                });
            }
        });
        // Icon fonts, init data and the shortcut load in the background, possibly at the same time
        // as the login attempt above.
        SimpleExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                initAsync();
                ShortCutUtil.createShortCut();
            }
        });

        // Does anything only when Env.isMoney() is true; otherwise returns at once.
        monekyTest();
    }

    /**
     * 注册登录广播
     */
    private void registerLoginBroadcast() {
        getApplicationContext().registerReceiver(MessageDataModel.sUnreadBroadcastReceiver, new IntentFilter("message_unread"));

        BroadcastReceiver receiver = UserDataModel.getInstance().getLoginBroadcastReceiver();
        LoginBroadcastHelper.registerLoginReceiver(this, receiver);
    }

    private void initAsync() {
        ISIconFontTextView.initIconFont(this);
        InitDataModel.getInstance().initiate(this);
    }

    private void initAfterLogin() {
        SettingDataModel.getInstance().initiate(this);
    }

    private void initCube() {
        Cube.onCreate(this);
        String cacheDir;
        // Each environment gets its own request cache directory, so cached responses never mix
        // between environments. Both size arguments below are 10 * 1024 = 10240.
        if (Env.isDaily()) {
            cacheDir = "/request-daily";
        } else if (Env.isPre()) {
            cacheDir = "/request-pre";
        } else {
            cacheDir = "/request-prod";
        }
        RequestCacheManager.init(this, cacheDir, 10 * 1024, 10 * 1024);
        RequestManager.getInstance().setRequestProxyFactory(ISRequestProxy.getInstance());
    }

    private void initFresco() {
        try {
            // If the custom drawee setup throws, Fresco falls back to its default initialization,
            // so images still load.
            EtaoDraweeView.init(context);
        } catch (Exception e) {
            e.printStackTrace();
            Fresco.initialize(context);
        }
    }

    private void initPhenixForCart() {
        Phenix.instance().with(this);
        Phenix.instance().diskCacheBuilder().with(new NonCatalogDiskCacheSupplier()).maxSize(51, 5 * 1024 * 1024);
        Phenix.instance().httpLoaderBuilder().with(new MtopHttpLoader(this));
    }

    private void monekyTest() {
        if (Env.isMoney()) {
            try {
                // Logs in with an account and password read from string resources. Any exception
                // is ignored, so startup continues either way.
                LoginBusiness mLoginBusiness = new LoginBusiness(new MonkeyFragmentActivity(), new MonkeyLoginResultFilter());

                LoginParam mLoginParam = new LoginParam();
                mLoginParam.loginAccount = context.getString(R.string.monkey_accout);
                mLoginParam.loginPassword = context.getString(R.string.monkey_passwd);
                mLoginParam.loginType = LoginType.TAOBAO_ACCOUNT.getType();
                mLoginBusiness.login(mLoginParam);
            } catch (Exception ex) {

            }
        }
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        String processName = getProcessName();
        if (!TextUtils.isEmpty(processName)) {
            // Only a colon after the first character counts. For example, process pkg:push with
            // name msg.db opens push_msg.db, while the main process keeps msg.db.
            int pointIndex = processName.indexOf(':');
            if (pointIndex > 0) {
                String subfix = processName.substring(processName.indexOf(':') + 1);
                name = subfix + "_" + name;
                return hookDatabase(name, mode, factory);
            }
        }
        return hookDatabase(name, mode, factory);
    }

    public SQLiteDatabase hookDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        SQLiteDatabase db = null;
        // Before Honeycomb, a SQLiteException leads to deleting the database file and one retry.
        // The result is null if the delete fails or the retry throws.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            try {
                db = super.openOrCreateDatabase(name, mode, factory);
            } catch (SQLiteException ex) {
                boolean delete = deleteDatabase(name);
                if (delete) {
                    try {
                        db = super.openOrCreateDatabase(name, mode, factory);
                    } catch (Exception ex2) {

                    } catch (Throwable e) {

                    }
                }
            }
        } else {
            // On Honeycomb and later any failure is swallowed and null is returned, so callers of
            // openOrCreateDatabase must handle null.
            try {
                db = super.openOrCreateDatabase(name, mode, factory);
            } catch (Exception e) {

            } catch (Throwable e) {

            }
        }
        return db;
    }
}
