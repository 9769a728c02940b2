/*
 * Shows a clear-invalid-items row. On tap it collects every goods entry whose item is invalid and
 * batch-removable from the engine's current cart structure, marks each one checked, and passes the
 * list to onViewOperator with code 20006. The row is visible only after a
 * CartClearInvalidComponent has been bound.
 */
package com.taobao.cart.kit.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taobao.cart.kit.R;
import com.taobao.cart.protocol.model.CartClearInvalidComponent;
import com.taobao.cart.protocol.model.CartGoodsComponent;
import com.taobao.cart.protocol.view.holder.CartBaseViewHolder;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartStructure;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ItemComponent;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngineForMtop;

import java.util.ArrayList;
import java.util.List;

/**
 * 清除所有失效宝贝
 * 
 */
public class CartListItemViewClearInvalid extends CartBaseViewHolder {

	private TextView mTextViewClearInvalid;

	private CartClearInvalidComponent mCartClearInvalidComponent = null;
	
	public CartListItemViewClearInvalid(Context context) {
		super(context);
	}

	private void initView(){
		mTextViewClearInvalid = (TextView)mViewLayout.findViewById(R.id.textview_clearinvalid_goods);
		mTextViewClearInvalid.setOnClickListener(mOnClickListener);
	}

	@Override
	protected View makeView() {
		mViewLayout = View.inflate(mContext, R.layout.cart_listview_item_clearinvalid, null);
		initView();
		return mViewLayout;
	}

	@Override
	protected void bindData() {
		if(mComponent instanceof CartClearInvalidComponent){
			mCartClearInvalidComponent = (CartClearInvalidComponent)mComponent;
		}

		// Only a CartClearInvalidComponent replaces the field, so once one is bound the row stays
		// visible through later binds of other components.
		if(mCartClearInvalidComponent == null){
			mViewLayout.setVisibility(View.GONE);
		}else {
			mViewLayout.setVisibility(View.VISIBLE);
		}
	}


	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.textview_clearinvalid_goods) {
                onViewTrack(v,null);
				// The list is rebuilt from engine data on each tap and is null when the engine has
				// no cart structure.
				List<Component> components = getAllInvalidGoods();
				onViewOperator(v, 20006, components);
			}
		}
	};

	
	/**
	 * 获取所有失效的宝贝goodsItem
	 */
	public List<Component> getAllInvalidGoods(){
		//获取所有失效的宝贝NewGoodsList包含itemComoment
		List<Component> deleteData = null;
		// Reads the top-level body components from the engine singleton's cart structure.
		CartStructure cartStructure = CartEngineForMtop.getInstance().getCartStructureData();
		if(cartStructure != null){
			List<Component> datas = cartStructure.getBody();
			List<CartGoodsComponent> invalidGoodsComponentList = getInvalidDatas(datas);
			if(invalidGoodsComponentList != null){
				deleteData = new ArrayList<Component>();
				for (int i = 0; i < invalidGoodsComponentList.size(); i++) {
					CartGoodsComponent cg = invalidGoodsComponentList
							.get(i);
					// Skips nulls and items that cannot be batch removed. Each kept item is marked
					// checked before being added, so collecting changes the selection as a side
					// effect.
					if (cg != null && cg.getItemComponent() != null && cg.getItemComponent().isCanBatchRemove()) {
						ItemComponent is = cg.getItemComponent();
						is.setChecked(true,false);
						deleteData.add(is);
					}
				}
			}
		}
		return deleteData;
	}
	
	private List<CartGoodsComponent> getInvalidDatas(
			List<Component> componentList) {
		List<CartGoodsComponent> tmplist = null;
		// A null list yields null, which getAllInvalidGoods passes on as a null result; otherwise
		// the result is a possibly empty list.
		if (componentList == null) {
			return tmplist;
		}
		else {
			tmplist = new ArrayList<CartGoodsComponent>();
			for (Component component : componentList) {
				if (component != null && component instanceof CartGoodsComponent) {
					CartGoodsComponent cg = (CartGoodsComponent)component;
					// Only CartGoodsComponent entries whose item reports not valid are kept;
					// entries without an item are skipped.
					if (cg.getItemComponent() == null) {
						continue;
					}
					if (cg.getItemComponent().isValid()) {
						continue;
					}
					tmplist.add(cg);
				}
			}
		}
		return tmplist;
	}

}
