/*
 * Shows one cart row with rebate information for a CartRebateComponent. makeView must run before
 * bindData, because it inflates the layout and caches the child views that bindData shows and
 * hides. bindData picks one of five layouts from the component's state, rebate type and amount:
 * loading, failed with retry, not applicable, amount, or no rebate. Tapping retry switches the row
 * to loading at once, asks CartRebateInfoManager to fetch again, and records a view track event.
 */
package com.taobao.android.trade.cart.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taobao.android.trade.cart.business.CartRebateInfoManager;
import com.taobao.android.trade.cart.model.CartRebateComponent;
import com.taobao.cart.protocol.global.CartGlobal;
import com.taobao.cart.protocol.view.holder.CartBaseViewHolder;
import com.taobao.etao.app.base.R;

public class CartRebateInfoViewHolderExt extends CartBaseViewHolder implements View.OnClickListener {
    private Button mRebateInfoButton;
    private TextView mRebateInfoTipView;
    private TextView mRebateCountView;
    private TextView mRebateTypeView;
    private TextView mShengAmountView;
    private TextView mShengTypeView;
    private View mLineView;

    public CartRebateInfoViewHolderExt(Context context) {
        super(context);
    }

    @Override
    protected View makeView() {
        View view = View.inflate(mContext, R.layout.cart_rebate_info_item, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mLineView = view.findViewById(R.id.view_cart_rebate_line);
        mRebateInfoTipView = (TextView)view.findViewById(R.id.textview_cart_rebate_info_tip);
        mRebateCountView = (TextView)view.findViewById(R.id.textview_cart_rebate_info_count);
        mRebateTypeView = (TextView)view.findViewById(R.id.textview_cart_rebate_type);
        mShengAmountView = (TextView)view.findViewById(R.id.textview_cart_sheng_info_amount);
        mShengTypeView = (TextView)view.findViewById(R.id.textview_cart_sheng_type);
        mRebateInfoButton = (Button)view.findViewById(R.id.button_cart_rebate_retry);
        mRebateInfoButton.setOnClickListener(this);
    }

    @Override
    protected void bindData() {
        // mComponent must be a CartRebateComponent, or the cast throws. The divider under the row
        // is hidden for the last item.
        CartRebateComponent rebateComponent = (CartRebateComponent)mComponent;
        mLineView.setVisibility(rebateComponent.isLastOne ? View.GONE : View.VISIBLE);
        //如果正在请求返利信息，则显示占位UI
        if (rebateComponent.state == CartRebateComponent.REBATE_STATE_REQUESTING ||
                rebateComponent.state == CartRebateComponent.REBATE_STATE_NEW) {
            mRebateInfoTipView.setVisibility(View.GONE);
            mRebateCountView.setVisibility(View.GONE);
            mRebateTypeView.setVisibility(View.GONE);
            mShengAmountView.setVisibility(View.GONE);
            mShengTypeView.setVisibility(View.GONE);
            mRebateInfoButton.setVisibility(View.VISIBLE);
            mRebateInfoButton.setText(R.string.cart_item_requesting);
            mRebateInfoButton.setClickable(false);
            return ;
        }

        // On failure the tip shows the failure message, and the button becomes clickable so
        // onClick can start a retry.
        if (rebateComponent.state == CartRebateComponent.REBATE_STATE_FAILED) {//请求返利信息失败，则显示失败UI
            mRebateInfoTipView.setVisibility(View.VISIBLE);
            mRebateCountView.setVisibility(View.GONE);
            mRebateTypeView.setVisibility(View.GONE);
            mShengAmountView.setVisibility(View.GONE);
            mShengTypeView.setVisibility(View.GONE);
            mRebateInfoButton.setVisibility(View.VISIBLE);
            mRebateInfoTipView.setText(R.string.cart_item_request_rebate_failed);
            mRebateInfoButton.setText(R.string.cart_item_request_retry);
            mRebateInfoButton.setClickable(true);
            return ;
        }

        //最终状态
        mRebateInfoButton.setVisibility(View.GONE);
        mRebateInfoTipView.setVisibility(View.VISIBLE);
        // The not-etao type shows only the tip; the component's own text takes priority over the
        // default string when it is non-empty.
        if (rebateComponent.rebateType == CartRebateComponent.REBATE_TYPE_NOT_ETAO) {
            mRebateCountView.setVisibility(View.GONE);
            mRebateTypeView.setVisibility(View.GONE);
            mShengTypeView.setVisibility(View.GONE);
            mShengAmountView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(rebateComponent.rebateTypeStr)) {
                mRebateInfoTipView.setText(R.string.cart_promote_not_rebate);
            } else {
                mRebateInfoTipView.setText(rebateComponent.rebateTypeStr);
            }

            return ;
        }

        // An amount of 0 or less, or type NONE, falls through to the plain no-rebate display at
        // the end, even for the SHENG or SUPER types.
        boolean showNormalFormat = rebateComponent.rebateType == CartRebateComponent.REBATE_TYPE_NONE ||
                rebateComponent.rebateAmount <= 0;

        if (!showNormalFormat) {
            mRebateInfoTipView.setText(R.string.cart_item_rebate_count_tip);
            double amount = rebateComponent.rebateAmount;
            String amountStr;
            // showAsInt checks whether amount times 100 has no remainder mod 100. For example, 3.0
            // gives "3", 1.1 gives "1.10", and 2.999 gives 299.9, so it is formatted as "3.00".
            if (showAsInt(amount)) { //整数这样显示1
                amountStr = String.format("%d", (int)amount);
            } else {// 否则保留两位小数 如：1.10 1.02
                amountStr = String.format("%.2f", amount);
            }
            // The SHENG type puts the amount in the red-packet string shown in the sheng views.
            // Any other type uses the rebate count string, and the extra type label is shown only
            // for SUPER.
            if (CartRebateComponent.REBATE_TYPE_SHENG == rebateComponent.rebateType) {
                mRebateCountView.setVisibility(View.GONE);
                mRebateTypeView.setVisibility(View.GONE);
                mShengTypeView.setVisibility(View.VISIBLE);
                mShengAmountView.setVisibility(View.VISIBLE);
                mShengAmountView.setText(mRebateCountView.getContext().getString(R.string.cart_item_hongbao_amount, amountStr));
            } else {
                mShengTypeView.setVisibility(View.GONE);
                mShengAmountView.setVisibility(View.GONE);
                mRebateCountView.setVisibility(View.VISIBLE);
                mRebateTypeView.setVisibility(rebateComponent.rebateType == CartRebateComponent.REBATE_TYPE_SUPER ? View.VISIBLE : View.GONE);
                mRebateCountView.setText(mRebateCountView.getContext().getString(R.string.cart_item_rebate_count, amountStr));
            }
            return ;
        }

        // This is the fallback for a NONE type or a non-positive amount: only the tip is shown,
        // using the component's text when it is present.
        mRebateCountView.setVisibility(View.GONE);
        mRebateTypeView.setVisibility(View.GONE);
        mShengTypeView.setVisibility(View.GONE);
        mShengAmountView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(rebateComponent.rebateTypeStr)) {
            mRebateInfoTipView.setText(R.string.cart_item_not_rebate);
        } else {
            mRebateInfoTipView.setText(rebateComponent.rebateTypeStr);
        }
    }

    @Override
    public void onClick(View v) {
        // The loading look is set directly, without waiting for a rebind, and the button is
        // disabled so repeated taps do not start more fetches.
        mRebateCountView.setVisibility(View.GONE);
        mRebateInfoTipView.setVisibility(View.GONE);
        mRebateTypeView.setVisibility(View.GONE);
        mRebateInfoButton.setVisibility(View.VISIBLE);
        mRebateInfoButton.setText(R.string.cart_item_requesting);
        mRebateInfoButton.setClickable(false);
        CartRebateInfoManager.getInstance().tryToFetchRebateInfo(true, false);

        CartGlobal.getInstance().getCartTrack().onViewTrack(v, null);
    }

    /**
     * 判断当前数字是否需要显示成整数
     * @return 是否显示成整数
     */
    private boolean showAsInt(double num) {
        //如果精确到第二位，如果是0，则显示成整数
        return (num * 100 % 100 == 0);
    }
}
