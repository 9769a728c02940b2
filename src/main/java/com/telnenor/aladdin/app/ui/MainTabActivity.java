/*
 * Hosts four tab activities (task, find, income, me) inside this ActivityGroup's TabHost,
 * switching them from four TextView buttons and redrawing the icons so only the current tab shows
 * a selected image. Opening the income tab requires login: while logged out, the login callbacks
 * post message codes to mainTabHandler, which dismisses the progress dialog and either shows the
 * income tab or returns to the tab saved in mPreTab. An intent carrying a PushExtsInfo extra can
 * set needLoginAndJumpToIndexPage, which makes initView or onNewIntent run pushLogin and then land
 * on the task tab whatever the login result. Other intents whose data URI has a '#' open a web
 * page and finish. Back must be pressed twice, with no touch in between, to close the group and
 * each tab's activity.
 */
package com.telnenor.aladdin.app.ui;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import com.telnenor.aladdin.app.MGBWidgetProvider;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.common.Controller;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.interfaces.LoginFinishedListener;
import com.telnenor.aladdin.app.manager.AccountManager;
import com.telnenor.aladdin.app.manager.ResidentNotificationManager;
import com.telnenor.aladdin.app.model.PushExtsInfo;
import com.telnenor.aladdin.app.ui.view.CommonBaseSafeDialog;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

public class MainTabActivity extends ActivityGroup implements View.OnClickListener {

	/**
	 * These tags serve as both TabHost tab ids and indicator labels; setCurrentTab compares
	 * against these exact strings, so any other string switches no icons.
	 */
	public static final String TAB_TASK = "tabTask";
	public static final String TAB_INCOME = "tabIncome";
	public static final String TAB_FIND = "tabFind";
	public static final String TAB_ME = "tabMe";

	/**
	 * Codes sent by the income-tab login callbacks in onClick; the TO_INDEX_PAGE codes below are
	 * sent only by pushLogin and always end on the task tab.
	 */
	public static final int LOGIN_SUCCESS = 0;
	public static final int LOGIN_CANCEL = 1;
	public static final int LOGIN_FAIL = -1;

	public static final int LOGIN_SUCCESS_TO_INDEX_PAGE = 2;
	public static final int LOGIN_CANCEL_TO_INDEX_PAGE = -2;
	public static final int LOGIN_FAIL_TO_INDEX_PAGE = -3;

	public String pageName;
	private TabHost tabHost;
	private TextView tabTaskTv;
	private TextView tabIncomeTv;
	private TextView tabFindTv;
	private TextView tabMeTv;

	/**
	 * Set by the first back press and cleared by any touch; a back press while it is true closes
	 * the whole group.
	 */
	private boolean mIsExit = false;
	private Context mContext;

	// pre tab
	private String mPreTab;
	/**
	 * Tag last passed to setCurrentTab; onClick copies it into mPreTab before an income-tab login
	 * so a failed or cancelled login can return there.
	 */
	private String mCurrentTab;
	/**
	 * Created lazily by showProgress and set to null by dismissProgress after dismissing, so the
	 * next login attempt builds a new dialog.
	 */
	private CommonBaseSafeDialog progressDialog;

	// push
	private boolean needLoginAndJumpToIndexPage = false;

	/**
	 * Login callbacks post codes here instead of touching views themselves, so dismissing the
	 * dialog and switching tabs run on the thread that created the activity.
	 */
	private Handler mainTabHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOGIN_SUCCESS:
				dismissProgress();
				setCurrentTab(TAB_INCOME);
				break;
			case LOGIN_FAIL:
				dismissProgress();
				AppUtils.showToast(mContext, getString(R.string.login_fail),
						Toast.LENGTH_SHORT);
				// mPreTab was captured before login started, so returning there undoes the
				// income-tab click; for example, from the find tab a failed login shows the toast
				// and reselects find.
				setCurrentTab(mPreTab);
				break;
			case LOGIN_CANCEL:
				dismissProgress();
				setCurrentTab(mPreTab);
				break;
			// push跳转到首页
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
				AppUtils.showToast(mContext, getString(R.string.login_fail),
						Toast.LENGTH_SHORT);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintab);
		mContext = this;

		try {
			// Runs before initView so needLoginAndJumpToIndexPage is already set when initView
			// picks the first tab; exceptions, such as a failed cast of the extra, are printed and
			// ignored.
			getParamFromIntentAndJump(getIntent());
		} catch (Exception e) {
			e.printStackTrace();
		}

		initView();

		// After 3 * 1000 ms, refreshes the resident notification when logged out or requests user
		// info when logged in, then updates the widget in either case.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!AccountManager.isLogin()) {
					ResidentNotificationManager.update();
				} else {
					showLoginNofity();
				}

				MGBWidgetProvider.updateWidgetInfo();
			}

		}, 3 * 1000);

	}

	private void showLoginNofity() {
		AccountManager.requestUserInfo();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		try {
			getParamFromIntentAndJump(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// initView runs only once, so the tab choice for later intents happens here; a new intent
		// without the login request resets to the task tab.
		if (needLoginAndJumpToIndexPage) {
			pushLogin();
		} else {
			setCurrentTab(TAB_TASK);
		}
	}

	/**
	 * The three known fragment values only log a click event and return, with
	 * "loginAndToIndexPage" also setting the login flag; a missing extra or an unknown fragment
	 * falls through to the data URI check.
	 */
	private void getParamFromIntentAndJump(Intent intent) {
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				PushExtsInfo extsInfo = (PushExtsInfo) extras
						.getSerializable("PushExtsInfo");
				if (extsInfo != null) {
					if ("loginAndToIndexPage".equals(extsInfo.fragment)) {
						needLoginAndJumpToIndexPage = true;
						TBS.Adv.ctrlClicked("通知栏", CT.Button, "toLogIn");
						return;
					} else if ("ToIndexPage".equals(extsInfo.fragment)) {
						TBS.Adv.ctrlClicked("通知栏", CT.Button, "toIndexPage");
						return;
					} else if ("MGBAppWidgetProvider"
							.equals(extsInfo.fragment)) {
						TBS.Adv.ctrlClicked("Widget", CT.Button, "toIndexPage");
						return;
					}
				}

				// 跳webview
				if (intent.getData() != null) {
					String data = intent.getData().toString();
					// Data such as "x#y" opens the URL through MBGenieApi.getRefactorUrl in a
					// common web page and finishes this activity; "x#page=1" or a URI without '#'
					// is left alone.
					if (!TextUtils.isEmpty(data) && data.contains("#")
							&& !data.contains("page=")) {
						Controller.toCommonWebPage(this, "",
								MBGenieApi.getRefactorUrl(data));
						finish();
					}
				}
			}
		}
	}

	private void initView() {
		tabHost = (TabHost) findViewById(R.id.host);
		// Setup with the local activity manager must come before adding tabs whose content is an
		// Intent; the buttons reach these tabs by tag through onClick, not by position.
		tabHost.setup(this.getLocalActivityManager());

		tabHost.addTab(tabHost
				.newTabSpec(TAB_TASK)
				.setIndicator(TAB_TASK)
				.setContent(new Intent().setClass(MainTabActivity.this,
						TaskActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec(TAB_FIND)
				.setIndicator(TAB_FIND)
				.setContent(new Intent().setClass(MainTabActivity.this,
						DiscoveryActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec(TAB_INCOME)
				.setIndicator(TAB_INCOME)
				.setContent(
						new Intent().setClass(MainTabActivity.this,
								IncomeActivity.class).addFlags(
								Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabHost.addTab(tabHost
				.newTabSpec(TAB_ME)
				.setIndicator(TAB_ME)
				.setContent(new Intent()
						.setClass(MainTabActivity.this, MeActivity.class)));

		tabTaskTv = (TextView) findViewById(R.id.tab_task);
		// The income tab's button uses the id tab_report.
		tabIncomeTv = (TextView) findViewById(R.id.tab_report);
		tabFindTv = (TextView) findViewById(R.id.tab_find);
		tabMeTv = (TextView) findViewById(R.id.tab_me);

		tabTaskTv.setOnClickListener(this);
		tabIncomeTv.setOnClickListener(this);
		tabFindTv.setOnClickListener(this);
		tabMeTv.setOnClickListener(this);

		// pushLogin clears the flag, so the request is handled once.
		if (needLoginAndJumpToIndexPage) {
			pushLogin();
		} else {
			setCurrentTab(TAB_TASK);
		}
	}

	private void pushLogin() {
		// Cleared first, so a later onNewIntent without the login request does not repeat it.
		needLoginAndJumpToIndexPage = false;
		// 判断是否已经登录
		if (!AccountManager.isLogin()) {
			showProgress();
			// Every outcome posts a TO_INDEX_PAGE code, so the task tab is shown whether login
			// succeeds, is cancelled or fails; only failure adds a toast.
			AccountManager.login(new LoginFinishedListener() {
				@Override
				public void onLoginFinish() {
					mainTabHandler.sendEmptyMessage(LOGIN_SUCCESS_TO_INDEX_PAGE);
				}

				@Override
				public void onLoginCancel() {
					mainTabHandler.sendEmptyMessage(LOGIN_CANCEL_TO_INDEX_PAGE);
				}

				@Override
				public void onLoginFail() {
					mainTabHandler.sendEmptyMessage(LOGIN_FAIL_TO_INDEX_PAGE);
				}
			});
		} else {
			setCurrentTab(TAB_TASK);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean dispatched = true;
		// Only back ACTION_DOWN is consumed, returning true without calling super, so the embedded
		// tab activities never receive it; every other event, including back ACTION_UP, goes to
		// super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (!mIsExit) {
				mIsExit = true;
				AppUtils.showToast(this, getString(R.string.exit_hint),
						Toast.LENGTH_SHORT);
				TBS.Adv.ctrlClicked("Tab", CT.Button, "ExitFirst");
			} else {
				closeActivityGroup();

				TBS.Adv.ctrlClicked("Tab", CT.Button, "ExitSecond");
			}
		} else {
			dispatched = super.dispatchKeyEvent(event);
		}
		return dispatched;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each touch clears the exit flag, so the next back press shows the hint again instead of
		// closing.
		mIsExit = false;
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_task:
			setCurrentTab(TAB_TASK);
			TBS.Adv.ctrlClicked("Tab", CT.Button, "TabTask");
			break;
		case R.id.tab_report:
			// When logged out, the tab switch waits for the handler message after login; the click
			// event is logged in both branches.
			if (!AccountManager.isLogin()) {
				mPreTab = mCurrentTab;
				showProgress();
				AccountManager.login(new LoginFinishedListener() {
					@Override
					public void onLoginFinish() {
						mainTabHandler.sendEmptyMessage(LOGIN_SUCCESS);
					}

					@Override
					public void onLoginCancel() {
						mainTabHandler.sendEmptyMessage(LOGIN_CANCEL);
					}

					@Override
					public void onLoginFail() {
						mainTabHandler.sendEmptyMessage(LOGIN_FAIL);
					}
				});
			} else {
				setCurrentTab(TAB_INCOME);
			}
			TBS.Adv.ctrlClicked("Tab", CT.Button, "TabTrade");
			break;
		case R.id.tab_find:
			setCurrentTab(TAB_FIND);
			TBS.Adv.ctrlClicked("Tab", CT.Button, "TabFind");
			break;
		case R.id.tab_me:
			setCurrentTab(TAB_ME);
			TBS.Adv.ctrlClicked("Tab", CT.Button, "TabMe");
			break;
		default:
			break;
		}
	}

	private void setTabImg(TextView tab, int id) {
		Drawable img = mContext.getResources().getDrawable(id);
		// setCompoundDrawables uses the bounds the drawable already has, so they are set here from
		// its minimum size; the icon is placed above the text.
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		tab.setCompoundDrawables(null, img, null, null);
	}

	/**
	 * Switches the TabHost and records mCurrentTab, then gives the chosen tab its selected
	 * drawable and the other three their normal ones; for example TAB_FIND selects find and resets
	 * task, trade and me.
	 */
	private void setCurrentTab(String tab) {
		tabHost.setCurrentTabByTag(tab);
		mCurrentTab = tab;
		if (tab.equals(TAB_TASK)) {
			setTabImg(tabTaskTv, R.drawable.tab_task_selected);
			setTabImg(tabIncomeTv, R.drawable.tab_trade_normal);
			setTabImg(tabFindTv, R.drawable.tab_find_normal);
			setTabImg(tabMeTv, R.drawable.tab_me_normal);
		} else if (tab.equals(TAB_INCOME)) {
			setTabImg(tabTaskTv, R.drawable.tab_task_normal);
			setTabImg(tabIncomeTv, R.drawable.tab_trade_selected);
			setTabImg(tabFindTv, R.drawable.tab_find_normal);
			setTabImg(tabMeTv, R.drawable.tab_me_normal);
		} else if (tab.equals(TAB_FIND)) {
			setTabImg(tabTaskTv, R.drawable.tab_task_normal);
			setTabImg(tabIncomeTv, R.drawable.tab_trade_normal);
			setTabImg(tabFindTv, R.drawable.tab_find_selected);
			setTabImg(tabMeTv, R.drawable.tab_me_normal);
		} else if (tab.equals(TAB_ME)) {
			setTabImg(tabTaskTv, R.drawable.tab_task_normal);
			setTabImg(tabIncomeTv, R.drawable.tab_trade_normal);
			setTabImg(tabFindTv, R.drawable.tab_find_normal);
			setTabImg(tabMeTv, R.drawable.tab_me_selected);
		}
	}

	private void createProgressDialog() {
		this.progressDialog = new CommonBaseSafeDialog(this,
				R.style.MyDialogStyle);
		progressDialog.setContentView(R.layout.progress);
		progressDialog.setCancelable(true);
	}

	private void showProgress() {
		// Reuses an existing dialog and skips show when it is already visible.
		if (progressDialog == null) {
			createProgressDialog();
		}

		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}

		// Drops pending login messages so the handler does not switch tabs or touch the dialog
		// after destruction.
		mainTabHandler.removeCallbacksAndMessages(null);

		super.onDestroy();

	}

	/**
	 * Finishes the group first, then looks up each embedded activity by its tag and calls
	 * closeActivity; a tab whose activity getActivity returns as null is skipped, and each one
	 * found is cast to BaseActivity.
	 */
	private void closeActivityGroup() {
		finish();

		BaseActivity taskTab = (BaseActivity) getLocalActivityManager()
				.getActivity(TAB_TASK);
		if (taskTab != null)
			taskTab.closeActivity();

		BaseActivity incomeTab = (BaseActivity) getLocalActivityManager().getActivity(
				TAB_INCOME);
		if (incomeTab != null)
			incomeTab.closeActivity();

		BaseActivity findTab = (BaseActivity) getLocalActivityManager().getActivity(
				TAB_FIND);
		if (findTab != null)
			findTab.closeActivity();

		BaseActivity meTab = (BaseActivity) getLocalActivityManager().getActivity(
				TAB_ME);
		if (meTab != null)
			meTab.closeActivity();

	}

}
