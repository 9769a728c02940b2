/*
 * Runs the cart's bottom bar. It binds a check-all box, price and fee texts, a charge button and
 * delete, favorite and share actions. It fills them from the footer component picked out of the
 * list passed to setData, and turns taps into onViewOperator calls that carry the checked items.
 * initView must run first, because setData and setIsEditStatus skip their work while the views
 * they check are unbound. The cached footer is shared by setData, onCheckedChanged and
 * clearCheckStatus. Edit status swaps the normal pay group for the delete, favorite and share
 * actions.
 */
package com.taobao.android.cart.core.ui.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.android.cart.core.R;
import com.taobao.android.cart.core.core.CartGlobalCore;
import com.taobao.android.cart.core.utils.CartDensityUtil;
import com.taobao.android.cart.core.utils.CartUtils;
import com.taobao.android.cart.core.viewmanager.BaseViewManager;
import com.taobao.cart.protocol.business.CartUIBusiness;
import com.taobao.cart.protocol.global.CartFromPage;
import com.taobao.cart.protocol.utils.DiffSizeTextUtils;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FooterComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupChargeTotalData;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ItemComponent;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngineForMtop;
import com.taobao.wireless.trade.mcart.sdk.utils.CartResult;

import java.util.List;

/**
 * 结算
 */
public class CartBottomChargeView extends BaseViewManager
    implements CompoundButton.OnCheckedChangeListener {

  private Button mButtonCharge;
  private TextView mTextViewPrice;
  private TextView mTextViewFeeTip;
  private TextView mTextViewFeeTip2;
  private CheckBox mCheckboxCharge;
  private View mViewDelete, mViewAddFavorit, mViewCartShare, mLayoutNormalStatus;

  /**
   * Holds the last footer found by setData. It is not reset, so a later list without a footer
   * leaves the earlier one in place.
   */
  private FooterComponent mFooterComponent = null;

  /**
   * Starts as TAOBAO and is replaced by the global core's value in the constructor when an
   * instance exists. setData uses it to choose how the fee tips are laid out.
   */
  private CartFromPage mCartFromPage = CartFromPage.TAOBAO;

  private final CartGlobalCore cartGlobalCore = CartGlobalCore.getInstance();

  public CartBottomChargeView(Activity activity, int resLayoutID) {
    super(activity, resLayoutID);
    if (cartGlobalCore != null) {
      mCartFromPage = cartGlobalCore.getCartFromPage();
    }
  }

  @Override
  public void initView() {
    // If the activity or the layout is missing, every view field stays null. setData then returns
    // early, and setIsEditStatus does nothing.
    if (mActivity != null) {
      mViewLayout = mActivity.findViewById(R.id.layout_cart_bottom_view);
      if (mViewLayout != null) {
        mCheckboxCharge = mViewLayout.findViewById(R.id.checkbox_charge);
        // The listener is attached here once. setData detaches it only briefly, while it syncs the
        // box.
        mCheckboxCharge.setOnCheckedChangeListener(this);
        mTextViewPrice = mViewLayout.findViewById(R.id.textview_closingcost_price);
        mTextViewFeeTip = mViewLayout.findViewById(R.id.textview_closingcost_fee_tip);
        mTextViewFeeTip2 = mViewLayout.findViewById(R.id.textview_closingcost_fee_tip2);
        mButtonCharge = mViewLayout.findViewById(R.id.button_cart_charge);
        mButtonCharge.setOnClickListener(mOnClickListener);
        mViewDelete = mViewLayout.findViewById(R.id.textview_cart_delete);
        mViewDelete.setOnClickListener(mOnClickListener);
        mViewAddFavorit = mViewLayout.findViewById(R.id.textview_cart_fav);
        mViewAddFavorit.setOnClickListener(mOnClickListener);
        mViewCartShare = mViewLayout.findViewById(R.id.tv_cart_share);
        mViewCartShare.setOnClickListener(mOnClickListener);

        mLayoutNormalStatus = mViewLayout.findViewById(R.id.layout_normal_status);
        mViewLayout.findViewById(R.id.textview_cart_check_all).setOnClickListener(mOnClickListener);
      }
    }
  }

  @Override
  public void setTypeface(Typeface tf) {
    if (mTextViewPrice != null) {
      mTextViewPrice.setTypeface(tf);
    }
  }

  /**
   * Returns the checked valid items to submit, or null once the user has been told why not. Null
   * comes back silently when no engine exists, and with a toast when nothing is checked or the
   * count exceeds getCheckMax. For example, 5 checked against a max of 3 gives a toast naming 3.
   */
  private List<ItemComponent> charge(View v) {
    CartEngineForMtop cartEngineForMtop = CartEngineForMtop.getInstance();
    if (cartEngineForMtop == null) {
      return null;
    }
    List<ItemComponent> toChargeList = cartEngineForMtop.getAllCheckedValidItemComponents();
    int chargeCount = 0;
    if (toChargeList != null) {
      chargeCount = toChargeList.size();
    }
    if (chargeCount > 0) {

      // 判断结算商品是否超过上限
      int maxCount = cartEngineForMtop.getCheckMax();
      if (chargeCount > maxCount) {
        String maxTips = mActivity.getString(R.string.cart_charge_max_tips, maxCount);
        CartUtils.showToast(mActivity, maxTips, Toast.LENGTH_SHORT);
        return null;
      }

      // 检查结算的商品
      CartResult result = cartEngineForMtop.checkSubmitItems();
      // A null or successful check, or edit status, lets the list through. Otherwise the group
      // commit data goes out with code 20025 instead of the list.
      if (result != null && !result.isSuccess() && !mIsEditStatus) {
        GroupChargeTotalData groupCommitData = cartEngineForMtop.getGroupCommitData();
        onViewOperator(v, 20025, groupCommitData);
        return null;
      }

    } else {
      // 提示没有商品
      CartUtils.showToast(mActivity, R.string.cart_msg_select_none, Toast.LENGTH_SHORT);
      return null;
    }

    return toChargeList;
  }

  /**
   * Width in dp is pixels divided by density. For example, 720 px at density 2.0 gives 360, which
   * is above the 320 threshold used below.
   */
  private double getScreenWidth() {
    DisplayMetrics dm = new DisplayMetrics();
    mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    // 屏幕宽度（dp）
    return (double) (dm.widthPixels / dm.density);
  }

  @Override
  public void setIsEditStatus(boolean isEdit) {
    // The branch below reads mIsEditStatus, not isEdit, so it relies on this base call having run
    // first.
    super.setIsEditStatus(isEdit);
    if (mLayoutNormalStatus != null) {
      if (mIsEditStatus) {
        mLayoutNormalStatus.setVisibility(View.GONE);
        mViewAddFavorit.setVisibility(View.VISIBLE);
        mViewDelete.setVisibility(View.VISIBLE);
        // Without a UI manager or extra config this returns early. The share view keeps whatever
        // visibility it had, and the delete width is left alone.
        if (null == cartGlobalCore.getCartUIManager()
            || null == cartGlobalCore.getCartUIManager().getCartExtraConfig()) {
          return;
        }
        String shareUrl = cartGlobalCore.getCartUIManager().getCartExtraConfig().getCartShareUrl();
        if (!TextUtils.isEmpty(shareUrl)) {
          mViewCartShare.setVisibility(View.VISIBLE);
          // The URL rides on the view's tag, and the share click passes this view to
          // onViewOperator.
          mViewCartShare.setTag(shareUrl);
          // On screens 320 dp wide or less, the delete view gets a fixed width of 58 dp whenever
          // share is shown.
          if (getScreenWidth() <= 320) {
            View totalView = mViewDelete;
            ViewGroup.LayoutParams layoutParams = totalView.getLayoutParams();
            layoutParams.width = CartDensityUtil.dip2px(mActivity, 58f);
            totalView.setLayoutParams(layoutParams);
          }
        } else {
          mViewCartShare.setVisibility(View.GONE);
        }
      } else {
        mLayoutNormalStatus.setVisibility(View.VISIBLE);
        mViewAddFavorit.setVisibility(View.GONE);
        mViewDelete.setVisibility(View.GONE);
        mViewCartShare.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void setData(Object data) {
    // The data must be a List of Component. Any other type fails at the unchecked cast.
    if (data == null || mActivity == null || mButtonCharge == null) {
      return;
    }

    List<Component> listCo = (List<Component>) data;

    // If several FOOTER components appear, the last one wins.
    for (Component iterator : listCo) {
      if (iterator != null) {
        ComponentTag componentTag = ComponentTag.getComponentTagByDesc(iterator.getTag());
        switch (componentTag) {
          case FOOTER:
            mFooterComponent = (FooterComponent) iterator;
            break;
          default:
            break;
        }
      }
    }

    if (mFooterComponent != null && null != mFooterComponent.getPay()) {
      String priceString = mFooterComponent.getPay().getPriceTitle();

      if (!TextUtils.isEmpty(priceString)) {
        // The stripped price is compared with the current text, so the price is only re-rendered
        // when it changes.
        String oldtext = mTextViewPrice.getText().toString();
        priceString = CartUtils.delZeroAndDot(priceString);
        if (priceString != null && !priceString.equals(oldtext)) {
          DiffSizeTextUtils.setPriceText(mTextViewPrice, priceString);
        }
      }

      // Outside the supermarket page, the post title goes in the first tip and the second tip is
      // hidden. On that page with a discount, the discount takes the first tip and the post title
      // moves to the second.
      if (mCartFromPage != CartFromPage.TMALL_SUPERMARKET) {
        // 猫超字段含义不同
        CartUtils.setTextViewText(mTextViewFeeTip, mFooterComponent.getPay().getPostTitle());
        mTextViewFeeTip2.setVisibility(View.GONE);
      } else {
        if (TextUtils.isEmpty(mFooterComponent.getPay().getTsmTotalDiscount())) {
          CartUtils.setTextViewText(mTextViewFeeTip, mFooterComponent.getPay().getPostTitle());
          mTextViewFeeTip2.setVisibility(View.GONE);
        } else {
          // On screens 320 dp wide or less, the charge button is fixed at 80 dp whenever both tips
          // are shown.
          if (getScreenWidth() <= 320) {
            View totalView = mButtonCharge;
            ViewGroup.LayoutParams layoutParams = totalView.getLayoutParams();
            layoutParams.width = CartDensityUtil.dip2px(mActivity, 80f);
            mButtonCharge.setLayoutParams(layoutParams);
          }
          CartUtils.setTextViewText(mTextViewFeeTip, mFooterComponent.getPay().getTsmTotalDiscount());
          CartUtils.setTextViewText(mTextViewFeeTip2, mFooterComponent.getPay().getPostTitle());
        }
      }
    }

    // A positive quantity shows the count and makes the button clickable. A zero count shows 0 but
    // leaves clickability as it was. A missing quantity shows the plain label and disables clicks.
    if (mFooterComponent != null && null != mFooterComponent.getQuantity()) {
      if (mFooterComponent.getQuantity().getValue() > 0) {
        mButtonCharge.setText(mActivity.getResources().getString(R.string.cart_charge_with_count,
            mFooterComponent.getQuantity().getValue()));
        mButtonCharge.setClickable(true);
      } else {
        mButtonCharge
            .setText(mActivity.getResources().getString(R.string.cart_charge_with_count, 0));
      }
    } else {
      mButtonCharge.setText(R.string.cart_charge);
      mButtonCharge.setClickable(false);
    }

    if (mFooterComponent != null && null != mFooterComponent.getCheckAll()) {
      if (mFooterComponent.getCheckAll().isChecked()) {
        // The listener is removed around setChecked, so syncing from the footer does not re-enter
        // onCheckedChanged. Re-entering would write the footer back and issue code 20024.
        mCheckboxCharge.setOnCheckedChangeListener(null);
        mCheckboxCharge.setChecked(true);
        mCheckboxCharge.setOnCheckedChangeListener(this);
      } else {
        mCheckboxCharge.setOnCheckedChangeListener(null);
        mCheckboxCharge.setChecked(false);
        mCheckboxCharge.setOnCheckedChangeListener(this);
      }
    }
  }

  /**
   * Dispatches on the id of the tapped view. Each branch sends its own code to onViewOperator.
   */
  private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      if (v.getId() == R.id.button_cart_charge) {
        // Null means charge has already shown a toast or sent code 20025, so nothing more is sent.
        List<ItemComponent> chargeList = charge(v);
        if (chargeList != null) {
          onViewTrack(v, null);
          onViewOperator(v, 20010, chargeList);
        }

      } else if (v.getId() == R.id.textview_cart_check_all) {
        // Toggling the box here goes through onCheckedChanged, because the listener stays
        // attached.
        if (mCheckboxCharge.isChecked()) {
          mCheckboxCharge.setChecked(false);
        } else {
          mCheckboxCharge.setChecked(true);
        }
      } else if (v.getId() == R.id.textview_cart_delete) {

        // Delete, favorite and share all take the checked goods from CartUIBusiness. None of them
        // applies charge's max-count or submit checks, and each shows the same toast when the list
        // is empty.
        List<Component> delComponents = CartUIBusiness.getCheckedGoodsItems();
        if (delComponents != null && delComponents.size() > 0) {
          onViewTrack(v, null);
          onViewOperator(v, 20004, delComponents);
        } else {
          // 提示没有商品
          CartUtils.showToast(mActivity, R.string.cart_msg_select_none, Toast.LENGTH_SHORT);
        }
      } else if (v.getId() == R.id.textview_cart_fav) {

        List<Component> favComponents = CartUIBusiness.getCheckedGoodsItems();
        if (favComponents != null && favComponents.size() > 0) {
          onViewTrack(v, null);
          onViewOperator(v, 20007, favComponents);
        } else {
          // 提示没有商品
          CartUtils.showToast(mActivity, R.string.cart_msg_select_none, Toast.LENGTH_SHORT);
        }
      } else if (v.getId() == R.id.tv_cart_share) {
        List<Component> favComponents = CartUIBusiness.getCheckedGoodsItems();
        if (favComponents != null && favComponents.size() > 0) {
          onViewTrack(v, null);
          onViewOperator(v, 20008, favComponents);
        } else {
          // 提示没有商品
          CartUtils.showToast(mActivity, R.string.cart_msg_select_none, Toast.LENGTH_SHORT);
        }
      }
    }
  };

  /**
   * Pushes a user toggle into the footer's check-all only when the two differ, and tracks only on
   * checking. Any checked goods are then sent with code 20024. After unchecking, that list may be
   * empty, and then nothing is sent.
   */
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      if (mFooterComponent != null && null != mFooterComponent.getCheckAll()
          && !mFooterComponent.getCheckAll().isChecked()) {
        onViewTrack(buttonView, null);
        mFooterComponent.getCheckAll().setChecked(true, true);
      }
    } else {
      if (mFooterComponent != null && null != mFooterComponent.getCheckAll()
          && mFooterComponent.getCheckAll().isChecked()) {
        mFooterComponent.getCheckAll().setChecked(false, true);
      }
    }

    List<Component> checkedComponents = CartUIBusiness.getCheckedGoodsItems();
    if (checkedComponents != null && checkedComponents.size() > 0) {
      onViewOperator(buttonView, 20024,
          checkedComponents);
    }
  }

  /**
   * Has no null checks, so it needs a footer with check-all cached by setData and a checkbox bound
   * by initView. If the box was checked, the attached listener still fires. With the footer
   * already false, that handler only sends code 20024 when goods remain checked.
   */
  public void clearCheckStatus() {
    mFooterComponent.getCheckAll().setChecked(false, true);
    mCheckboxCharge.setChecked(false);
  }
}
