/*
 * Shows a full-width panel at the bottom of the screen with a grid of five share targets and
 * returns the picked platform to the caller. onCreate builds the item list before initViews
 * because initViews hands it to the adapter, and initActions attaches the click listener once the
 * grid exists. A tap puts the item's SharePlatform under the "sharePlatform" extra with RESULT_OK;
 * cancel returns RESULT_CANCELED with no data.
 */
package com.telnenor.aladdin.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.share.ShareGridAdapter;
import com.telnenor.aladdin.app.share.ShareGridItem;
import com.telnenor.aladdin.app.share.SharePlatform;

import java.util.ArrayList;
import java.util.List;


/**
 * 分享ui界面  点击这个activity的按钮完成不同平台的分享
 */
public class ShareUIActivity extends BaseActivity {

	private GridView shareGridView;
	private List<ShareGridItem> gridItems;
	private ShareGridAdapter gridAdapter;
	 private Context mContext;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = this;
		
		gridItems = new ArrayList<ShareGridItem>();
		gridItems.add(new ShareGridItem(getString(R.string.wechat_friend), R.drawable.wechat_share, SharePlatform.WECHAT));
		gridItems.add(new ShareGridItem(getString(R.string.wechat_moments), R.drawable.wechat_moments_share, SharePlatform.WECHAT_MOMENTS));
		gridItems.add(new ShareGridItem(getString(R.string.qq_friend), R.drawable.qq_share, SharePlatform.QQ));
		gridItems.add(new ShareGridItem(getString(R.string.qq_space), R.drawable.qq_space_share, SharePlatform.QZONE));
		gridItems.add(new ShareGridItem(getString(R.string.sina_weibo), R.drawable.sina_weibo_share, SharePlatform.WEIBO));
		
		initViews();
        initActions();
	}
	
	@Override
	public String getPageName(){
		return "分享";
	}
	
	private void initViews(){
		 setContentView(R.layout.share_app);
		 // Width and gravity are set after setContentView, so the window fills the screen width
		 // and sits along its bottom edge.
		 getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		 getWindow().setGravity(Gravity.BOTTOM);
		 
		 shareGridView = (GridView) findViewById(R.id.share_gridview);
		 gridAdapter = new ShareGridAdapter(mContext, gridItems);
		 
		 shareGridView.setAdapter(gridAdapter);
		 
		 String shareTitleStr = getString(R.string.share_to_add);
		 TextView shareTitleTextView = (TextView)findViewById(R.id.share_add_info);
		 SpannableString builder = new SpannableString(shareTitleStr);
		 // Colors the text between the first and second spaces red over a black base; e.g. "Share
		 // ABC to" gives index1 5, index2 3 and a red span from 6 to 9, which is "ABC".
		 int index1 = shareTitleStr.indexOf(" ");
		 int index2 = shareTitleStr.substring(index1+1).indexOf(" ");
		 
		 // With fewer than two spaces the span ends before it starts, setSpan throws, and setText
		 // is skipped, so the layout's own text stays.
		 try{
			 
			builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, shareTitleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    builder.setSpan(new ForegroundColorSpan(Color.RED), index1+1, index1+index2+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    shareTitleTextView.setText(builder);
		    
		 } catch (Exception e){
			 e.printStackTrace();
		 }
	}

	private void initActions(){
		 shareGridView.setOnItemClickListener(new OnItemClick());
	}
	
	private class OnItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> view, View v, int position,
				long itemId) {
			 // The position indexes the adapter's items, in the order they were added in onCreate.
			 ShareGridItem item = gridAdapter.getItem(position);
			 
			 Intent intent = new Intent();
			 intent.putExtra("sharePlatform", item.getSharePlatform());
			 setResult(RESULT_OK, intent);
			 
			 closeActivity();
		}
		
	}
	
	public void cancel(View v){
		 setResult(RESULT_CANCELED);
		 closeActivity();
	}
}
