/*
 * Static helpers that build and start the promotion panel's server calls, none of them retried.
 * queryPromotion asks for a seller's promotions and attaches the seller id as request context, so
 * the listener gets it back. takePromotion claims one promotion, sending either a bonus request or
 * a coupon request depending on the type. Both report to the given MtopListener with
 * REQ_QUERY_PROMOTION or REQ_TAKE_PROMOTION as the id, and that id is how the listener tells the
 * replies apart.
 */
package com.taobao.android.cart.core.promotion;

import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopclass.com.taobao.mtop.cart.getshopbonus.GetShopBonusRequest;
import mtopclass.com.taobao.mtop.cart.getshopbonus.GetShopBonusResponse;
import mtopclass.com.taobao.mtop.cart.getshopcoupon.GetShopCouponResponse;
import mtopclass.com.taobao.mtop.cart.getshopcoupon.GetShopCouponResquest;
import mtopclass.com.taobao.mtop.cart.querypromotion.QueryPromotionRequest;
import mtopclass.com.taobao.mtop.cart.querypromotion.QueryPromotionResponse;

import mtopsdk.mtop.common.MtopListener;

public class CartPromotionBusiness {
    public static final String TYPE_BONES = "1"; //红包
    public static final String TYPE_COUPON = "2"; //优惠券

    public static final int REQ_QUERY_PROMOTION = 0;
    public static final int REQ_TAKE_PROMOTION = 1; //领取优惠

    /**
     * 查询优惠列表
     */
    public static void queryPromotion(String sid, String sellerId, MtopListener listener) {
        QueryPromotionRequest request = new QueryPromotionRequest();
        request.setSid(sid);
        request.setSellerId(sellerId);
        // retryTime(0) turns off automatic retries. The reqContext value comes back to the
        // listener as its last argument.
        RemoteBusiness business = (RemoteBusiness) RemoteBusiness.build(request)
                .registeListener(listener)
                .retryTime(0)
                .reqContext(sellerId);
        business.startRequest(REQ_QUERY_PROMOTION, QueryPromotionResponse.class);
    }

    /**
     * 领取优惠
     */
    public static void takePromotion(String sid, String activityid, String sellerid, String type, MtopListener listener) {
        // Only TYPE_BONES sends the bonus request; any other type, null included, sends the coupon
        // request. Neither take request sets a request context.
        if (TYPE_BONES.equals(type)) {
            GetShopBonusRequest bonusRequest = new GetShopBonusRequest();
            bonusRequest.setActivityId(activityid);
            bonusRequest.setSellerId(sellerid);
            bonusRequest.setSid(sid);
            RemoteBusiness business = (RemoteBusiness) RemoteBusiness.build(bonusRequest)
                    .registeListener(listener)
                    .retryTime(0);
            business.startRequest(REQ_TAKE_PROMOTION, GetShopBonusResponse.class);
        } else {
            GetShopCouponResquest resquest = new GetShopCouponResquest();
            resquest.setActivityId(activityid);
            resquest.setSellerId(sellerid);
            resquest.setSid(sid);
            resquest.setApplyChannel(103);
            RemoteBusiness business = (RemoteBusiness) RemoteBusiness.build(resquest)
                    .registeListener(listener)
                    .retryTime(0);
            business.startRequest(REQ_TAKE_PROMOTION, GetShopCouponResponse.class);
        }
    }
}
