/*
 * Specializes the shared cart screen controller for this app: it wires concrete list, event,
 * tracking, extra-config and dialog implementations into one CartConfig. It builds the action bar
 * with back, edit and rules buttons. It also works out from the launching query's cartfrom value
 * whether the cart was opened from a detail page, and publishes that to the CartGlobal singleton
 * and the static CartProfiler tracking names. Several lifecycle and network callbacks are
 * overridden to add a step before or after the base class work. After the base list data is built,
 * rebate banner text and rebate components in mBodyData are rewritten.
 */
package com.taobao.android.trade.cart.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.android.cart.core.core.CartConstants;
import com.taobao.android.cart.core.business.CartGetBaseInfo;
import com.taobao.android.cart.core.core.CartConfig;
import com.taobao.android.cart.core.core.CartExtraConfig;
import com.taobao.android.cart.core.ui.BaseUIManager;
import com.taobao.android.cart.core.ui.dialog.DialogManager;
import com.taobao.android.cart.core.utils.CartProfiler;
import com.taobao.android.cart.core.viewevent.BaseViewEvent;
import com.taobao.android.trade.cart.adapter.CartAdapterExt;
import com.taobao.android.trade.cart.business.CartGetBaseInfoImpl;
import com.taobao.android.trade.cart.business.CartRebateInfoManager;
import com.taobao.android.trade.cart.config.CartExtraConfigImpl;
import com.taobao.android.trade.cart.track.CartTrackImpl;
import com.taobao.android.trade.cart.viewevent.CartViewEventImpl;
import com.taobao.cart.kit.utils.CartTimeStampManager;
import com.taobao.cart.protocol.business.CartUIBusiness;
import com.taobao.cart.protocol.event.ViewEventInterface;
import com.taobao.cart.protocol.global.CartFromPage;
import com.taobao.cart.protocol.global.CartGlobal;
import com.taobao.cart.protocol.inject.wrapper.CartViewInterceptor;
import com.taobao.cart.protocol.track.CartTrack;
import com.taobao.cart.protocol.view.holder.ActionBarViewHolder;
import com.taobao.etao.app.base.R;
import com.taobao.sns.activity.ISBaseActivity;
import com.taobao.sns.router.PageRouter;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.wireless.trade.mcart.sdk.co.business.DataProcessResult;

import in.srain.cube.uri.CustomizedUri;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class CartUIManager extends BaseUIManager {
    private TextView mTextViewCartTitle;
    private TextView mButtonEdit;
    private TIconFontTextView mBackToDetail;

    /**
     * Built in initView by CartViewInterceptor and may stay null; reparseCartFrom refreshes its
     * back icon only when it is the CartActionBarViewHolderExt subtype.
     */
    private ActionBarViewHolder actionBarView;

    private View userGuideTip;

    private boolean mIsGetRecommendSuccess = false;

    public CartUIManager(Activity activity) {
        super(activity);
    }

    @Override
    protected void init() {
        super.init();
        if (mCartRequestOperate != null) {
            // Sets business code 97 on the request operator left by the base init; skipped when
            // none exists.
            mCartRequestOperate.setBizCode(97);
        }
    }

    @Override
    public void onForceRefresh() {
        super.onForceRefresh();
        mIsGetRecommendSuccess = false;
        if (mButtonEdit != null) {
            // The button label goes back to the edit text on a forced refresh, and the rebate
            // manager is asked to fetch rebate info again with both flags set to true.
            mButtonEdit.setText(R.string.cart_text_edit);
        }
        CartRebateInfoManager.getInstance().tryToFetchRebateInfo(true, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press is first offered to the view event handler; if that handler consumes
            // it, true stops further handling.
            if (mViewEvent != null && mViewEvent.onKeyDown(keyCode, event)) {
                return true;
            }
            // Opened from a detail page, the activity is finished here, yet false is still
            // returned; true is returned only in the consumed case.
            if (mCartFromPage == CartFromPage.DETAIL) {
                if (mActivity != null) {
                    mActivity.finish();
                }
            }
        }

        return false;
    }

    /**
     * Recomputes the source page from a given intent, resetting to TAOBAO first so an earlier
     * DETAIL value does not linger. For example, cartfrom=detail gives DETAIL, while cartfrom=shop
     * or a missing URI gives TAOBAO.
     */
    public void reparseCartFrom(Intent intent) {
        CustomizedUri uri = PageRouter.getUriFromIntent(intent);
        mCartFromPage = CartFromPage.TAOBAO;
        if (uri != null) {
            String cartFromStr = uri.getQueryData().optString("cartfrom", "");
            if (!TextUtils.isEmpty(cartFromStr) && cartFromStr.equals("detail")) {
                mCartFromPage = CartFromPage.DETAIL;
            }
        }
        // The result is shared through the CartGlobal singleton, and then the action bar's back
        // icon is refreshed for the new value.
        CartGlobal.getInstance().setCartFromPage(mCartFromPage);
        if (actionBarView instanceof CartActionBarViewHolderExt) {
            ((CartActionBarViewHolderExt) actionBarView).refreshBackIconState();
        }

    }

    @Override
    protected void parseCartFrom() {
        // Unlike reparseCartFrom, this keeps whatever source the base parse set unless cartfrom is
        // detail. It also casts mActivity to ISBaseActivity, so the host activity must be of that
        // type.
        super.parseCartFrom();
        String cartFromStr = ((ISBaseActivity) mActivity).getQueryData().optString("cartfrom", "");
        if (!TextUtils.isEmpty(cartFromStr) && cartFromStr.equals("detail")) {
            mCartFromPage = CartFromPage.DETAIL;
            CartGlobal.getInstance().setCartFromPage(mCartFromPage);
        }
        //超市购物车，设置埋点
        if (mCartFromPage == CartFromPage.TMALL_SUPERMARKET) {
            // These static names are global and are read later, for example by the go-top tracking
            // in onCurrentTabItemClicked; only the supermarket branch also sets the event id and
            // sends a click event.
            CartProfiler.sClickTrackPageName = "MarketCart";
            CartProfiler.sEventTrackPageName = "Page_MarketCart"; //设置pagename
            CartProfiler.sCartEventId = 65184; //设置eventid
            TBS.Adv.ctrlClicked(CartProfiler.sEventTrackPageName, CT.Button, CartProfiler.sEventTrackPageName);
        } else {
            CartProfiler.sClickTrackPageName = "ShoppingCart";
            CartProfiler.sEventTrackPageName = "Page_ShoppingCart"; //设置pagename
        }
    }

    public void setCartConfig() {
        // Each call creates fresh collaborator instances bound to mActivity and passes them as one
        // CartConfig to the inherited setCartConfig overload.
        CartListViewManager cartListViewManager = new CartListViewManager(mActivity);
        CartGetBaseInfo cartGetBaseInfo = new CartGetBaseInfoImpl();

        ViewEventInterface viewEvent = new CartViewEventImpl(mActivity);
        CartTrack cartTrack = new CartTrackImpl();
        CartExtraConfig extraConfig = new CartExtraConfigImpl();
        DialogManager dialogManager = new CartDialogManagerImplExt(mActivity);
        CartConfig cartConfig = new CartConfig.Builder().cartListViewManager(cartListViewManager)
            .viewEvent(viewEvent)
            .cartTrack(cartTrack)
            .cartGetBaseInfo(cartGetBaseInfo)
            .cartExtraConfig(extraConfig)
            .dialogManager(dialogManager).build();
        setCartConfig(cartConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CartTimeStampManager.instance()
            .updateTimeStamp(System.currentTimeMillis());

    }

    @Override
    public void onResume() {
        // The view-event flag is set before the base resume runs, so the base logic already sees
        // it.
        if(mViewEvent instanceof BaseViewEvent){
            ( (BaseViewEvent) mViewEvent).setHadGotoH5Page(true);
        }
        super.onResume();
    }

    @Override
    protected void initView() {
        super.initView();
        //titleview
        ViewGroup actionBar = (ViewGroup) mActivity.findViewById(R.id.fl_action_bar);
        // When the holder is null no click listener is attached, but the title, edit and back
        // views below are still looked up directly in the container.
        actionBarView = CartViewInterceptor.getActionBarView(mActivity, actionBar,"");
        if(actionBarView!=null) {
            actionBarView.makeView(null);
            actionBarView.setOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One listener serves all action bar buttons and dispatches on view id: back
                    // finishes the activity, edit tracks the click and toggles edit mode, and the
                    // expand item opens the rules page.
                    if (v.getId() == R.id.imageview_back_to_detail) {
                        mActivity.finish();
                    } else if (v.getId() == R.id.button_edit) {
                        CartGlobal.getInstance().getCartTrack().onViewTrack(v, null);
                        showShareGuideTip(false);
                        onClickEditButton(v);
                    } else if (v.getId() == R.id.expand_action_item) {//点击扩展
                        CartGlobal.getInstance().getCartTrack().onViewTrack(v, null);
                        onClickInfoButton(v);
                    }
                }
            });
        }
        // These direct references are the ones onClickEditButton, onForceRefresh and
        // showLimitDialog update.
        mTextViewCartTitle = (TextView)actionBar.findViewById(R.id.textview_title);
        mButtonEdit = (TextView)actionBar.findViewById(R.id.button_edit);
        mBackToDetail = (TIconFontTextView)actionBar.findViewById(R.id.imageview_back_to_detail);
    }

    @Override
    protected void showLimitDialog() {
        super.showLimitDialog();
        // mButtonEdit is used without a null check, so initView must have run first.
        mButtonEdit.setVisibility(View.GONE);
    }

    /**
     * 点击规则，跳转到规则说明页
     * @param v
     */
    protected void onClickInfoButton(View v) {
        PageRouter.getInstance().gotoPage("http://mo.m.taobao.com/page_201604271110398?spm=a2e06.8008461.0.0.l35j78&preview=1");
    }

    @Override
    protected void showRecommond(boolean show) {
        // Only a CartAdapterExt adapter receives the flag; with any other adapter the call does
        // nothing.
        if (mBaseCartListAdapter instanceof CartAdapterExt) {
            if ((mCartFromPage == CartFromPage.TMALL_SUPERMARKET && CartUIBusiness.GOODS_NUM > 0) ||
                (mCartFromPage != CartFromPage.TMALL_SUPERMARKET && CartUIBusiness.GOODS_NUM >= 0)) {
                ((CartAdapterExt) mBaseCartListAdapter).setIsShowRecommend(show);
            } else {
                ((CartAdapterExt) mBaseCartListAdapter).setIsShowRecommend(show);
            }
        }
    }

    protected void onClickEditButton(View v) {
        // The toggle is ignored while the query module is preloading or fill-loading, or while
        // either collaborator is missing.
        if (mCartQueryModule != null && mBaseCartListViewManager != null &&
            !mCartQueryModule.getPreLoad() && !mCartQueryModule.getFillLoad()) {
            // The new state is the inverse of the list manager's current one; for example, false
            // becomes true, and the button then shows the done label.
            boolean isEditStatus = !mBaseCartListViewManager.getEditStatus();
            // The scroll position is saved before the list data is reset and restored after it,
            // keeping the visible rows in place.
            mBaseCartListViewManager.saveListViewPosition();
            if (isEditStatus) {
                CartTrack cartTrack = CartGlobal.getInstance().getCartTrack();
                if (cartTrack != null) {
                    cartTrack.onViewTrack(v,null);
                }
                mButtonEdit.setText(R.string.cart_text_done);

            } else {
                mButtonEdit.setText(R.string.cart_text_edit);
                // Leaving edit mode clears the per-item edit flags in mBodyData before the list is
                // re-rendered with it.
                CartUIBusiness.resetItemEditStatus(mBodyData);
            }
            setEditStatus(isEditStatus);
            mBaseCartListViewManager.setData(mBodyData);
            mBaseCartListViewManager.restoreListViewPosition();
            if(mCartBottomChargeView!=null) {
                mCartBottomChargeView.setData(mFooterData);
            }
        }
    }

    @Override
    public void setActionBarTitle(int goodsNum){
        if(actionBarView!=null) {
            actionBarView.setTitle(goodsNum);
        }
        // The guide tip is requested only for a non-empty cart; showShareGuideTip has an empty
        // body here.
        if (goodsNum > 0) {
            showShareGuideTip(true);
        }
    }

    @Override
    protected void onSuccessExt(int requestType, MtopResponse response, BaseOutDo pojo, Object context, DataProcessResult dataProcessResult) {
        // Only the cart query response triggers the recommendation step, and that step runs before
        // the base success handling.
        if (requestType == CartConstants.REQUEST_TYPE_QUERYCARTS) {
            tryToGetRecommend();
        }
        super.onSuccessExt(requestType, response, pojo, context, dataProcessResult);
    }

    private void tryToGetRecommend() {
    }

    @Override
    public void buildListData() {
        // The rebate steps run after the base build so they act on the finished mBodyData: first
        // the banner text is rewritten, then components are reordered.
        super.buildListData();
        // 本应用的返利：横幅文案与每个有效商品下的返利行
        CartRebateInfoManager.getInstance().refactorBannerComponentInfo(mBodyData);
        CartRebateInfoManager.getInstance().reorderComponents(mBodyData);
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
    }

    public void onCurrentTabItemClicked() {
        if (mBaseCartListViewManager != null) {
            ListView listViewCart = mBaseCartListViewManager.getListView();
            if (listViewCart != null) {
                // Jumping to row 8 first limits how far the smooth scroll must travel. For
                // example, from row 40 the list jumps to 8 and then animates to 0, while from row
                // 5 it animates directly.
                if (listViewCart.getFirstVisiblePosition() > 8) {
                    listViewCart.setSelection(8);
                }
                listViewCart.smoothScrollToPosition(0);
                ((CartListViewManager)mBaseCartListViewManager).hideFastBackTopTips();
                TBS.Adv.ctrlClickedOnPage(CartProfiler.sClickTrackPageName, CT.Button, "GoTop");
            }
        }
    }

    protected void showShareGuideTip(boolean isTitleTap) {
    }

    private void showUserGuideTip() {
    }
}
