/*
 * Shows today's cached advertisement picture with a skip label that counts down in seconds, then
 * opens the ws-home page. initData takes the first item AdvUtil marked isShow from InitDataModel;
 * onCreate leaves at once when there is none or its countdown is not positive. MyHandler gets one
 * message per second, updating the label and rescheduling until the count ends; skip, picture
 * click and onDestroy remove pending messages.
 */
package com.taobao.sns.app.advertise;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.activity.ISBaseActivity;
import com.taobao.sns.init.InitDataModel;
import com.taobao.sns.monitor.MonitorProcedure;
import com.taobao.sns.router.PageInfo;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.views.EtaoDraweeView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class AdvertiseActivity extends ISBaseActivity {

	TextView mTextViewNext;
	EtaoDraweeView mImageViewPic;

	/**
	 * Shown only when no item qualifies; initData overwrites it with the item's countdown.
	 */
	private int mCountdownTime = 4;
	private Handler mMyHandler = new MyHandler(this);
	private static final int MSG_WHAT_SECOND = 1000;// 每秒一次

	private String mUrl;
	private AdvResult.AdvItem mAdvItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MonitorProcedure.TimeMonPro.setRedundant(System.currentTimeMillis(), getClass().getSimpleName(), true);
		setContentView(R.layout.adv_activity);

		mTextViewNext = (TextView) findViewById(R.id.adv_next);
		mImageViewPic = (EtaoDraweeView) findViewById(R.id.adv_pic);

		initData();

		mTextViewNext.setText(getResources().getString(R.string.adv_next) + " " + String.valueOf(mCountdownTime));
		// 开始倒计时
		countdown();
		if (mAdvItem == null || mAdvItem.countdown <= 0) {
			// 取消倒计时，避免关闭后再次跳转主页
			mMyHandler.removeMessages(MSG_WHAT_SECOND);
			PageRouter.getInstance().gotoPage("ws-home");
			finish();
			return;
		}
		// localPath is set here because AdvUtil marks an item isShow only after finding its
		// picture in the disk cache.
		mImageViewPic.setAnyImageURI(Uri.fromFile(new File(mAdvItem.localPath)));
		mTextViewNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 取消倒计时
				mMyHandler.removeMessages(MSG_WHAT_SECOND);
				PageRouter.getInstance().gotoPage("ws-home");
				finish();
			}
		});

		// Without a url the picture is not clickable, and only the skip label or the countdown
		// leaves the page.
		if (!TextUtils.isEmpty(mUrl)) {
			mImageViewPic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 取消倒计时
					mMyHandler.removeMessages(MSG_WHAT_SECOND);

					Bundle bundle = new Bundle();
					// The ad url reaches the home page in the bundle under "url".
					bundle.putString("url", mUrl);
					PageRouter.getInstance().gotoPage(PageInfo.find("ws-home"), bundle);
					finish();
				}
			});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MonitorProcedure.TimeMonPro.setRedundant(System.currentTimeMillis(), getClass().getSimpleName(), false);
	}

	@Override
	protected void onDestroy() {
		// Pending ticks are dropped so this page does not navigate home after it is destroyed.
		mMyHandler.removeMessages(MSG_WHAT_SECOND);
		super.onDestroy();
	}

	private void countdown() {
		mMyHandler.sendEmptyMessageDelayed(MSG_WHAT_SECOND, 1000);
	}

	/**
	 * Static with a weak reference so a queued delayed message does not keep the activity alive;
	 * ticks after it is collected are ignored.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<AdvertiseActivity> mActivity;

		public MyHandler(AdvertiseActivity activity) {
			mActivity = new WeakReference<AdvertiseActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mActivity == null || mActivity.get() == null) {
				return;
			}
			AdvertiseActivity activity = mActivity.get();
			switch (msg.what) {
			case MSG_WHAT_SECOND:
				// With countdown 3 the label reads 3, then 2 and 1 after one and two seconds, and
				// the third tick finds 1 and goes home, about 3 seconds in total.
				if (activity.mCountdownTime <= 1) {
					PageRouter.getInstance().gotoPage("ws-home");
					activity.finish();
				} else {
					--activity.mCountdownTime;
					activity.mTextViewNext.setText(activity.getResources().getString(R.string.adv_next) + " "
							+ String.valueOf(activity.mCountdownTime));
					activity.countdown();
				}
				break;
			}
		}
	}

	private void initData() {
		AdvResult advResult = InitDataModel.getInstance().getAdvResult();
		if (advResult == null || advResult.advItems == null) {
			return;
		}
		AdvResult.AdvItem item;
		List<AdvResult.AdvItem> itemList = advResult.advItems;
		for (int i = 0; i < itemList.size(); i++) {
			item = itemList.get(i);
			// Only the first item marked isShow is used, even if several are due today.
			if (item.isShow) {
				mAdvItem = item;
				mCountdownTime = item.countdown;
				mUrl = item.url;
				break;
			}
		}
	}
}
