/*
 * Base for cart page sections: each manager owns one root view, either inflated from a layout id
 * or taken from a ViewStub. The constructor picks the mode. Plain mode inflates in initView.
 * Part-stub mode needs mViewLayout set by initView or setViewLayout before initByViewStub expands
 * a stub inside it. All-stub mode treats the layout id as a stub in the activity, and initView
 * skips it. Empty hooks for data, clicks, tracking and refresh are for subclasses to override.
 */
package com.taobao.cart.kit.viewmanager;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;

import com.taobao.cart.kit.event.ViewEventType;

public class BaseViewManager implements ViewManager{
	protected View mViewLayout;
	protected int mIndex;
	protected int mResLayoutId;	//layout id
	/**
	 * Id of a ViewStub inside mViewLayout; used only in part-stub mode.
	 */
	protected int mResViewStubLayoutID = 0;//layout id
	protected Activity mActivity;
	protected boolean mIsEditStatus;
	protected boolean mPartViewStubRes;
	protected boolean mAllViewStubRes;
	public BaseViewManager(Activity activity,int resLayoutId){
		mActivity = activity;
		mResLayoutId = resLayoutId;
	}

	/**
	 * 
	 * init viewstub
	 * @param activity
	 * @param resLayoutId
	 * @param resViewStubLayoutID
	 * @param mPartViewStubRes
	 */
	public BaseViewManager(Activity activity,int resLayoutId,int resViewStubLayoutID,
			boolean mPartViewStubRes) {
		mActivity = activity;
		mResLayoutId = resLayoutId;
		this.mPartViewStubRes = mPartViewStubRes;
		this.mResViewStubLayoutID = resViewStubLayoutID;
	}

	/**
	 * init allviewstub
	 * @param activity
	 * @param resLayoutId
	 * @param mAllviewStubRes
	 */
	public BaseViewManager(Activity activity,int resLayoutId,
			boolean mAllviewStubRes) {
		mActivity = activity;
		mResLayoutId = resLayoutId;
		this.mAllViewStubRes = mAllviewStubRes;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.taobao.cart.kit.viewmanager.ViewManager#initByViewStub()
	 */
	public void initByViewStub(){
		if(mActivity == null){
			return;
		}
		if(mAllViewStubRes){
			// Here mResLayoutId names the ViewStub itself. After inflate, the same id is looked up
			// again to get the expanded layout as the root.
			ViewStub stub = (ViewStub) mActivity.findViewById(mResLayoutId);
			stub.inflate();
			mViewLayout = mActivity.findViewById(mResLayoutId);
			initViewByViewStub();
		}else if(mPartViewStubRes){//init viewstub
			// mViewLayout must already be set here, so initView or setViewLayout has to run first.
			ViewStub stub = (ViewStub) mViewLayout.findViewById(mResViewStubLayoutID);
			stub.inflate();
			initViewByViewStub();
		}
	
	}

	/**
	 * init viewstub ,view
	 */
	public void initViewByViewStub() {
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.taobao.cart.kit.viewmanager.ViewManager#initView()
	 */
	public void initView(){
		// Returns early once a root exists, so repeated calls keep the first inflation; all-stub
		// mode gets its root only from initByViewStub.
		if(mActivity == null || mViewLayout != null || mAllViewStubRes){
			return;
		}
		mViewLayout = LayoutInflater.from(mActivity).inflate(mResLayoutId, null);
	}

	public View getWrappedView(){
		return mViewLayout;
	}
	
	public int getId(){
		if(mViewLayout != null){
			return mViewLayout.getId();
		}
		
		// 0 stands for no root view yet.
		return 0;
	}
	
	public View findViewById(int id){
		View view = null;
		if(mViewLayout != null){
			view = mViewLayout.findViewById(id);
		}
		
		// The activity-wide lookup is a fallback for ids outside this manager's root.
		if(view == null){
			if(mActivity != null){
				view = mActivity.findViewById(id);
			}
		}
		
		return view;
	}
	
	public void setVisibility(int visibility){
		if(mViewLayout != null){
			mViewLayout.setVisibility(visibility);
		}
	}
	
	public int getVisibility(){
		if(mViewLayout != null){
			return mViewLayout.getVisibility();
		}
		
		// Reports INVISIBLE when no root view exists yet.
		return View.INVISIBLE;
	}
	
	public void setData(Object data){
		
	}
	
	public Object getData(){
		return null;
	}

	public void setIndex(int index) {
		mIndex = index;
	}

	public int getIndex() {
		return mIndex;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		return false;
	}
	
	public void setTypeface(Typeface typeface){
		
	}
	
	public void setIsEditStatus(boolean isEditStatus){
		this.mIsEditStatus = isEditStatus;
	}
	
	protected void onViewTrack(View v, Object obj) {
    	
    }
    
    protected void onViewOperator(View v, ViewEventType viewEventType, Object obj) {
    	
    }

	@Override
	public void setViewLayout(View mViewLayout) {
		this.mViewLayout = mViewLayout;
	}

	@Override
	public void refresh() {
		
	}
    
    
}
