/*
 * Tracks whether the user is signed in and runs app callbacks around login. The singleton's flag
 * changes only in signOut and in the login broadcast receiver, which the app registers via
 * getLoginBroadcastReceiver. init must come first so the actions and the application used by
 * ACCSManager are set. checkLogin either runs its callback at once or stores it and starts the
 * login action. A later success broadcast runs the stored callback, and a cancel runs the stored
 * cancel callback.
 */
package com.taobao.sns.user;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.taobao.accs.ACCSManager;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.sns.AppCoreInit;
import com.taobao.sns.util.ConfigDataModel;
import com.taobao.sns.util.Env;
import com.ut.mini.UTAnalytics;

public class UserDataModel {

	private static UserDataModel sInstance;

	/**
	 * Starts false and becomes true only on a login-success broadcast.
	 */
	private boolean mHasSignedIn = false;

	private Runnable mSignOutAction;

	private Runnable mCallbackAfterCheckLogin;

	private Runnable mCallbackAfterCancelLogin;

	private Runnable mCallbackAfterLoginInitAction;

	private Application mApplication;

	private Runnable mLoginAction;

	private Runnable mLoginSuccessAction;

	private UserDataModel() {
		mCallbackAfterCheckLogin = null;
		mCallbackAfterCancelLogin = null;
		mCallbackAfterLoginInitAction = null;
	}

	public static UserDataModel getInstance() {
		if (sInstance == null) {
			sInstance = new UserDataModel();
		}

		return sInstance;
	}

	public BroadcastReceiver getLoginBroadcastReceiver() {
		return mLoginBroadcastReceiver;
	}

	public void init(Application application, Runnable loginAction, Runnable loginsuccessAction,
					 Runnable signOutAction) {
		mApplication = application;
		mLoginAction = loginAction;
		mLoginSuccessAction = loginsuccessAction;
		mSignOutAction = signOutAction;
	}

	public void signOut() {
		mHasSignedIn = false;
		// The built-in logout (Login.logout, ACCS unbind, clearing the UT account) always runs
		// before the optional app action.
		mLogoutAction.run();
		if (mSignOutAction != null) {
			mSignOutAction.run();
		}
	}

	public void checkLogin(Runnable runnableAfterLogin) {
		checkLogin(runnableAfterLogin, null);
	}

	public void checkLogin(Runnable runnableAfterLogin, Runnable cancel) {
		if (runnableAfterLogin == null) {
			return;
		}

		if (mHasSignedIn) {
			runnableAfterLogin.run();
		} else {
			// Only one pending pair is kept: a second call before login finishes replaces the
			// first callback and its cancel, and the first never runs.
			mCallbackAfterCheckLogin = runnableAfterLogin;
			mCallbackAfterCancelLogin = cancel;

			// With no login action set, the callback just waits for a later success broadcast.
			if (mLoginAction != null) {
				mLoginAction.run();
			}
		}
	}

	public String uid() {
		return Login.getUserId();
	}

	public boolean hasSignedIn() {
		return mHasSignedIn;
	}

	public void tryToLogin(Runnable initActionAfterLogin) {
		// The init action is stored even when Env.isMoney() skips the login call, so it runs on
		// the next success broadcast instead.
		mCallbackAfterLoginInitAction = initActionAfterLogin;
		if (!Env.isMoney()) {
			Login.login(false);
		}
	}

	public boolean shouldLoginForThisUrl(String url) {
		// Already being signed in, or an empty url, gives false without consulting
		// ConfigDataModel.
		boolean isNeed = (!mHasSignedIn && !TextUtils.isEmpty(url)) ? ConfigDataModel.getInstance().shouldDoLogin(url) : false;

		return isNeed;
	}

	private Runnable mNeedRefreshAction = new Runnable() {
		@Override
		public void run() {
			// After a successful login, binds the current user id in ACCSManager and in the UT
			// analytics account.
			ACCSManager.bindUser(mApplication, Login.getUserId());
			UTAnalytics.getInstance().updateUserAccount(Login.getNick(), Login.getUserId());
		}
	};

	private Runnable mLogoutAction = new Runnable() {
		@Override
		public void run() {
			Login.logout();
			ACCSManager.unbindUser(mApplication);
			UTAnalytics.getInstance().updateUserAccount("", "");
		}
	};

	private BroadcastReceiver mLoginBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				LoginAction loginAction = LoginAction.valueOf(action);
				if (loginAction != null) {
					if (LoginAction.NOTIFY_LOGIN_SUCCESS.equals(loginAction)) {
						mHasSignedIn = true;
						mNeedRefreshAction.run();

						// Order on success is: bindings, the app success action, tryToLogin's init
						// action, then checkLogin's callback; the pending callbacks are cleared so
						// each runs once.
						if (mLoginSuccessAction != null) {
							mLoginSuccessAction.run();
						}

						if (mCallbackAfterLoginInitAction != null) {
							mCallbackAfterLoginInitAction.run();
						}

						if (mCallbackAfterCheckLogin != null) {
							mCallbackAfterCheckLogin.run();
							mCallbackAfterCheckLogin = null;
						}

						mCallbackAfterCancelLogin = null;
						mCallbackAfterLoginInitAction = null;

					} else if (LoginAction.NOTIFY_LOGIN_CANCEL.equals(loginAction)) {
						mHasSignedIn = false;
						clearCookie();

						if (mCallbackAfterCancelLogin != null) {
							mCallbackAfterCancelLogin.run();
							mCallbackAfterCancelLogin = null;
						}

						mCallbackAfterCheckLogin = null;
					} else if (LoginAction.NOTIFY_LOGOUT.equals(loginAction)) {
						// 登出成功
						mHasSignedIn = false;
						clearCookie();

					} else if (LoginAction.NOTIFY_LOGIN_FAILED.equals(loginAction)) {
						// 登录失败
						mHasSignedIn = false;
						// Logout and failure reset the flag and cookies but keep any pending
						// checkLogin callback, so a later success still runs it.
						clearCookie();
					}
				}
			}
		}
	};

	@SuppressWarnings("deprecation")
	private void clearCookie() {
		// From API 22, cookies are removed and flushed directly. On API 21 and below,
		// CookieSyncManager wraps removal of all cookies and session cookies, then syncs.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			CookieManager.getInstance().removeAllCookies(null);
			CookieManager.getInstance().flush();
		} else {
			CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(AppCoreInit.sApplication);
			cookieSyncMngr.startSync();
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
			cookieSyncMngr.stopSync();
			cookieSyncMngr.sync();
		}
	}

}
