/*
 * Presents a bottom-anchored sheet of share targets and reports the chosen one to the caller.
 * onCreate builds the five items in display order, initViews sets the layout and window size and
 * binds the adapter, and initActions hooks up taps. A tap returns RESULT_OK with the chosen
 * platform under the sharePlatform extra, and cancel returns RESULT_CANCELED with no data.
 */
package com.telnenor.aladdin.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telnenor.aladdin.app.BaseActivity;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.share.ShareGridAdapter;
import com.telnenor.aladdin.app.share.ShareGridItem;
import com.telnenor.aladdin.app.share.SharePlatform;

import java.util.ArrayList;
import java.util.List;

public class ShareUIActivity extends BaseActivity {
	private Context mContext;
	// 分享列表
	private List<ShareGridItem> gridItems;
	private GridView shareGridView;
	// 分享Adapter
	private ShareGridAdapter gridAdapter;

	// 点击分享
	private class OnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long l) {
			
			// Position follows the order the items were added in onCreate, so position 0 is WeChat
			// and position 4 is Weibo.
			ShareGridItem shareGridItem = gridAdapter.getItem(position);
			Intent intent = new Intent();
			intent.putExtra("sharePlatform",
					shareGridItem.getSharePlatform());
			setResult(Activity.RESULT_OK, intent);
			closeActivity();
		}
	}

	private void initActions() {
		
		
		shareGridView.setOnItemClickListener(new OnItemClick());
	}

	private void initViews() {
		
		setContentView(R.layout.share);
		// The window spans the full screen width but is only as tall as its content, and it sits
		// at the bottom of the screen.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
		shareGridView = (GridView) findViewById(R.id.share_gridview);
		gridAdapter = new ShareGridAdapter(mContext, gridItems);
		shareGridView.setAdapter(gridAdapter);
	}

	public void cancel(View v) {
		
		// No intent is set, so the caller receives null data.
		setResult(Activity.RESULT_CANCELED);
		closeActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		mContext = this;
		// The list must be filled before initViews runs, because the adapter is built from it
		// there.
		gridItems = new ArrayList<ShareGridItem>();
		gridItems.add(new ShareGridItem(ShareUIActivity.this
				.getString(R.string.wechat), R.drawable.wechat_share,
				SharePlatform.WECHAT));
		gridItems.add(new ShareGridItem(ShareUIActivity.this
				.getString(R.string.wechat_moments),
				R.drawable.wechat_moments_share, SharePlatform.WECHAT_MOMENTS));
		gridItems.add(new ShareGridItem(ShareUIActivity.this
				.getString(R.string.qq), R.drawable.qq_share, SharePlatform.QQ));
		gridItems.add(new ShareGridItem(ShareUIActivity.this
				.getString(R.string.qq_space), R.drawable.qq_space_share,
				SharePlatform.QZONE));
		gridItems.add(new ShareGridItem(ShareUIActivity.this
				.getString(R.string.sina_weibo), R.drawable.sina_weibo_share,
				SharePlatform.WEIBO));
		// initActions must follow initViews, because initViews is where shareGridView is assigned.
		initViews();
		initActions();
	}

	@Override
	public void setmPageName() {
		
		mPageName = "分享";
	}
}
