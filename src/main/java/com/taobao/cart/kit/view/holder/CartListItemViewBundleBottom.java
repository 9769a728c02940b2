/*
 * Renders a shop's bottom row in the cart: one promotion line, an optional icon, and a
 * gather-order button whose click builds a url from the shop's collected seller data. bindData
 * picks the promotion text, loads the icon, stores mCoudanUrl, and shows or hides the button with
 * exposure tracking. The click listener reads mCoudanUrl and mCartBundleBottomComponent later, so
 * bindData must have set both before a click. The entry page read in initView changes tracking for
 * the supermarket entry.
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
import com.taobao.cart.kit.utils.CartUtils;
import com.taobao.cart.protocol.global.CartFromPage;
import com.taobao.cart.protocol.global.CartGlobal;
import com.taobao.cart.protocol.inject.wrapper.ImageLoaderWrapper;
import com.taobao.cart.protocol.model.CartBundleBottomComponent;
import com.taobao.cart.protocol.view.holder.CartBaseViewHolder;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ComponentCollectInfo;
import com.taobao.wireless.trade.mcart.sdk.co.biz.Coudan;
import com.taobao.wireless.trade.mcart.sdk.co.biz.PromotionComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngineForMtop;

/**
 * 底部行卡片，店铺 优惠信息+组单 合并成一行
 * 
 */
public class CartListItemViewBundleBottom extends CartBaseViewHolder{

	/** 组合 优惠信息 和 组单功能*/
	/** 优惠信息 打折，满减 电商 中的促销信息但是又不算优惠。例如：全单5折，满30元送赠品，特价商品等 */
	protected TextView mTextViewPromotion;
	//扩展样式
	protected TextView mNextTitle;

	/** 组单按钮View */
	protected View mButtonGatherOrder;
	/** 组单组件数据 */
	protected CartBundleBottomComponent mCartBundleBottomComponent = null;
	//凑单图标
	protected ImageView iconView;

	protected View coudanView;

	/**
	 * When false, the coudan title is never used for the promotion line and the button stays
	 * hidden; the field is protected and only read here.
	 */
	protected boolean showCoudan = true;

	private CartFromPage mCartFromPage = CartFromPage.TAOBAO;


	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			int id = view.getId();
			// Taps on the coudan area count only while the button is visible.
			if(mButtonGatherOrder.getVisibility()== View.VISIBLE && id == R.id.rl_coudan_view) {
				if(mCartFromPage == CartFromPage.TMALL_SUPERMARKET){
					onViewTrack(view, null);
				}else{
					onViewTrack(view, mButtonGatherOrder.getTag());
				}

				//点击去凑单
				StringBuilder sb = new StringBuilder();
				// Query pairs are appended straight after mCoudanUrl with no separator added. The
				// operator is called only when a shop and its collected info both exist; otherwise
				// the click does nothing beyond tracking.
				sb.append(mCoudanUrl);
				ShopComponent shopComponent = mCartBundleBottomComponent.getShopComponent();
				if (shopComponent != null) {
					ComponentCollectInfo sellerDataInfo = CartEngineForMtop.getInstance().getComponentCollectInfoByBundleId(shopComponent);
					if (sellerDataInfo != null) {
						sb.append("seller_id=").append(sellerDataInfo.getSellerId())
								.append("&aucs=").append(sellerDataInfo.getAucs())
								.append("&fee=").append(sellerDataInfo.getSumPrice())
								.append("&weight=").append(sellerDataInfo.getSumWeight());
						onViewOperator(view, 20023,sb.toString());
					}
				}
			}
		}
	};
	
	public CartListItemViewBundleBottom(Context context) {
		super(context);
	}

	public void initView(){
		iconView = (ImageView)mViewLayout.findViewById(R.id.image_view_icon);
		coudanView = mViewLayout.findViewById(R.id.rl_coudan_view);
		mTextViewPromotion = (TextView) mViewLayout.findViewById(R.id.textview_promotion);
		mButtonGatherOrder = mViewLayout.findViewById(R.id.button_gather_order);
		mNextTitle = (TextView)mButtonGatherOrder.findViewById(R.id.tv_next_title);

		//判断购物车入口
		CartGlobal cartGlobal = CartGlobal.getInstance();
		// Keeps the default entry page when no global instance exists.
		if(cartGlobal != null) {
			mCartFromPage = cartGlobal.getCartFromPage();
		}

		coudanView.setOnClickListener(mOnClickListener);
	}

	/**
	 * 检测是否含有全角空格、半角空格、\t、均为白空格
	 * @param s 检测的字符串
	 * @return　true为空 false非空
	 * */
	private boolean isAllBlank(String s){
		if(s!= null){
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				// Returns false at the first char that is not a space, an ideographic space
				// (12288) or a tab, so null and empty strings count as blank.
				if((c != 32) && (c != 12288) && (c != 9)){
					return false;
				}
			}
			return true;
		}else{
			return true;
		}
	}

	@Override
	protected View makeView() {
		mViewLayout = View.inflate(mContext, R.layout.cart_listview_item_bundlebottom, null);
		initView();
		return mViewLayout;
	}

	@Override
	protected void bindData() {
		// Only a CartBundleBottomComponent replaces the field; any other component keeps the
		// earlier value.
		if(mComponent instanceof CartBundleBottomComponent) {
			mCartBundleBottomComponent = (CartBundleBottomComponent)mComponent;
		}



		if (mCartBundleBottomComponent == null) {
			mViewLayout.setVisibility(View.GONE);
		} else {
			// Cleared first so a url from an earlier bind cannot reach the click handler when this
			// component has no coudan.
			mCoudanUrl = null;
			mViewLayout.setVisibility(View.VISIBLE);

			ShopComponent shopComponent = mCartBundleBottomComponent.getShopComponent();
			Coudan coudanComponent = null;
			if (shopComponent != null) {
				coudanComponent = shopComponent.getCoudan();
				// For entries other than the supermarket one, this tag becomes the click tracking
				// argument.
				mButtonGatherOrder.setTag("shopid="
						+ shopComponent.getShopId());
			}

			PromotionComponent promotionComponentTmp = mCartBundleBottomComponent
					.getPromotionComponent();

			// Priority: a non-blank coudan title when showCoudan is on, else the first promotion
			// title passed through CartUtils, else the line is hidden.
			if (showCoudan && coudanComponent != null
					&& !isAllBlank(coudanComponent.getTitle())) {

				mTextViewPromotion.setVisibility(View.VISIBLE);
				mTextViewPromotion.setText(coudanComponent.getTitle());
			} else if (promotionComponentTmp != null
					&& promotionComponentTmp.getTitles() != null
					&& promotionComponentTmp.getTitles().size() > 0) {
				String shopPromotionTipString = promotionComponentTmp.getTitles().get(0);
				mTextViewPromotion
						.setText(CartUtils.getCartTextViewString(shopPromotionTipString));
				mTextViewPromotion.setVisibility(View.VISIBLE);
			} else {
				mTextViewPromotion.setVisibility(View.GONE);
			}

			// Hidden by default and shown only when the coudan has a picture url, so an icon from
			// an earlier bind never lingers.
			iconView.setVisibility(View.GONE);
			if (coudanComponent != null) {
				String  picUrl = coudanComponent.getPic();
				if(!TextUtils.isEmpty(picUrl)){
					iconView.setVisibility(View.VISIBLE);
					ImageOption imageOption = new ImageOption.ImageOptionBuilder().setBizId(97).build();
					ImageLoaderWrapper.loadImage(picUrl, iconView, imageOption,new ImageLoadListener() {

						@Override
						public void onSuccess(ImageLoadEvent loadEvent) {
							//自适应图片比例
							Drawable drawable = loadEvent.drawable;
							if (drawable instanceof BitmapDrawable) {
								int imageH = ((BitmapDrawable) drawable).getBitmap().getHeight();
								int imageW = ((BitmapDrawable) drawable).getBitmap().getWidth();
								ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
								// Width follows the bitmap's ratio at the view's fixed height: a
								// 40x20 bitmap at height 30 gives width 60.
								layoutParams.width = (int) (layoutParams.height * (imageW * 1.0 / imageH));
								iconView.setLayoutParams(layoutParams);
							}
						}

						@Override
						public void onFailure(ImageLoadEvent loadEvent) {

						}
					});
				}

				mCoudanUrl = coudanComponent.getUrl();

				if(showCoudan && !TextUtils.isEmpty(mCoudanUrl)) {
					//扩展文案
					String nextTitle = coudanComponent.getNextTitle();
					if(TextUtils.isEmpty(nextTitle)){
						// A missing next title falls back to a fixed default label.
						nextTitle = "去凑单";
					}
					mNextTitle.setText(nextTitle);

					mButtonGatherOrder.setVisibility(View.VISIBLE);
					//曝光
					if(mCartFromPage == CartFromPage.TMALL_SUPERMARKET){
						//天猫超市没有曝光，点击
					}else{
						// shopComponent is non-null here because coudanComponent can only be set
						// from it. Exposure carries the shop id under a poolorder or discount key,
						// depending on whether the button shows.
						String[] strArr = new String[]{"_Show-poolorder",shopComponent.getShopId()};
						onViewTrack(mButtonGatherOrder, strArr);
					}
				}else{
					mButtonGatherOrder.setVisibility(View.GONE);
					//曝光
					if(mCartFromPage == CartFromPage.TMALL_SUPERMARKET){
						//天猫超市没有曝光，点击
					}else{
						String[] strArr = new String[]{"_Show-discount",shopComponent.getShopId()};
						onViewTrack(mButtonGatherOrder, strArr);
					}
				}
			} else {
				// Without coudan data there is no button and no exposure event.
				mButtonGatherOrder.setVisibility(View.GONE);
			}
		}
	}

	/** 组单按钮地址 */
	private String mCoudanUrl;

}
