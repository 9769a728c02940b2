/*
 * Shows a bottom share panel for one task, with a grid of WeChat, QQ and Weibo targets. onCreate
 * builds the grid, then initToken reads the task index from the launching intent, checks the task
 * and the network, and asks the password generator for a share password. tpShareListener receives
 * the result, shows it in the panel and passes it on with copy2App. The password is kept in
 * taoPassword, where share reads it when a grid item is tapped; the panel closes after every tap.
 */
package com.telnenor.aladdin.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.model.Task;
import com.telnenor.aladdin.app.model.TaskDataModule;
import com.telnenor.aladdin.app.share.ShareGridAdapter;
import com.telnenor.aladdin.app.share.ShareGridItem;
import com.telnenor.aladdin.app.share.SharePlatform;
import com.telnenor.aladdin.app.utils.NetWorkUtil;
import com.telnenor.aladdin.app.utils.ToastUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.taopassword.data.TPOutputData;
import com.taobao.taopassword.data.TPShareContent;
import com.taobao.taopassword.generate.TaoPasswordGenerate;
import com.taobao.taopassword.listener.TPShareActionListener;
import com.taobao.taopassword.listener.TPShareHandler;
import com.taobao.taopassword.listener.TPShareListener;
import com.taobao.taopassword.type.TPAction;
import com.taobao.taopassword.type.TPTargetType;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务分享页
 * */
public class TaskShareActivity extends BaseActivity {
	/**
	 * Grid positions follow the order items are added in onCreate, and OnItemClick maps a tapped
	 * position back to an item through the adapter.
	 */
	private List<ShareGridItem> gridItems;
	private ShareGridAdapter gridAdapter;
	private Context mContext;

	private TaoPasswordGenerate taoPasswordGenerate;
	/**
	 * Set only by tpShareListener when the generator reports back; share passes it to doShare.
	 */
	private String taoPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Obtained before initToken, which uses it to request the password, and kept for the
		// install checks in share.
		taoPasswordGenerate = TaoPasswordGenerate.instance();

		mContext = this;
		gridItems = new ArrayList<ShareGridItem>();
		gridItems.add(new ShareGridItem(this.getString(R.string.wechat),
				R.drawable.wechat_share, SharePlatform.WECHAT));
		gridItems.add(new ShareGridItem(this.getString(R.string.qq),
				R.drawable.qq_share, SharePlatform.QQ));
		gridItems.add(new ShareGridItem(this
				.getString(R.string.sina_weibo), R.drawable.sina_weibo_share,
				SharePlatform.WEIBO));

		// initViews runs first so the layout exists when tpShareListener later looks up
		// share_token_tv to show the password.
		initViews();
		initToken();
	}

	/**
	 * 返回当前页面名称
	 * 
	 * @return 当前页面标题
	 */
	@Override
	public String getPageName() {
		return "任务详情页分享";
	}


	public void cancel(View v) {
		closeActivity();
	}

	/**
	 * Full width, content height and bottom gravity make the window sit as a panel along the
	 * bottom of the screen.
	 */
	private void initViews() {
		setContentView(R.layout.share_task);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
		GridView shareGridView = (GridView) findViewById(R.id.share_gridview);
		gridAdapter = new ShareGridAdapter(mContext, gridItems);
		shareGridView.setAdapter(gridAdapter);
		shareGridView.setOnItemClickListener(new OnItemClick());
	}
	private void initToken() {
		// The progress indicator is dismissed by the network-failure branch below or by
		// tpShareListener once a result arrives.
		showProgress();
		Intent intent = getIntent();
		if (intent == null) {
			ToastUtil.toast(AladdinApplication.getInstance().getApplicationContext(), getString(R.string.share_task_error), 0);
			closeActivity();
		} else {
      // A missing extra falls back to index 0, so the first task is shared.
      int index = intent.getIntExtra("taskIndex", 0);
			Task task = TaskDataModule.getInstance().getTask(index);
      if (!TaskDataModule.isTaskValid(task)) {
        closeActivity();
      } else {
        TPShareContent tpShareContent = new TPShareContent();
        tpShareContent.setBizId("majibao");
        tpShareContent.setTitle("麻吉宝");
        //构造分享文案
        String content = (task.getShopCover().getName() + " ");
        content += task.getTaskType() == 2 ? "猜价格" : "答题";
        content += task.getRewardType() == 1 ?
            String.format("抽%s元红包啦", task.getCouponBudget() ) : "送集分宝啦";
        tpShareContent.setText(content);
        // The link comes from the data module for the same index used to fetch the task.
        tpShareContent.setUrl(TaskDataModule.getInstance().getShareTaskUrl(index));
        tpShareContent.setPicUrl(task.getShopCover().getIconUrl());

        // Without a network the request is never sent: progress is dismissed, a toast is shown and
        // the panel closes.
        if (!NetWorkUtil.isNetworkAvailable(this)) {
          dismissProgress();
          ToastUtil.toast(AladdinApplication.getInstance().getApplicationContext(), "网络好像出问题了呢，请检查网络连接后重试～", 0);
          closeActivity();
        } else {
          // The result comes back through tpShareListener.
          taoPasswordGenerate.generateTaoPassword(mContext, tpShareContent,
                  TPAction.OTHER, tpShareListener, AladdinApplication.getTtid());
        }
      }
		}
	}

	/**
	 * WeChat and QQ hand the generated password to doShare for that target, but only when the
	 * target app is installed; otherwise a toast is shown. A click event is logged only when a
	 * share is actually started.
	 */
	private void share(SharePlatform sharePlatform) {
		TPShareHandler handler = new TPShareHandler();
		switch (sharePlatform) {
		case WECHAT: {
			if (!taoPasswordGenerate.isInstallApp(this,
					TPTargetType.WEIXIN)) {
				ToastUtil.toast(this, "您还未安装该应用", 0);
				break;
			}
			handler.doShare(this, TPTargetType.WEIXIN, taoPassword,
					tpShareActionListener);
			TBS.Adv.ctrlClicked(CT.Button, "share-task-WECHAT");
			break;
		}
		case QQ: {
			if (!taoPasswordGenerate.isInstallApp(this,
					TPTargetType.QQFRIEND)) {
				ToastUtil.toast(this, "您还未安装该应用", 0);
				break;
			}
			handler.doShare(this, TPTargetType.QQFRIEND, taoPassword,
					tpShareActionListener);
			TBS.Adv.ctrlClicked(CT.Button, "share-task-QQ");
			break;
		}
		case WEIBO: {
			// Weibo counts as installed if either the target-type check or the package-name check
			// passes; this branch does not call doShare and only opens the Weibo app.
			if (taoPasswordGenerate.isInstallApp(this,
					TPTargetType.SINAWEIBO)
					|| taoPasswordGenerate.isInstallApp(this,
							"com.sina.weibo")) {
				PackageManager pm = this.getPackageManager();
				try {
					// getLaunchIntentForPackage returns null when the package has no launchable
					// activity, so the null check skips the launch; any exception is printed and
					// the click is still logged.
					Intent intent = pm
							.getLaunchIntentForPackage("com.sina.weibo");
					if (intent != null)
						startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				TBS.Adv.ctrlClicked(CT.Button, "share-task-WEIBO");
			} else {
				ToastUtil.toast(this, "您还未安装该应用", 0);
			}
			break;
		}
		}
	}

	/**
	 * The panel closes after share returns, whether the share started or only the not-installed
	 * toast was shown.
	 */
	private class OnItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			ShareGridItem item = gridAdapter.getItem(position);
			share(item.getSharePlatform());
      closeActivity();
		}
	}

  private TPShareListener tpShareListener = new TPShareListener() {
    @Override
    public void didPasswordRequestFinished(TPShareHandler sharehandler,
                                           TPOutputData resultContent) {
      // An empty or null password text closes the panel with a toast; otherwise the text is shown
      // in share_token_tv and copy2App is given the same password.
      taoPassword = resultContent.passwordText;
      if (TextUtils.isEmpty(taoPassword)) {
        dismissProgress();
        ToastUtil.toast(AladdinApplication.getInstance().getApplicationContext(), "淘口令生成失败，请检查网络设置后重试～", 0);
        closeActivity();
      } else {
        TextView tokenTv = (TextView) findViewById(R.id.share_token_tv);
        tokenTv.setText(resultContent.passwordText);
        sharehandler.copy2App(TaskShareActivity.this, taoPassword, tpShareActionListener);
        dismissProgress();
      }
    }
  };

  /**
   * All three callbacks are empty, so the outcomes of copy2App and doShare are not acted on.
   */
  private TPShareActionListener tpShareActionListener = new TPShareActionListener() {

    @Override
    public void onDidCopyed(String text) {
    }

    @Override
    public void onShareFinish(boolean success) {
    }

    @Override
    public void onFailed(String errorMsg) {
    }

  };

}
