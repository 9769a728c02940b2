/*
 * Shows a fixed list of views in a ViewPager, by default as an endless loop. In loop mode the
 * pager is told there are Integer.MAX_VALUE pages, and each page position is mapped back onto the
 * list by modulo. The same view objects are reused for every position that maps to them. Calling
 * forbiddenLooper switches the adapter to a plain, finite page count.
 */
package com.telnenor.aladdin.app.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class BannerAdapter extends PagerAdapter {

    public  static int looperTime = 200;
    private ArrayList<View> viewlist;
    private boolean isLooperShow = true;
    public BannerAdapter(ArrayList<View> viewlist)
    {
        this.viewlist = viewlist;
    }
    /**
     * Turns looping off so getCount reports the real list size; positions are then below the size,
     * so position % size leaves them unchanged.
     */
    public void forbiddenLooper(){
        isLooperShow = false;
    }
    public int getCount() {
        // 返回最大值来实现“无限”循环
        return isLooperShow?Integer.MAX_VALUE:viewlist.size();
    }

    public Object instantiateItem(View container, int position) {
        // 用position模除View的长度可以得到要显示的View在viewlist的下标
        int targetId = position % viewlist.size();
        try {
             View pview = viewlist.get(targetId);
             // With few views, many positions share one view, so it may still be attached to the
             // pager; it is detached first because adding a view that already has a parent throws.
             if(pview.getParent()!=null)
             {
                 ViewGroup parent = (ViewGroup)pview.getParent();
                 parent.removeView(pview);
             }
            ((ViewPager) container).addView(pview, 0);
        }catch (Exception e) {
            e.printStackTrace();
        }
        // The view itself is the page key, which isViewFromObject compares by identity.
        return viewlist.get(targetId);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void destroyItem(View view, int position, Object object) {
    }

    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
