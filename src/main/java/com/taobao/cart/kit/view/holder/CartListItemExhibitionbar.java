/*
 * Shows one promotional bar inside a cart item: a title, a background image scaled to its height,
 * a click target with exposure tracking, and an optional countdown to an end time. bindData fills
 * the views and picks one of three states: no countdown, live countdown, or expired. The holder is
 * its own Runnable, and the HandlerTimer is built around it, so run() both draws the first tick
 * and is what the timer is given. bindData, setVisibility, onResume and onPause start or stop the
 * timer, all keyed on countDownEnd, where 0 means no countdown.
 */
package com.taobao.cart.kit.view.holder;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.android.trade.protocol.ImageLoadEvent;
import com.taobao.android.trade.protocol.ImageLoadListener;
import com.taobao.android.trade.protocol.ImageOption;
import com.taobao.cart.kit.R;
import com.taobao.cart.kit.utils.CartTimeStampManager;
import com.taobao.cart.protocol.inject.wrapper.ImageLoaderWrapper;
import com.taobao.cart.protocol.utils.HandlerTimer;
import com.taobao.cart.protocol.view.holder.CartBaseViewHolder;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ExhibitionbarComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ItemComponent;

import java.text.DecimalFormat;

/**
 * 进店有礼
 */
public class CartListItemExhibitionbar extends CartBaseViewHolder implements Runnable {

	private ImageView ivPromoBg;
	private TextView tvPromoTitle;
	private TextView tvPromoCountDown;
	private TextView tvPromoExpired;
	
	private DecimalFormat mDecimalFormat;
	/**
	 * End of the countdown, in the same units as CartTimeStampManager's current time stamp, which
	 * run() treats as milliseconds; 0 keeps the timer from starting in setVisibility and onResume.
	 */
	private long countDownEnd = 0;

	private HandlerTimer mHandlerTimer;
	
	public CartListItemExhibitionbar(Context context) {
        super(context);
    }
	

	private void initView(){
		ivPromoBg = (ImageView)mViewLayout.findViewById(R.id.iv_promo_bg);
		tvPromoTitle = (TextView)mViewLayout.findViewById(R.id.tv_promo_title);
		tvPromoCountDown = (TextView)mViewLayout.findViewById(R.id.tv_promo_count_down);
		tvPromoExpired = (TextView)mViewLayout.findViewById(R.id.tv_promo_expired);
		// The timer is created with this holder as its Runnable, so makeView must run before any
		// bind or lifecycle call touches mHandlerTimer.
		mHandlerTimer = new HandlerTimer(this);
	}

	@Override
	protected View makeView() {
		mViewLayout = View.inflate(mContext, R.layout.cart_listview_item_exhibitionbar,null);
		initView();
		return mViewLayout;
	}

	@Override
	protected void bindData() {
		if(mComponent instanceof ExhibitionbarComponent){
			ExhibitionbarComponent exhibitionbarComponent = (ExhibitionbarComponent)mComponent;
			tvPromoTitle.setText(exhibitionbarComponent.getTitle());
			//图像
			ImageOption imageOption = new ImageOption.ImageOptionBuilder().setBizId(97).build();
			ImageLoaderWrapper.loadImage(exhibitionbarComponent.getBackGroundUrl(), ivPromoBg, imageOption,new ImageLoadListener() {

				@Override
				public void onSuccess(ImageLoadEvent loadEvent) {
					//自适应图片比例
					Drawable drawable = loadEvent.drawable;
					if (drawable instanceof BitmapDrawable) {
						int imageH = ((BitmapDrawable)drawable).getBitmap().getHeight();
						int imageW = ((BitmapDrawable)drawable).getBitmap().getWidth();
						ViewGroup.LayoutParams layoutParams = ivPromoBg.getLayoutParams();
						// Keeps the image's aspect ratio at the view's fixed height: a 300x150
						// bitmap in a 100-pixel-high view gets width 200.
						layoutParams.width = (int)(layoutParams.height * (imageW * 1.0 / imageH));
						ivPromoBg.setLayoutParams(layoutParams);
					}
				}

				@Override
				public void onFailure(ImageLoadEvent loadEvent) {

				}
			});

			//点击事件&埋点
			ItemComponent parentParent = (ItemComponent)exhibitionbarComponent.getParent();
			String itemId ="";
			if(parentParent != null){
				 itemId = parentParent.getItemId();
			}
			processUrlEvent(exhibitionbarComponent.getUrl(), itemId);
			
			//是否显示倒计时
			countDownEnd = exhibitionbarComponent.getEndTime();
			// An end time of 0 hides both countdown views and stops any timer left running from an
			// earlier bind of this holder.
			if(countDownEnd == 0){
				mHandlerTimer.stop();
				tvPromoCountDown.setVisibility(View.GONE);
				tvPromoExpired.setVisibility(View.GONE);
			}else{
				// The two-digit pattern must exist before run() is called, because run() formats
				// every field with it.
				mDecimalFormat = new DecimalFormat("00");
				if(countDownEnd > CartTimeStampManager.instance().getCurrentTimeStamp()) {
					// Calling run() once draws the remaining time at once instead of waiting for
					// the first timer tick.
					run();
					mHandlerTimer.start();
					tvPromoCountDown.setVisibility(View.VISIBLE);
					tvPromoExpired.setVisibility(View.GONE);
				}else{
					tvPromoCountDown.setVisibility(View.GONE);
					tvPromoExpired.setVisibility(View.VISIBLE);
				}
			}
			
		}
	}
	

	private void processUrlEvent(final String url,final String itemId) {
		if (!TextUtils.isEmpty(url)){
			mViewLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onViewOperator(view, 20017, url);
					onViewTrack(view,"item_id="+itemId);//进店有礼点击
				}
			});

			//曝光
			String[] strArr = new String[]{"_Show-CartMarketingY",itemId};
			onViewTrack(mViewLayout, strArr);
		}else{
			mViewLayout.setOnClickListener(null);
			//曝光
			String[] strArr = new String[]{"_Show-CartMarketingN",itemId};
			onViewTrack(mViewLayout, strArr);
		}
	}
	
	// **********************************倒计时相关 相关**********************************
	@Override
	public void run() {
		long currentTime = CartTimeStampManager.instance().getCurrentTimeStamp();
		if(countDownEnd > currentTime){
			// Milliseconds become whole seconds, then split: 3,725,000 ms left gives 3725 s, which
			// is hours 1, minutes 2 and seconds 5, shown as 01:02:05. Hours are not wrapped at 24,
			// so 100 hours prints as 100.
			long countDown = (countDownEnd - currentTime)/1000;
			long hours = countDown/3600;
			long minutes = (countDown%3600)/60;
			long seconds = countDown%60;
			StringBuilder sb = new StringBuilder();
			sb.append("剩").append(mDecimalFormat.format(hours)).append(":").append(mDecimalFormat.format(minutes)).append(":").append(mDecimalFormat.format(seconds));
			tvPromoCountDown.setText(sb.toString());
		}else{
			// Once the end time passes, the timer stops itself and the view switches to the
			// expired label.
			mHandlerTimer.stop();
			tvPromoCountDown.setVisibility(View.GONE);
			tvPromoExpired.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void setVisibility(int visibility){
		// The timer runs only while the holder is visible and has an end time; any other
		// visibility stops it.
		if(visibility==View.VISIBLE && countDownEnd != 0){
			mHandlerTimer.start();
		}else{
			mHandlerTimer.stop();
		}
	}
	

	@Override
	public void onResume() {
		if(countDownEnd != 0){
			mHandlerTimer.start();
		}
	}

	@Override
	public void onPause() {
		mHandlerTimer.stop();
	}

}
