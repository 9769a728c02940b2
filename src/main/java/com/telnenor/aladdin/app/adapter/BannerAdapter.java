/*
 * Feeds a fixed list of views to a ViewPager and by default reports a near-endless page count, so
 * the pager can scroll as a loop. instantiateItem maps any position onto the list by modulo and
 * reuses the same View objects. destroyItem removes nothing, so views stay attached until they are
 * re-added elsewhere.
 */
package com.telnenor.aladdin.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class BannerAdapter extends PagerAdapter 
{
	public static int looperTime = 200;
	
	private ArrayList<View> viewlist;

	public BannerAdapter(ArrayList<View> viewlist) {
		this.viewlist = viewlist;
	}
	
	private boolean isLooperShow = true;
	
	public void forbiddenLooper(){
		isLooperShow = false;
	}

	@Override
	public int getCount() {
		// While looping, position 7 with three views maps to view 1 in instantiateItem;
		// forbiddenLooper switches to the real size.
		return isLooperShow ? Integer.MAX_VALUE : viewlist.size();
	}

	@Override
	public Object instantiateItem(View container, int position) 
	{
		// The list must not be empty, since the modulo here runs outside the try.
		position %= viewlist.size();
		
		try 
		{
			View pview = viewlist.get(position);
			// The same View can still sit in the pager from another position, and addView rejects
			// a child that already has a parent, so it is detached first.
			if(pview.getParent() != null)
			{
				ViewGroup parent = (ViewGroup) pview.getParent();
				parent.removeView(pview);
			}
			((ViewPager) container).addView(pview, 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return viewlist.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the View itself as the page key, so identity is the match.
		return view == object;
	}

	@Override
	public void destroyItem(View view, int position, Object object) 
	{
	}
	
	@Override
	public int getItemPosition(Object object){
		
		return super.getItemPosition(object);
	}
}
