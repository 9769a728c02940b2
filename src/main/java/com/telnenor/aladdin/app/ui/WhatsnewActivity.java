/*
 * A three-page what's-new guide shown in a ViewPager, with a row of dot indicators that follows
 * the selected page. The pages are inflated once in initViews and handed to an inline
 * PagerAdapter. OnPageChangeListener updates the dots and hides the row on the last page. toMain
 * stores the current version code as the flag version, so WelcomeActivity goes straight to the
 * main tabs on later launches of the same version, and then opens MainTabActivity.
 */
package com.telnenor.aladdin.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.manager.SharePreferencesManager;
import com.telnenor.aladdin.app.utils.AppUtils;

import java.util.ArrayList;

public class WhatsnewActivity extends BaseActivity {
	private ViewPager mViewPager;
	private LinearLayout mPageIndex;
	/**
	 * One indicator per page, in page order; OnPageSelected indexes it by page position.
	 */
	private ArrayList<ImageView> mPage;
	private Context mContext;

	/**
	 * @see com.telnenor.aladdin.app.ui.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		initViews();
	}

	
	private void initViews() {
		setContentView(R.layout.whatsnew_viewpager);
		mViewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
		mViewPager.addOnPageChangeListener(new OnPageChangeListener());
		
		LayoutInflater mLi = LayoutInflater.from(this);
		View view1 = mLi.inflate(R.layout.whats1, null);
		View view2 = mLi.inflate(R.layout.whats2, null);
		View view3 = mLi.inflate(R.layout.whats3, null);

		// Final so the anonymous adapter below can read it; its size sets both the page count and
		// the number of dots looked up.
		final ArrayList<View> views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		views.add(view3);
		
		if (views.size() > 0) {
			mPageIndex = (LinearLayout) findViewById(R.id.page_index);
			mPage = new ArrayList<ImageView>();
			for (int i = 0; i < views.size(); i++) {
				// Dots are found by resource name, so the layout must hold ids page_index_0,
				// page_index_1 and page_index_2 for the three pages.
				mPage.add((ImageView)(findViewById(getResources().getIdentifier("page_index_" + i, "id", getPackageName()))));
			}

		}

		PagerAdapter mPagerAdapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			// Each page view is also its own key, which is why isViewFromObject can compare by
			// identity.
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
		};

		mViewPager.setAdapter(mPagerAdapter);
	}

	public void toMain(View v) {
		// Writing the current version code makes the later comparison in WelcomeActivity equal
		// rather than greater.
		SharePreferencesManager.getInstance().setFlagVersion(
				AppUtils.getVersionCode(mContext));
		
		Intent intent = new Intent(this, MainTabActivity.class);
		startActivity(intent);
		closeActivity();
	}
	
	/**
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 返回当前页面名称
	 * 
	 * @return 当前页面标题
	 */
	@Override
	public String getPageName() {
		return "新人引导";
	}
	/**
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
	}
	
	public class OnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// With 3 pages, selecting position 2 hides the dot row; selecting 1 turns dot 1 on and
			// dots 0 and 2 off, and shows the row again if the user swiped back from the last
			// page.
			int pageSize = mPage.size();
			if (mPage == null || pageSize <= 0 || position >= pageSize) {
				return;
			}
			if (position == pageSize - 1) {
				mPageIndex.setVisibility(View.GONE);
			} else {
				for (int i = 0; i < pageSize; i++) {
					mPage.get(i).setImageDrawable(getResources().getDrawable(
							(i == position ? R.drawable.guide_dot_on : R.drawable.guide_dot_off)));
				}

				mPageIndex.setVisibility(View.VISIBLE);
			}
		}

	}

  @Override
  public void onBackPressed() {
    closeActivity();
  }
}
