/*
 * Drives the cart's shop promotion panel and listens for both of its server calls.
 * showGetPromotion puts the panel fragment in place, shows it for one shop and requests that
 * seller's promotions. A tap in the panel comes back through mOnPromotionListener, which sends a
 * take request for the chosen promotion. mCurrentBusiness records which request was sent last;
 * when an error reports an expired session, a login starts, and onLoginSuccess resends that same
 * request from mCartShopComponent or mCurrentpromotion. Replies go to the panel through setData
 * and setHasTake, and destroy detaches the login callback.
 */
package com.taobao.android.cart.core.promotion;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import com.taobao.android.cart.core.R;
import com.taobao.android.cart.core.business.CartGetBaseInfo;
import com.taobao.android.cart.core.core.CartGlobalCore;
import com.taobao.android.cart.core.utils.CartUtils;
import com.taobao.cart.protocol.model.CartShopComponent;
import com.taobao.cart.protocol.track.CartTrack;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.List;

import mtopclass.com.taobao.mtop.cart.querypromotion.PromotionInfo;
import mtopclass.com.taobao.mtop.cart.querypromotion.QueryPromotionResponse;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 优惠管理类
 */
public class CartPromotion implements IRemoteBaseListener {
    public static final int MSG_PROMOTION_CLOSE = 10101;
    public static final int MSG_PROMOTION_TAKE = 10102; //领取优惠
    /**
     * PROMOTION_QUERY and PROMOTION_COUPONS are only ever stored in mCurrentBusiness, to choose
     * the request to resend after login. They are separate from the request ids that
     * CartPromotionBusiness passes to onSuccess and onError.
     */
    public static final int PROMOTION_QUERY = 10103;
    public static final int PROMOTION_COUPONS = 10104;

    private final Activity mActivity;
    /**
     * Stays null when CartGlobalCore has no instance; showing the panel and taking a promotion
     * then do nothing.
     */
    private CartGetBaseInfo mCartGetBaseInfo;

    private CartPromotionInterface mCartPromotionInterface;

    /**
     * The promotion whose take request was sent last. onSuccess reads it to mark it taken, and
     * onLoginSuccess reads it to resend the request.
     */
    private PromotionInfo mCurrentpromotion;   //录入领取优惠的变量
    private CartShopComponent mCartShopComponent; //掌柜对应的商品

    /**
     * Zero until the first request, so a login that succeeds before then resends nothing.
     */
    private int mCurrentBusiness;

    public interface OnPromotionListener {
        void onPromotionTake(PromotionInfo promotionInfo);
    }

    public CartPromotion(Activity activity) {
        mActivity = activity;
        CartGlobalCore cartGlobalCore = CartGlobalCore.getInstance();
        if (cartGlobalCore != null) {
            mCartGetBaseInfo = cartGlobalCore.getCartGetBaseInfo();
        }
    }

    /**
     * 显示领取优惠
     */
    public void showGetPromotion(CartShopComponent cartShopComponent) {
        if (mCartGetBaseInfo == null || mActivity == null) {
            return;
        }
        // The panel must exist before its listener is set and before show is called.
        mCartPromotionInterface = getPromotionFragment();
        mCartPromotionInterface.setOnPromotionListener(mOnPromotionListener);
        mCartPromotionInterface.show(cartShopComponent);
        // The seller id becomes a string through + "". CartPromotionBusiness sends it back as the
        // request context, and onSuccess copies it onto every returned promotion.
        CartPromotionBusiness.queryPromotion(mCartGetBaseInfo.getSid(), cartShopComponent.getShopComponent().getSellerId() + "", this);
        mCurrentBusiness = PROMOTION_QUERY;
        mCartShopComponent = cartShopComponent;
    }

    /**
     * 获得优惠的fragment
     */
    private CartPromotionInterface getPromotionFragment() {
        // The slot starts as a ViewStub. The first call inflates it, which creates the fragment;
        // later calls find the inflated view, so it is not inflated twice. The casts need a
        // FragmentActivity and a fragment that implements CartPromotionInterface.
        View view = mActivity.findViewById(R.id.layout_promotion_fragment);
        if (view instanceof ViewStub) {
            ViewStub viewStub = (ViewStub)view;
            viewStub.inflate();
        }
        return (CartPromotionInterface)((FragmentActivity)mActivity).getSupportFragmentManager().findFragmentById(R.id.fragment_getpromotion);
    }

    /**
     * 面板回退事件
     */
    public boolean onPanelKeyDown() {
        // Returns false until a panel has been shown, so the caller handles the back key itself.
        if (mCartPromotionInterface == null) {
            return false;
        }
        return mCartPromotionInterface.onBackKeyDown();
    }

    @Override
    public void onSuccess(int id, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object reqContext) {
        if (id == CartPromotionBusiness.REQ_QUERY_PROMOTION) {
            String sellerId = (String) reqContext;
            QueryPromotionResponse queryPromotionResponse = (QueryPromotionResponse) baseOutDo;
            List<PromotionInfo> promotionList = queryPromotionResponse.getData().getResult();
            if (promotionList != null && promotionList.size() > 0) {
                for (PromotionInfo promotionInfo : promotionList) {
                    // Each promotion carries its seller id from here on, so a later take request
                    // can be built from the promotion alone.
                    promotionInfo.setSellerId(sellerId);
                }
            } else {
                // A null or empty result shows a toast, and the list is still passed to the panel.
                CartUtils.showToast(mActivity, R.string.cart_no_promotion, Toast.LENGTH_SHORT);
            }
            mCartPromotionInterface.setData(promotionList);
        } else if (id == CartPromotionBusiness.REQ_TAKE_PROMOTION) {
            CartUtils.showToast(mActivity, R.string.cart_get_promotion_success, Toast.LENGTH_SHORT);
            mCartPromotionInterface.setHasTake(mCurrentpromotion.getActivityId(), true);
            CartGlobalCore cartGlobalCore = CartGlobalCore.getInstance();
            if (cartGlobalCore != null) {
                CartTrack cartTrack = cartGlobalCore.getCartTrack();
                if (cartTrack != null) {
                    cartTrack.onPageTrack(1);
                }
            }
        }
    }

    @Override
    public void onError(int id, MtopResponse mtopResponse, Object reqContext) {
        // Works the same way for each request id. An expired session starts a login, and on
        // success mOnLoginNotify resends the request. Any other non-empty server message is shown
        // as a toast. A null response or an empty message shows a fixed failure string. Example: a
        // query with an expired session calls doLogin; onLoginSuccess then sees PROMOTION_QUERY
        // and queries again.
        if (id == CartPromotionBusiness.REQ_QUERY_PROMOTION && mtopResponse != null
                && (mtopResponse.isSessionInvalid() || !TextUtils.isEmpty(mtopResponse.getRetMsg()))) {
            if (mtopResponse.isSessionInvalid()) {
                if (mCartGetBaseInfo != null) {
                    mCartGetBaseInfo.doLogin(mOnLoginNotify, true);
                }
            } else {
                CartUtils.showToast(mActivity, mtopResponse.getRetMsg(), Toast.LENGTH_SHORT);
            }
        } else if (id == CartPromotionBusiness.REQ_QUERY_PROMOTION) {
            CartUtils.showToast(mActivity, R.string.cart_query_promotion_fail, Toast.LENGTH_SHORT);
        }
        if (id == CartPromotionBusiness.REQ_TAKE_PROMOTION && mtopResponse != null
                && (mtopResponse.isSessionInvalid() || !TextUtils.isEmpty(mtopResponse.getRetMsg()))) {
            if (mtopResponse.isSessionInvalid()) {
                if (mCartGetBaseInfo != null) {
                    mCartGetBaseInfo.doLogin(mOnLoginNotify, true);
                }
            } else {
                CartUtils.showToast(mActivity, mtopResponse.getRetMsg(), Toast.LENGTH_SHORT);
            }
        } else if (id == CartPromotionBusiness.REQ_TAKE_PROMOTION) {
            CartUtils.showToast(mActivity, R.string.cart_get_promotion_fail, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onSystemError(int id, MtopResponse mtopResponse, Object reqContext) {
        // System errors go through the same handling as business errors.
        onError(id, mtopResponse, reqContext);
    }

    private final OnPromotionListener mOnPromotionListener = new OnPromotionListener() {

        @Override
        public void onPromotionTake(PromotionInfo promotionInfo) {
            if (promotionInfo == null || mCartGetBaseInfo == null) {
                return;
            }
            // Stored before the request is sent, so the success path and the resend after login
            // both use this promotion.
            mCurrentpromotion = promotionInfo;
            CartPromotionBusiness.takePromotion(mCartGetBaseInfo.getSid(), promotionInfo.getActivityId(), promotionInfo.getSellerId(), promotionInfo.getType(), CartPromotion.this);
            mCurrentBusiness = PROMOTION_COUPONS;
        }
    };

    private final CartGetBaseInfo.OnLoginNotify mOnLoginNotify = new CartGetBaseInfo.OnLoginNotify() {

        @Override
        public void onLoginSuccess() {
            if (mCartGetBaseInfo != null) {
                // Resends whichever request was sent last, with the session id as it stands after
                // login.
                if (mCurrentBusiness == PROMOTION_QUERY) {
                    CartPromotionBusiness.queryPromotion(mCartGetBaseInfo.getSid(), mCartShopComponent.getShopComponent().getSellerId() + "", CartPromotion.this);
                } else if (mCurrentBusiness == PROMOTION_COUPONS) {
                    CartPromotionBusiness.takePromotion(mCartGetBaseInfo.getSid(), mCurrentpromotion.getActivityId(),
                            mCurrentpromotion.getSellerId(), mCurrentpromotion.getType(), CartPromotion.this);
                }
            }
        }

        // Login failure and cancel do nothing: the panel stays as it is and nothing is resent.
        @Override
        public void onLoginFailed() {

        }

        @Override
        public void onLoginCancel() {

        }
    };

    /**
     * 销毁相关变量
     */
    public void destroy() {
        // Detaches only the login callback; the panel and the stored promotion are left as they
        // are.
        if (mCartGetBaseInfo != null) {
            mCartGetBaseInfo.stopLogin(mOnLoginNotify);
        }
    }

}
