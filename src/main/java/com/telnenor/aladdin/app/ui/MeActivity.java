/*
 * Runs the "me" profile screen: avatar, nickname, level, points, remaining tasks, favorite shops,
 * undone tasks and a to-do dot, with placeholders when no account is logged in. refreshUserData is
 * called on resume, on pull-to-refresh, after login when data is missing and after a granted
 * reward. It fires five independent requests, and each callback stores its value in a field where
 * -1 means unknown, then redraws only its own view. Sharing is a chain: toShare opens a platform
 * picker, onActivityResult reads the choice, requestShareURL gets a server secret to build the
 * link, and mShareListener may then request a reward chance.
 */
package com.telnenor.aladdin.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor.Alarm;
import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.MGBWidgetProvider;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.common.Controller;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.manager.AccountManager;
import com.telnenor.aladdin.app.manager.ResidentNotificationManager;
import com.telnenor.aladdin.app.manager.SettingsManager;
import com.telnenor.aladdin.app.model.Const;
import com.telnenor.aladdin.app.model.UserMgbInfo;
import com.telnenor.aladdin.app.network.UserNet;
import com.telnenor.aladdin.app.network.mtoptask.MTopCallback;
import com.telnenor.aladdin.app.network.mtoptask.MTopError;
import com.telnenor.aladdin.app.network.mtoptask.MTopTask;
import com.telnenor.aladdin.app.network.request.MtopAladdinAbuBackflowDataRecordRequest;
import com.telnenor.aladdin.app.network.request.RewardChanceRequest;
import com.telnenor.aladdin.app.share.SharePlatform;
import com.telnenor.aladdin.app.share.ShareUtil;
import com.telnenor.aladdin.app.ui.view.PullToRefreshScrollView;
import com.telnenor.aladdin.app.utils.AliLog;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.app.utils.CubeImageLoaderUtils;
import com.telnenor.aladdin.app.utils.NetWorkUtil;
import com.telnenor.aladdin.app.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.impl.DefaultImageLoadHandler;

public class MeActivity extends LoginBaseActivity {
	private Context mContext;
	private UMSocialService mController;
	
	/**
	 * Filled either by showNologinInfo with placeholders or by showUserInfo with account and
	 * loaded values.
	 */
	private CubeImageView meUserAvatar;
	private TextView meUsername;
	private TextView meUserLevel;
	private TextView meUserScore;
	private TextView meUserTaskCount;
	private TextView meUserFavor;
	private TextView meUserUnDoTaskCount;
	private ImageView meUserTodoTaskIndicator;
	private PullToRefreshScrollView pullToRefreshScrollView;
	private SharePlatform sharePlatform;
	
	/**
	 * Overwritten in requestShareURL with the server-built link just before ShareUtil.share uses
	 * it.
	 */
	private String shareUrl = "http://app.mi.com/detail/82152";
	/**
	 * requestShareURL appends the s, from and ttid query parameters to this base.
	 */
	private static final String SHARE_BASE_URL = "http://share.example/share/app/d/";
	/**
	 * Configured in initImageLoader, paused and resumed with the activity, and released and set to
	 * null in onDestroy, so lifecycle methods check for null.
	 */
	ImageLoader imageLoader = null;
	/**
	 * Stays null until loadUserMgbInfo succeeds; loginSuccess treats null as "needs reload".
	 */
	private UserMgbInfo userMgbInfo;

	/**
	 * -1 means not loaded or not parsable; the show*Info methods then hide the view or show "--".
	 */
	private int taskCount = -1;
	private int favorShopCount = -1;
	private int undoTaskCount = -1;
	// Only the first load error of a refresh is shown as a toast
	private boolean isLoadDataErrored = false;
	/**
	 * Only a successful share on one of these media leads to requestRewardChance.
	 */
	private static SHARE_MEDIA addRewardChanceShareMedias[] = new SHARE_MEDIA[]{
			SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA };
	/**
	 * Request code for ShareUIActivity, matched in onActivityResult to start the share flow.
	 */
	private static final int SHARE_REQUEST_CODE = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mContext = this;
		
        setContentView(R.layout.me);

		// Must run before initViews: initViews ends in setViewsUserState, which for a logged-in
		// user loads the avatar through imageLoader.
		initImageLoader();
		initViews();
		// mController is used later by ShareUtil.share and by the SSO lookup in onActivityResult.
		mController = ShareUtil.initSocialSDK(MeActivity.this);
	}

	public void initImageLoader() {
		imageLoader = CubeImageLoaderUtils.getImageLoader();

		DefaultImageLoadHandler imageHandler = new DefaultImageLoadHandler(AladdinApplication.getInstance());
		// The head drawable serves as both the loading and the error image, so the avatar never
		// appears empty.
		imageHandler.setLoadingResources(R.drawable.head);
		imageHandler.setErrorResources(R.drawable.head);
		imageHandler.setImageRounded(true, 999f);

		imageLoader.setImageLoadHandler(imageHandler);
	}

	@Override
	public void loginSuccess() {
		setViewsUserState();
		// Reloads only when something is missing, that is, when user info is null or the task
		// count is still -1; otherwise the values already shown are kept.
		if (userMgbInfo == null
				|| taskCount == -1) {
			refreshUserData();
		}
		dismissProgress();
	}
	
	@Override
	public void loginFaild() {
		dismissProgress();
		AppUtils.showToast(mContext, getString(R.string.login_fail), Toast.LENGTH_SHORT);
	}
	
	@Override
	public void loginCancel() {
		dismissProgress();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (imageLoader != null)
			imageLoader.resumeWork();

		// The data is reloaded on every return to the screen, not only on first creation.
		refreshUserData();
		if (pullToRefreshScrollView != null) {
			// The requests are asynchronous, so the refresh indicator is closed right away instead
			// of waiting for the results.
			pullToRefreshScrollView.onRefreshComplete();
		}
	}

	@Override
	protected void onPause() {
		if (imageLoader != null) {
			// The file cache is flushed before pausing so images loaded so far are written out.
			imageLoader.flushFileCache();
			imageLoader.pauseWork();
		}
		super.onPause();
	}

	@Override
	public String getPageName() {
		return "我的";
	}

	@Override
	protected void onDestroy() {
		if (imageLoader != null) {
			imageLoader.onDestroy();
			// Nulling lets the null checks in onResume and onPause skip the loader after
			// destruction.
			imageLoader = null;
		}
		super.onDestroy();
	}

	private void initViews() {
		meUserAvatar = (CubeImageView) findViewById(R.id.me_user_avatar);
		meUsername = (TextView) findViewById(R.id.me_username);
		meUserLevel = (TextView) findViewById(R.id.me_user_level);
		meUserScore = (TextView) findViewById(R.id.me_user_score);
		meUserTaskCount = (TextView) findViewById(R.id.me_user_task_count);
		meUserFavor = (TextView) findViewById(R.id.me_favorite);
		meUserUnDoTaskCount = (TextView) findViewById(R.id.me_undo_task);
		meUserTodoTaskIndicator = (ImageView) findViewById(R.id.me_undo_task_image);
		
		pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.me_ptr_sv);
		pullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {

						// As in onResume, the indicator is closed at once while the callbacks fill
						// in the views later.
						refreshUserData();
						if (pullToRefreshScrollView != null)
							pullToRefreshScrollView.onRefreshComplete();
					}

				});
		setViewsUserState();
	}

	private void refreshUserData() {
		if (AccountManager.isLogin()) {
			// Name and avatar come from the in-memory account, so they are shown even when the
			// network check fails.
			showBaseUserInfo();
			if (!NetWorkUtil.isNetworkAvailable(mContext)) {
				AppUtils.showToast(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT);
			} else {
				// Cleared before each round so that only the first failing request of this round
				// shows a toast.
				isLoadDataErrored = false;
				// The five requests run concurrently and may finish in any order; each callback
				// draws only its own view.
				loadUserMgbInfo();
				loadTaskCount();
				loadFavorShopCount();
				loadUndoTaskCount();
				loadTodoTaskCount();
			}
		} else {
			showNologinInfo();
		}
	}

	private void setViewsUserState() {
		if (!AccountManager.isLogin()) {
			showNologinInfo();
		} else {
			showUserInfo();
		}
	}

	private void showNologinInfo() {
		meUsername.setText(R.string.me_login);
		meUserTaskCount.setText(R.string.me_login_show_task);
		meUserFavor.setText("--");
		meUserUnDoTaskCount.setText("--");
		meUserScore.setText("--");
		// GONE here, while showMgbUserInfo uses INVISIBLE, so the logged-out layout does not
		// reserve space for the level.
		meUserLevel.setVisibility(View.GONE);
		meUserTodoTaskIndicator.setVisibility(View.INVISIBLE);
		meUserAvatar.setImageDrawable(MeActivity.this.getResources().getDrawable(R.drawable.head));
	}

	private void showUserInfo() {
		// Made visible first, but showMgbUserInfo hides it again if user info has not loaded.
		meUserLevel.setVisibility(View.VISIBLE);

		showBaseUserInfo();
		showMgbUserInfo();
		showTaskCountInfo();
		showFavorShopCountInfo();
		showUndoTaskCountInfo();
	}

	private void showBaseUserInfo() {
		// Any exception while reading the account or loading the avatar is only printed, which
		// leaves the previous name and avatar on screen.
		try {
			meUsername.setText(AccountManager.getUserInfo().getUserNickName());
			meUserAvatar.clearDrawable();
			meUserAvatar.loadImage(imageLoader, AccountManager.getUserInfo().getUserheadUrl());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showMgbUserInfo() {
		if (userMgbInfo != null) {
			meUserLevel.setVisibility(View.VISIBLE);
			// For example, level 3 is shown as "V3".
			meUserLevel.setText("V" + userMgbInfo.getUserLevel());
			meUserScore.setText(String.valueOf(userMgbInfo.getCurrentPoint()));
		} else {
			meUserLevel.setVisibility(View.INVISIBLE);
			meUserScore.setText("--");
		}
	}

	private void showTaskCountInfo() {
		if (taskCount != -1) {
			meUserTaskCount.setVisibility(View.VISIBLE);
			// Example: 5 formats task_remain with 5, 0 shows task_over, and -1 hides the view
			// entirely.
			if (taskCount > 0) {
				meUserTaskCount.setText(String.format(getString(R.string.task_remain), taskCount));
			} else {
				meUserTaskCount.setText(getString(R.string.task_over));
			}
		} else {
			meUserTaskCount.setVisibility(View.INVISIBLE);
		}
	}

	private void showFavorShopCountInfo() {
		if (favorShopCount != -1) {
			meUserFavor.setText(favorShopCount + "");
		} else {
			meUserFavor.setText("--");
		}
	}
	
	private void showUndoTaskCountInfo() {
		if (undoTaskCount != -1) {
			meUserUnDoTaskCount.setText(undoTaskCount + "");
		} else {
			meUserUnDoTaskCount.setText("--");
		}
	}

	private void loadTaskCount() {
		UserNet.requestRemainTaskCount(this, new MTopCallback() {

			@Override
			public void onFailed(MTopError error) {
				// Only the first failure in a refresh round shows a toast; every failure is still
				// reported as a failed alarm.
				if (!isLoadDataErrored) {
					AppUtils.showToast(mContext, error.getMsg(), Toast.LENGTH_SHORT);
					isLoadDataErrored = true;
				}
				Alarm.commitFail("UserRelative", "RemainTask", error.getMsg(), "");
			}

			@Override
			public void onSuccess(Object data) {
				try {
					// getInteger returns an Integer, so a missing "result" key fails on unboxing
					// and the catch resets the count to -1.
					taskCount = ((JSONObject) data).getInteger("result");
				} catch (Exception e) {
					taskCount = -1;
					e.printStackTrace();
				}

				showTaskCountInfo();
				// Only a real count is copied into the shared settings user info and pushed to the
				// resident notification and the widget.
				if (taskCount != -1) {
					SettingsManager.getUserInfo().remainTaskNum = taskCount;
					ResidentNotificationManager.update();
					MGBWidgetProvider.updateWidgetInfo();
				}
				Alarm.commitSuccess("UserRelative", "RemainTask");
			}
		});
	}

	private void loadFavorShopCount() {
		UserNet.requestFavorShopCount(this, new MTopCallback() {

			@Override
			public void onFailed(MTopError error) {
				if (!isLoadDataErrored) {
					AppUtils.showToast(mContext, error.getMsg(), Toast.LENGTH_SHORT);
					isLoadDataErrored = true;
				}
				Alarm.commitFail("UserRelative", "FavorShop", error.getMsg(), "");
			}

			@Override
			public void onSuccess(Object data) {
				try {
					// As with the task count, a missing "total" fails on unboxing and falls back
					// to -1.
					favorShopCount = ((JSONObject) data).getInteger("total");
				} catch (Exception e) {
					favorShopCount = -1;
					e.printStackTrace();
				}

				showFavorShopCountInfo();
				Alarm.commitSuccess("UserRelative", "FavorShop");
			}
		});
	}
	
	private void loadUndoTaskCount() {
		// Uses the application context rather than the activity, unlike the other requests here.
		UserNet.requestUsertask(AladdinApplication.getInstance(), 1, new MTopCallback() {
			
			@Override
			public void onFailed(MTopError error) {
				if (!isLoadDataErrored) {
					AppUtils.showToast(mContext, error.getMsg(), Toast.LENGTH_SHORT);
					isLoadDataErrored = true;
				}
				Alarm.commitFail("UserRelative", "UndoTask", error.getMsg(), "");
			}
			
			@Override
			public void onSuccess(Object data) {
				// Reset first so that a failed cast leaves -1; getIntValue turns a missing "total"
				// into 0 rather than failing.
				undoTaskCount = -1;
				try {
					undoTaskCount = ((JSONObject)data).getIntValue("total");
				} catch (Exception e) {
					e.printStackTrace();
					AliLog.LogE(e.toString());
				}

				showUndoTaskCountInfo();
				Alarm.commitSuccess("UserRelative", "UndoTask");
			}
		});
	}
	
	private void loadTodoTaskCount() {
		UserNet.requestTodoUsertask(AladdinApplication.getInstance(), new MTopCallback() {
			
			@Override
			public void onFailed(MTopError error) {
				if (!isLoadDataErrored) {
					AppUtils.showToast(mContext, error.getMsg(), Toast.LENGTH_SHORT);
					isLoadDataErrored = true;
				}
				Alarm.commitFail("UserRelative", "TodoTask", error.getMsg(), "");
			}
			
			@Override
			public void onSuccess(Object data) {
				try {
					int todoTaskCount = ((JSONObject)data).getIntValue("todoTaskNum");

					// The dot is shown only for a positive count; if parsing fails, the dot keeps
					// its previous state.
					meUserTodoTaskIndicator.setVisibility(todoTaskCount > 0 ? View.VISIBLE : View.INVISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
					AliLog.LogE(e.toString());
				}

				showUndoTaskCountInfo();
				Alarm.commitSuccess("UserRelative", "TodoTask");
			}
		});
	}

	private void loadUserMgbInfo() {
		UserNet.requestUserInfo(this, new MTopCallback() {

			@Override
			public void onFailed(MTopError error) {
				if (!isLoadDataErrored) {
					AppUtils.showToast(mContext, error.getMsg(), Toast.LENGTH_SHORT);
					isLoadDataErrored = true;
				}
				Alarm.commitFail("UserRelative", "UserInfo", error.getMsg(), "");
			}

			@Override
			public void onSuccess(Object data) {
				// The callback already delivers a UserMgbInfo, not JSON; a null result clears the
				// field, so the next loginSuccess reloads it.
				userMgbInfo = (UserMgbInfo) data;
				if (userMgbInfo != null) {
					showMgbUserInfo();
					// Level and points go into the shared settings user info, and the notification
					// and widget are refreshed from it.
					SettingsManager.getUserInfo().level = userMgbInfo.getUserLevel();
					SettingsManager.getUserInfo().jfbNum = userMgbInfo.getCurrentPoint();
					ResidentNotificationManager.update();
					MGBWidgetProvider.updateWidgetInfo();
				}
				Alarm.commitSuccess("UserRelative", "UserInfo");
			}
		});
	}

	private void requestShareURL(String shareTitle, String shareContent, SharePlatform sharePlatform) {
		// Only non-null arguments become keys, so Weibo, SMS and QR code records have no
		// shareTitle.
		JSONObject jsonObject = new JSONObject();
		if (shareTitle != null) {
			jsonObject.put("shareTitle", shareTitle);
		}
		if (shareContent != null) {
			jsonObject.put("shareContent", shareContent);
		}
		if (sharePlatform != null) {
			jsonObject.put("sharePlatform", sharePlatform);
		}
		if (AccountManager.getUserInfo().getUserId() != null) {
			jsonObject.put("userId", AccountManager.getUserInfo().getUserId());
		}
		
		MtopAladdinAbuBackflowDataRecordRequest request = new MtopAladdinAbuBackflowDataRecordRequest();
		request.setJsonRecord(jsonObject.toString());
		
    	// Progress was shown in onActivityResult, and both callbacks dismiss it.
    	MTopTask.startTask(MeActivity.this, request, null,  new MTopCallback() {
			
			@Override
			public void onSuccess(Object retObj) {
				dismissProgress();
				try {
					String secret = ((JSONObject) retObj).getString("secret");
					// For a secret X, the link is the base URL with s=X, from=mgbapp-android and
					// the app ttid added as encoded query parameters.
					shareUrl = Uri.parse(SHARE_BASE_URL).buildUpon()
						.appendQueryParameter("s", secret)
						.appendQueryParameter("from", "mgbapp-android")
						.appendQueryParameter("ttid", AladdinApplication.getTtid())
						.build().toString();
					// The share starts only after the link is built; if the secret cannot be read,
					// nothing is shared, but the success alarm is still committed.
					ShareUtil.share(MeActivity.this, sharePlatform, mController, shareUrl, mShareListener);
				} catch (Exception e) {
					e.printStackTrace();
					AliLog.LogE(e.toString());
				}
				Alarm.commitSuccess("Share", "AppShare");
			}
			
			@Override
			public void onFailed(MTopError error) {
				dismissProgress();
				// Code 10003 gets a local message in place of the server's; every other code shows
				// the server message.
				if (error.getCode() == 10003) {
				    error.setMsg(getString(R.string.get_share_fail));
				}
				AppUtils.showToast(mContext, error.getMsg(), Toast.LENGTH_SHORT);
				Alarm.commitFail("Share", "AppShare", error.getMsg(), "");
			}
			
		});
	}
	
	SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
			// Only code 200 counts as success; any other code finishes without feedback.
			if (eCode == 200) {
				AppUtils.showToast(
						mContext,
						getString(R.string.share_success),
						Toast.LENGTH_SHORT);

				// Returns after the first match, so each completed share sends at most one reward
				// request.
				for (SHARE_MEDIA media : addRewardChanceShareMedias) {
					if (media.equals(platform)) {
				      requestRewardChance();
				      return;
					}
				}
			}
		}

	};

	private void requestRewardChance() {
		RewardChanceRequest request = new RewardChanceRequest();
		request.setAppKey(Const.getOnlineAppKey());
		request.setSdkPvid(MBGenieApi.getInstance().getSDKPVID());
		request.setRefpid("YOUR_REFPID");

		MTopTask.startTask(MeActivity.this, request, null,  new MTopCallback() {
			
			@Override
			public void onSuccess(Object retObj) {
				try {
					int rewardNum = ((JSONObject)retObj).getIntValue("rewardNum");
					// A positive count shows a toast, reloads the account and then this screen's
					// data; 0 shows a different toast; a negative count shows nothing.
					if (rewardNum > 0) {
						ToastUtil.toast(mContext, String.format("恭喜您增加了%d次任务机会", rewardNum), Toast.LENGTH_LONG);
						AccountManager.requestUserInfo();
						refreshUserData();

						TBS.Adv.ctrlClicked(CT.Button, "share-app-分享增加机会");
					} else if (rewardNum == 0) {
						ToastUtil.toast(mContext, "您当天已经增加过机会啦", Toast.LENGTH_LONG);

						TBS.Adv.ctrlClicked(CT.Button, "share-app-重复分享");
					}
				} catch (Exception e) {
					e.printStackTrace();
					AliLog.LogE(e.toString());
				}
				Alarm.commitSuccess("Share", "RewardChanceRequest");
			}
			
			@Override
			public void onFailed(MTopError error) {
				dismissProgress();
				ToastUtil.toast(mContext, "出错啦，请重新尝试一下吧", Toast.LENGTH_SHORT);
				Alarm.commitFail("Share", "RewardChanceRequest", error.getMsg(), "");
			}
			
		});
	}

	private void toLogin() {
		// The progress shown here is dismissed by loginSuccess, loginFaild or loginCancel.
		showProgress();
		super.doLoginAndCallBack();
	}

	public void toUserPage(View view) {
		if (!AccountManager.isLogin()) {
			toLogin();
		} else {
			Controller.toAladdinWebPage(this, getString(R.string.me_level), "level");

			String adDesc = "me_user";
			// One handler serves several views; comparing against the level view only chooses the
			// analytics label.
			if (view == findViewById(R.id.me_level)) {
				adDesc = "me_level";
			}
			TBS.Adv.ctrlClicked(CT.Button, "我的等级-" + adDesc);
		}
	}

	public void toSettings(View view) {
		Intent intent = new Intent(mContext, SettingsActivity.class);
		startActivity(intent);

		TBS.Adv.ctrlClicked(CT.Button, "我的设置");
	}

	public void toFavorite(View view) {
		if (!AccountManager.isLogin()) {
			toLogin();
		} else {
			Controller.toAladdinWebPage(this, getString(R.string.me_favorite), "shopFavourite");
		}

		// The click is recorded whether the user is sent to login or to the page, as in the other
		// menu handlers.
		TBS.Adv.ctrlClicked(CT.Button, "我的收藏");
	}

	public void toIncomeRecord(View view) {
		if (!AccountManager.isLogin()) {
			toLogin();
		} else {
			Controller.toCommonWebPage(MeActivity.this, getString(R.string.title_income),
					MBGenieApi.getRefactorUrl(MBGenieApi.incomeUrlString()));
		}

		TBS.Adv.ctrlClicked(CT.Button, "收入");
	}

	public void toTaskSet(View view) {
		if (!AccountManager.isLogin()) {
			toLogin();
		} else {
			Controller.toAladdinWebPage(this, getString(R.string.me_task_set), "subscription");
		}

		TBS.Adv.ctrlClicked(CT.Button, "任务设置");
	}

	public void toRule(View view) {
		// Unlike the other menu targets, the rules page needs no login.
		Controller.toCommonWebPage(MeActivity.this, getString(R.string.me_rule),
				MBGenieApi.getRefactorUrl(MBGenieApi.ruleUrlString()));

		TBS.Adv.ctrlClicked(CT.Button, "规则说明");
	}
	
	public void toTask(View view) {
		if (!AccountManager.isLogin()) {
			toLogin();
		} else {
			Controller.toCommonWebPage(MeActivity.this, getString(R.string.my_task),
					MBGenieApi.getRefactorUrl(MBGenieApi.myTaskUrlString(), "pt=mytask", ""), false, true);
		}
		
		TBS.Adv.ctrlClicked(CT.Button, "待完成任务");
	}

	public void toFeedback(View view) {
		if (!AccountManager.isLogin()) {
			toLogin();
		} else {
			Controller.toAladdinWebPage(this, getString(R.string.me_feedback), "feedback");
		}

		TBS.Adv.ctrlClicked(CT.Button, "意见反馈");
	}

	public void toShare(View view) {
		if (!AccountManager.isLogin()) {
			toLogin();
		} else {
			Intent intent = new Intent(this, ShareUIActivity.class);
			startActivityForResult(intent, SHARE_REQUEST_CODE);
		}
		TBS.Adv.ctrlClicked(CT.Button, "share-app-下载分享");
	}

	@Override
	protected void onActivityResult(int requestCode , int resultCode , Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// A canceled result skips both SSO completion and the share flow.
		if (resultCode == Activity.RESULT_CANCELED) {
			return ;
		}

		// Lets the social SDK finish its authorization when the request code belongs to one of its
		// SSO handlers.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		if (requestCode == SHARE_REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				showProgress();

				sharePlatform = (SharePlatform)data.getSerializableExtra("sharePlatform");
				// All cases send the same title and content except Weibo, which uses its own
				// content, and SMS and QR code, which send no title.
				switch (sharePlatform) {
				case WECHAT:
					requestShareURL(getString(R.string.share_title),
							getString(R.string.share_content), SharePlatform.WECHAT);
					break;
				case WECHAT_MOMENTS:
					requestShareURL(getString(R.string.share_title),
							getString(R.string.share_content), SharePlatform.WECHAT_MOMENTS);
					break;
				case QQ:
					requestShareURL(getString(R.string.share_title),
							getString(R.string.share_content), SharePlatform.QQ);
					break;
				case QZONE:
					requestShareURL(getString(R.string.share_title),
							getString(R.string.share_content), SharePlatform.QZONE);
					break;
				case WEIBO:
					requestShareURL(null, getString(R.string.share_weibo_content), SharePlatform.WEIBO);
					break;
				case SMS:
					requestShareURL(null, getString(R.string.share_content), SharePlatform.SMS);
					break;
				case QRCODE:
					requestShareURL(null, getString(R.string.share_content), SharePlatform.QRCODE);
					break;
				}
			}
		}
	}

}
