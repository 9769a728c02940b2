/*
 * Binds one shop's header row in the cart list: the selection checkbox, shop title, shop-type
 * icon, and the edit and promotion buttons. bindData takes the bound component and caches its
 * ShopComponent. setShopView then sets the visibility of each control from the holder-wide
 * isEditStatus flag and the shop's own edit status. setShopIcon picks the icon. Clicks and
 * checkbox changes go out through onViewTrack and onViewOperator. Checking the shop sends the
 * items of its parent bundle, which the cart engine looks up by bundle id.
 */
package com.taobao.cart.kit.view.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.cart.kit.R;
import com.taobao.cart.kit.utils.CartUtils;
import com.taobao.cart.protocol.global.CartFromPage;
import com.taobao.cart.protocol.global.CartGlobal;
import com.taobao.cart.protocol.inject.wrapper.ImageLoaderWrapper;
import com.taobao.cart.protocol.model.CartShopComponent;
import com.taobao.cart.protocol.view.holder.CartBaseViewHolder;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mcart.sdk.co.biz.BundleComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ItemComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngineForMtop;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shop header item of the cart list.
 *
 */
public class CartListItemViewShop extends CartBaseViewHolder implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Keeps its previous value when a later bound component is not a CartShopComponent, so the row
	 * hides only if no shop component was ever bound.
	 */
	protected CartShopComponent mCartShopComponent;
	
	protected CheckBox mCheckBoxShop;		//shop checkbox
	protected ImageView mImageViewShopIcon;	//shop icon
	protected TextView mTextViewShopIcon;	//shop icon
	protected TextView mTextViewShopTitle;	//shop title
	protected TextView mTextViewEdit;		//edit button
	protected View mViewSplitLine;		//dividing line
	protected TextView mTextViewPromotion;	//promotion button
	
	
	/**
	 * Cached by setShopView and read by setShopIcon, the click listener and onCheckedChanged; null
	 * when the bound shop component carries no shop.
	 */
	protected ShopComponent mShopComponent;	
	
	/**
	 * The shop's own edit state, copied from the component on each bind; separate from the
	 * inherited isEditStatus flag.
	 */
	private boolean mItemEditStatus = false;
	
	/**
	 * Stays TAOBAO when the CartGlobal singleton is unavailable; a TMALL_SUPERMARKET value hides
	 * the promotion button.
	 */
	private CartFromPage mCartFromPage = CartFromPage.TAOBAO;

	/**
	 * Optional cache shared from outside by setMapMultiplexIcon; when it is null, drawables are
	 * loaded from resources on every bind.
	 */
	private Map<String,Drawable> mMapMultiplexIcon = null;

	public CartListItemViewShop(Context context) {
		super(context);
		
		CartGlobal oCartGlobal = CartGlobal.getInstance();
		if (oCartGlobal != null) {
			mCartFromPage = oCartGlobal.getCartFromPage();
		}
	}
	
	private void initView(){
		mImageViewShopIcon = (ImageView) mViewLayout.findViewById(R.id.imageview_shop_icon);
		mTextViewShopIcon = (TextView) mViewLayout.findViewById(R.id.textview_shop_icon);
		mTextViewShopTitle = (TextView) mViewLayout.findViewById(R.id.textview_shop_title);
		mTextViewEdit = (TextView) mViewLayout.findViewById(R.id.textview_edit);
		mViewSplitLine = mViewLayout.findViewById(R.id.view_split_line);
		mTextViewPromotion = (TextView) mViewLayout.findViewById(R.id.textview_promotion);
		mCheckBoxShop = (CheckBox) mViewLayout.findViewById(R.id.checkbox_shop);
	}

	@Override
	protected View makeView() {
		mViewLayout = View.inflate(mContext, R.layout.cart_listview_item_shop, null);
		initView();
		return mViewLayout;
	}

	@Override
	protected void bindData() {

        // A component of another type leaves mCartShopComponent untouched rather than clearing it.
        if(mComponent instanceof CartShopComponent){
            mCartShopComponent = (CartShopComponent) mComponent;
        }
        
        if (mCartShopComponent == null) {
        	mViewLayout.setVisibility(View.GONE);
        } else {
        	mItemEditStatus = mCartShopComponent.getEditStatus();
        	setShopView();
        	
        	// getCompoundDrawables returns left, top, right and bottom, so index 2 is the title's
        	// right drawable. Its alpha is 0 (hidden) with no shop or a sellerId <= 0, such as 0,
        	// and 255 otherwise.
        	Drawable[] oDrawable = mTextViewShopTitle.getCompoundDrawables();
        	if (oDrawable != null && oDrawable.length == 4) {
        		Drawable oDrawableRight = oDrawable[2];
        		
        		if (oDrawableRight != null) {
        			if (mShopComponent == null || mShopComponent.getSellerId() <= 0) {
        				oDrawableRight.setAlpha(0);
        			} else {
        				oDrawableRight.setAlpha(255);
        			}
        		}
        	}
        	
        	// Called after setShopView because it reads the mShopComponent that setShopView just
        	// stored.
        	setShopIcon();
        	mTextViewPromotion.setOnClickListener(mOnClickListener);
            mTextViewEdit.setOnClickListener(mOnClickListener);
        }
	}
	
	private void setShopView() {
		mViewLayout.setVisibility(View.VISIBLE);
		mShopComponent = mCartShopComponent.getShopComponent();
		if(mShopComponent != null){

			mTextViewShopTitle.setText(CartUtils.getCartTextViewString(mShopComponent.getTitle()));
			mCheckBoxShop.setVisibility(View.VISIBLE);
			// The listener is detached while the stored state is applied, so a programmatic
			// setChecked does not fire onCheckedChanged and send a selection event back.
			mCheckBoxShop.setOnCheckedChangeListener(null);
			mCheckBoxShop.setChecked(mShopComponent.isChecked());
			mCheckBoxShop.setOnCheckedChangeListener(this);
			// The accessibility description differs by checked state and is followed by the shop
			// title.
			if (mCheckBoxShop.isChecked()) {
				mCheckBoxShop.setContentDescription("\u53d6\u6d88\u52fe\u9009\u5e97\u94fa" + mShopComponent.getTitle());
			} else {
				mCheckBoxShop.setContentDescription("\u52fe\u9009\u5e97\u94fa" + mShopComponent.getTitle());
			}
		} else {
			mTextViewShopTitle.setText("");
			mCheckBoxShop.setVisibility(View.INVISIBLE);
		}
		
		// In global edit mode the edit, divider and promotion controls are all hidden. Otherwise
		// the edit button toggles its label between done and edit according to the shop's own edit
		// state.
		if(isEditStatus){
			mTextViewPromotion.setVisibility(View.GONE);
			mViewSplitLine.setVisibility(View.GONE);
			mTextViewEdit.setVisibility(View.GONE);
		}else{
			mTextViewPromotion.setVisibility(View.VISIBLE);
			mViewSplitLine.setVisibility(View.VISIBLE);
			mTextViewEdit.setVisibility(View.VISIBLE);
			
			if(mItemEditStatus){
				mTextViewEdit.setText(R.string.cart_text_done);
			}else{
				mTextViewEdit.setText(R.string.cart_text_edit);
			}
		}

		// Final promotion rule, overriding the visibility set above: it shows only when neither
		// edit mode is on, the shop has a bonus, and the page is not the Tmall supermarket.
		if(!isEditStatus && !mItemEditStatus){
			if (mShopComponent != null && mShopComponent.isHasBonus() && mCartFromPage != CartFromPage.TMALL_SUPERMARKET) {
				mTextViewPromotion.setVisibility(View.VISIBLE);
			} else {
				mTextViewPromotion.setVisibility(View.GONE);
			}
		} else {
			mTextViewPromotion.setVisibility(View.GONE);
		}
	}
	
	private void setShopIcon(){
		// Every icon view is reset first, because a recycled row may still hold a previous shop's
		// icon.
		mTextViewShopIcon.setVisibility(View.INVISIBLE);
		mImageViewShopIcon.setImageDrawable(null);
		mImageViewShopIcon.setVisibility(View.GONE);
		mImageViewShopIcon.setBackgroundDrawable(null);
		
		if(mShopComponent != null){
			String strIcon = mShopComponent.getType();
			String strIconUrl = mShopComponent.getIcon();
			
			// A non-empty icon URL takes priority over the type code. Type "C" shows the text icon
			// instead of an image.
			if(!TextUtils.isEmpty(strIconUrl)){
				ImageLoaderWrapper.loadImage(strIconUrl, mImageViewShopIcon);
				mImageViewShopIcon.setVisibility(View.VISIBLE);
			}
			else if(!TextUtils.isEmpty(strIcon)){
				if(strIcon.equals("C")){
					mTextViewShopIcon.setVisibility(View.VISIBLE);
					mImageViewShopIcon.setVisibility(View.GONE);
				}
				else{
					Drawable oDrawable = null;
					if (mMapMultiplexIcon != null) {
						oDrawable = mMapMultiplexIcon.get(strIcon);
					}
					
					// On a cache miss, known type codes map to bundled drawables. An unknown code
					// leaves oDrawable null, and that null is also stored in the cache.
					if (oDrawable == null) {
						if(strIcon.equals("B")){
							oDrawable = mContext.getResources().getDrawable(R.drawable.tb_icon_public_shoptype_tmall);
						}else if(strIcon.equals("SM")){
							oDrawable = mContext.getResources().getDrawable(R.drawable.tb_icon_public_shoptype_sm);
						}else if(strIcon.equals("HK")){
							oDrawable = mContext.getResources().getDrawable(R.drawable.tb_icon_public_shoptype_hk);
						}else if(strIcon.equals("YY")){
							oDrawable = mContext.getResources().getDrawable(R.drawable.tb_icon_public_shoptype_yy);
						}
						
						if (mMapMultiplexIcon != null) {
							mMapMultiplexIcon.put(strIcon, oDrawable);
						}
					}
					
					mImageViewShopIcon.setBackgroundDrawable(oDrawable);
					mImageViewShopIcon.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	public void setMapMultiplexIcon(Map<String,Drawable> mapMultiplexIcon) {
		mMapMultiplexIcon = mapMultiplexIcon;
	}

	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both branches pass the possibly null mCartShopComponent with a fixed operator code.
			if (v.getId() == R.id.textview_promotion) {
				onViewTrack(v, null);
				onViewOperator(v, 20015, mCartShopComponent);
			} else if(v.getId() == R.id.textview_edit){
				if (mCartShopComponent != null) {
					boolean isItemEdit = mCartShopComponent.getEditStatus();
					// Tracking is sent only when entering the shop's edit mode, not when leaving
					// it.
					if (!isItemEdit) {
						onViewTrack(v, null);
					}
				}
				onViewOperator(v, 20001, mCartShopComponent);
			}
        }
	};

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(mShopComponent != null){
			// The model is updated only when it differs from the checkbox, and only checking is
			// tracked. The bundle-items operation is sent on every change, even if the model was
			// unchanged.
			if (isChecked) {
				if (!mShopComponent.isChecked()) {
					onViewTrack(buttonView, null);
					mShopComponent.setChecked(true, true);
				}
			} else {
				if (mShopComponent.isChecked()) {
					mShopComponent.setChecked(false, true);
				}
			}
				
			List<Component> listCom = getItemComponentIdsByBundleId(mShopComponent);
			onViewOperator(buttonView, 20024, listCom);
		}
	}
	
	/**
	 * Takes the bundle id from the shop's parent only when the parent is tagged BUNDLE and is a
	 * BundleComponent; otherwise a null id is passed to the engine. The engine's items are copied
	 * into a List<Component>, and the result is null when the engine returns null.
	 */
	private List<Component> getItemComponentIdsByBundleId(ShopComponent shopComponent) {
		String strBundleId = null;

		Component oBundleComponent = shopComponent.getParent();

		if (oBundleComponent != null) {
			ComponentTag oComponentTag = ComponentTag.getComponentTagByDesc(oBundleComponent.getTag());

			if (oComponentTag == ComponentTag.BUNDLE && oBundleComponent instanceof BundleComponent) {
				BundleComponent bundleComponent = (BundleComponent)oBundleComponent; 
				strBundleId = bundleComponent.getComponentId();
			}
		}

		List<ItemComponent> listItem = CartEngineForMtop.getInstance().getItemComponentIdsByBundleId(strBundleId);

		List<Component> listCom = null;
		if (listItem != null) {
			listCom = new ArrayList<Component>(listItem.size());
			listCom.addAll(listItem);
		}

		return listCom;
	}
}
