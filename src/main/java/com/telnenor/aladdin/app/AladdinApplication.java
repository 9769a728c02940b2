/*
 * Boots the app process. onCreate stores the static instance, forces online mode and builds the
 * channel id and ttid. It then initialises image loading, the security guard, Mtop, a background
 * server-time request, push, login, hot patching, UT analytics, app monitoring, settings,
 * WindVane, the config centre and the Aladdin API, in that order. Most init methods read the
 * static mode and ttid, so those are set first. Each method maps mode to its SDK's environment in
 * its own way. The class is also its own activity-lifecycle listener: it logs every transition and
 * starts a hot-patch check when the welcome activity is created.
 */
package com.telnenor.aladdin.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.monitor.WVMonitor;
import android.util.Log;

import anetwork.channel.monitor.Monitor;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.framework.cache.TimeStampUtil;
import com.telnenor.aladdin.app.framework.configcenter.data.db.DaoMaster;
import com.telnenor.aladdin.app.framework.configcenter.data.db.DaoSession;
import com.telnenor.aladdin.app.manager.SettingsManager;
import com.telnenor.aladdin.app.manager.TmsConfigManager;
import com.telnenor.aladdin.app.model.Const;
import com.telnenor.aladdin.app.ui.WelcomeActivity;
import com.telnenor.aladdin.app.utils.AliLog;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.statistic.TBS;
import com.taobao.updatecenter.hotpatch.HotPatchManager;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;

import in.srain.cube.diskcache.lru.SimpleDiskLruCache;

import java.util.List;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.xstate.XState;

import org.android.agoo.client.Mode;

public class AladdinApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
	/**
	 * Set at the start of onCreate's try block; getInstance returns null before that.
	 */
	public static AladdinApplication appContext;
	/**
	 * Returned unchanged by getSdkVersion.
	 */
	private String sdkVersion = "1.2.0";
	private boolean isCreated = false;
	/**
	 * onCreate always resets this to MODE_ONLINE, so the daily and prepare branches below run only if that
	 * assignment is changed.
	 */
	private static  int mode = Const.MODE_ONLINE;
	/**
	 * Created and registered in initLogin; kept so onTerminate can unregister the same receiver.
	 */
	private LoginBroadcast loginBroadcast;
	/**
	 * Holds this instance; it is registered at the end of onCreate and unregistered in
	 * onTerminate.
	 */
	private ActivityLifecycleCallbacks mActivityLifecycleCallbacks;

	/**
	 * Read from the ttid string resource and used as the prefix of ttid.
	 */
	private static String channerId;
	private static String ttid;
	private static final String DB_NAME = "aladdin-db";
	/**
	 * Created lazily by getDaoSession and shared by every later caller.
	 */
	private static DaoSession daoSession;
	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the try block, so the field is never null when onTerminate unregisters
		// it.
		mActivityLifecycleCallbacks = this;
		try {
			appContext = this;
			mode=Const.MODE_ONLINE;
			channerId = getResources().getString(R.string.ttid);
			// Must come before any init method below, because they pass ttid to their SDKs.
			ttid = channerId+"@mgb_android_"+ AppUtils.getVersionName(this);
			// Loads AsyncTask on the thread running onCreate, so its static initialisation happens
			// there rather than on whichever thread first uses it.
			Class.forName("android.os.AsyncTask");
			initImageLoader(getApplicationContext());
			SecurityGuardManager.getInitializer().initialize(getApplicationContext());
			//注册到Mtop
			initMtop();
			// Runs on its own thread, so onCreate does not wait for the server time request.
			initServerTime();

			//注册到pushservice
			initAgoo();
			//支持账号登陆
			initLogin();
			initHotpatch();
			initUT();
			initAppMonitor();
			SettingsManager.init(appContext);
			initWindVane();
			initConfigCenter();
			//注册到会员王国
			initAladdin();
			// Registered last. If any earlier step throws, the catch skips this line, and the
			// welcome-activity hot-patch check never runs.
			registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		AliLog.LogD("1onActivityCreated " + activity.getLocalClassName());
		// Every creation of the welcome activity, including a recreation, starts a new thread for
		// the patch check.
		if (activity instanceof WelcomeActivity) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Uses the HotPatchManager set up earlier by initHotpatch in onCreate.
					HotPatchManager.getInstance().startHotPatch();
					HotPatchManager.getInstance().queryNewHotPatch("android_mgb_hotpatch");
				}
			}).start();
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
		AliLog.LogD("1onActivityStarted " + activity.getLocalClassName());
	}

	@Override
	public void onActivityResumed(Activity activity) {
		AliLog.LogD("1onActivityResumed " + activity.getLocalClassName());
	}

	@Override
	public void onActivityPaused(Activity activity) {
		AliLog.LogD("1onActivityPaused " + activity.getLocalClassName());
	}

	@Override
	public void onActivityStopped(Activity activity) {
		AliLog.LogD("1onActivityStopped " + activity.getLocalClassName());
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		AliLog.LogD("1onActivitySaveInstanceState " + activity.getLocalClassName());
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		AliLog.LogD("1onActivityDestroyed " + activity.getLocalClassName());
	}
	/**
	 * Returns true only when a running process whose name equals this package name has foreground
	 * importance. It returns false when the process list is null or no entry matches.
	 */
	private boolean isAppOnForeground()  {
		// Returns a list of application processes that are running on the
		// device

		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(
				Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * When run, it ends the current process at once via its own pid.
	 */
	class DestroyRunable implements Runnable {

		@Override
		public void run() {
			android.os.Process.killProcess(android.os.Process.myPid());
		}

	}

	private void initConfigCenter(){
		// Asks the config manager for a refresh whatever data it already holds.
		TmsConfigManager.forceRefresh();
	}
	
	private void initServerTime(){
		new Thread(new Runnable() {

			@Override
			public void run() {
				
				TimeStampUtil.getInstance().startToRequestServerTime(
						AladdinApplication.getInstance()
								.getApplicationContext());
			}
		}).start();
	}
	
	private void initAgoo(){
		// DAILY maps to TEST, PRE to PREVIEW and ONLINE to TAOBAO. The ONLINE case falls into a
		// default that only breaks, so any other mode leaves the Agoo mode unset.
		switch(mode){
		case Const.MODE_DAILY:
			TaobaoRegister.setAgooMode(getApplicationContext(), Mode.TEST);
			break;
		case Const.MODE_PRE:
			TaobaoRegister.setAgooMode(getApplicationContext(), Mode.PREVIEW);
			break;
		case Const.MODE_ONLINE:
			TaobaoRegister.setAgooMode(getApplicationContext(), Mode.TAOBAO);
		default:break;
		}
		TaobaoRegister.setDebug(getApplicationContext(), true, false);
		// Registers with the online app key in every mode, whereas AppMonitor and UT use
		// Const.getAppKey().
		TaobaoRegister.register(getApplicationContext(), Const.getOnlineAppKey(), ttid,
				0, 1);
	}
	
	private void initAppMonitor(){
		AppMonitor.init(appContext);
		AppMonitor.setRequestAuthInfo(true, Const.getAppKey(), null);
		AppMonitor.setChannel(ttid);
		// SDK logging is turned on only outside online mode.
		if(mode!=Const.MODE_ONLINE){
			AppMonitor.enableLog(true);
		}
	}
	
	private void initHotpatch(){
		// Only supplies version and ttid here; the patch is fetched later, when the welcome
		// activity is created.
		HotPatchManager.getInstance().appendInit(appContext, AppUtils.getVersionName(appContext),
				ttid, null);
	}
	
	private void initUT(){
		if(mode != Const.MODE_ONLINE){
			UTAnalytics.getInstance().turnOnDebug();
		}
		//初始化UT
		UTAnalytics.getInstance().setContext(this);
		UTAnalytics.getInstance().setAppApplicationInstance(this);
		UTAnalytics.getInstance().setChannel(ttid);
		UTAnalytics.getInstance().setRequestAuthentication(new UTSecuritySDKRequestAuthentication(Const.getAppKey()));
		// Automatic page tracking is off, so pages are recorded only where the app reports them
		// itself.
		UTAnalytics.getInstance().turnOffAutoPageTrack();
	}

	public static AladdinApplication getInstance() {
		return appContext;
	}

	/**
	 * The config centre's database session, opened on first use and shared from then on.
	 */
	public static synchronized DaoSession getDaoSession(Context context) {
		// The synchronized check lets concurrent first callers share one session instead of
		// opening two databases.
		if (daoSession == null) {
			// The application context is used, so an activity passed in is not retained.
			// greenDAO's DevOpenHelper drops and recreates all tables when the schema version
			// changes, so stored rows do not survive a schema upgrade.
			DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME, null);
			daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
		}
		return daoSession;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Undoes the registrations made in initLogin and at the end of onCreate.
		LoginBroadcastHelper.unregisterLoginReceiver(getApplicationContext(), loginBroadcast);
		unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
		TBS.uninit();
	}

    private void initLogin() {
		// Each title or hint is read from resources when the login page asks for it, so it follows
		// the current locale. The register, find-password, title and back-button options are all
		// enabled.
		AliUserLogin.setLoginAppreanceExtions(new LoginApprearanceExtensions() {
			@Override
			public String getLoginPageTitle() {
				return getString(R.string.login_title);
			}

			@Override
			public String getUserNameInputHint() {
				return getString(R.string.login_account_hint);
			}

			@Override
			public String getPasswordInputHint() {
				return getString(R.string.login_pwd_hint);
			}

			@Override
			public boolean needRegister() {
				return true;
			}

			@Override
			public boolean needFindPwd() {
				return true;
			}

			@Override
			public boolean needLoginTitle() {
				return true;
			}

			@Override
			public boolean needLoginBackButton() {
				return true;
			}
		});
		//注册广播
		loginBroadcast = new LoginBroadcast();
		LoginBroadcastHelper.registerLoginReceiver(getApplicationContext(),loginBroadcast);
		
		// Any mode other than MODE_DAILY or MODE_PRE falls back to the ONLINE login environment.
		switch(mode){
		case Const.MODE_DAILY:
			Login.init(getApplicationContext(),ttid,AppUtils.getVersionName(this),LoginEnvType.DEV);
			break;
		case Const.MODE_PRE:
			Login.init(getApplicationContext(),ttid,AppUtils.getVersionName(this), LoginEnvType.PRE);
			break;
		default:
			Login.init(getApplicationContext(),ttid,AppUtils.getVersionName(this), LoginEnvType.ONLINE);
			break;
		}
    }

	private void initMtop(){
		Mtop.setAppKeyIndex(0,1);
		Mtop.setAppVersion(AppUtils.getVersionName(appContext));
		// Defaults to ONLINE. Only MODE_DAILY maps to TEST and MODE_PRE to PREPARE.
		EnvModeEnum env = EnvModeEnum.ONLINE;
		if (mode==Const.MODE_DAILY){
			env = EnvModeEnum.TEST;
		}else if (mode==Const.MODE_PRE){
			env = EnvModeEnum.PREPARE;
		}
		// The environment must be chosen before the logging and monitor setup below use the same
		// Mtop instance.
		Mtop.instance(appContext,ttid).switchEnvMode(env);
		if (mode != Const.MODE_ONLINE){
			//打开mtop日志开关
			Mtop.instance(appContext).logSwitch(true);
		}
		//打开打印日志开关
		TBSdkLog.setPrintLog(!(mode==Const.MODE_ONLINE));
		//初始化网络监控
		Monitor.init(appContext);
		//启动网络监控服务
		Monitor.start();

		// Marks the app as foreground at startup.
		XState.setAppBackground(false);
	}
	
	/**
	 * 初始化Aladdin应用
	 */
	private void initAladdin() {
		// Each case passes its own mode through unchanged, and any unknown mode is treated as
		// online.
		switch(mode){
		case Const.MODE_DAILY://daily
			MBGenieApi.setBuildMode(Const.MODE_DAILY, appContext);
			break;
		case Const.MODE_PRE://prepare
			MBGenieApi.setBuildMode(Const.MODE_PRE, appContext);
			break;
		default://online
			MBGenieApi.setBuildMode(Const.MODE_ONLINE,appContext);
			break;
		}

		// Log level INFO in online mode and 1 in every other mode.
		AliLog.setLogLevel(mode==Const.MODE_ONLINE?Log.INFO:1);

		// The disk-cache debug flag is true in every mode except online.
		SimpleDiskLruCache.DEBUG = mode==Const.MODE_ONLINE?false:true;

		// Runs after the build mode is set above, so init sees the chosen mode.
		MBGenieApi.getInstance().init();
	}
	
	/**
	 * 初始化图片加载器
	 * 
	 * @param context
	 *            应用上下文
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}
	
	public String getSdkVersion(){
		return sdkVersion;
	}

	public static int getMode(){
		return mode;
	}

	public static String getTtid() {
		return ttid;
	}

    public static String getChannerId(){
        return channerId;
    }

	private void initWindVane(){
		//打印 WindVane 日志
		WindVaneSDK.openLog(true);
		EnvEnum envType;
		// Unlike the other init methods, MODE_DAILY and any unknown mode both map to DAILY here.
		if (AladdinApplication.getMode() == Const.MODE_PRE) {
			envType = EnvEnum.PRE;
		} else if (AladdinApplication.getMode() ==Const.MODE_ONLINE){
			envType = EnvEnum.ONLINE;
			WindVaneSDK.openLog(false);
		}else{
			envType = EnvEnum.DAILY;
		}
		WindVaneSDK.setEnvMode(envType);
		String version = AppUtils.getVersionName(getApplicationContext());
		// 初始化WindVaneSDK
		WVAppParams appParams = new WVAppParams();
		// IMEI comes from the device, and IMSI is always left null.
		appParams.imei = AppUtils.getIMEI(this);
		appParams.imsi = null;
		appParams.appKey = Const.getAppKey();
		appParams.ttid= AladdinApplication.getTtid();
		appParams.appTag="aladdin";
		appParams.appVersion = version;
		WindVaneSDK.init(this,null, 10, appParams);

		// Starts WindVane monitoring only after the SDK is initialised with these params.
		WVMonitor.init();
	}

}
