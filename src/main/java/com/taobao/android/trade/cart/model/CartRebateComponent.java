/*
 * Holds the rebate row shown under a cart item: the cart entry, item and seller ids, the owning
 * item component, whether it is the last row, a request state and the rebate type, amount, ratio
 * and label.
 */
package com.taobao.android.trade.cart.model;

import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ItemComponent;

/**
 * 商品行下的返利信息行
 */
public class CartRebateComponent extends Component {
    /**
     * States of the rebate request for this row; a row starts at REBATE_STATE_NEW until a request
     * changes it.
     */
    public static final int REBATE_STATE_NEW = 0;
    public static final int REBATE_STATE_REQUESTING = 1;
    public static final int REBATE_STATE_OK = 2;
    public static final int REBATE_STATE_FAILED = 3;

    /** 无返利 */
    public static final int REBATE_TYPE_NONE = 0;
    /** 非本应用商品 */
    public static final int REBATE_TYPE_NOT_ETAO = -1;
    /** 省钱红包 */
    public static final int REBATE_TYPE_SHENG = 2;
    /** 超级返 */
    public static final int REBATE_TYPE_SUPER = 3;

    public String cartId;
    public String auctionId;
    public String sellerId;
    public ItemComponent itemComponent;
    public boolean isLastOne;
    public int state = REBATE_STATE_NEW;
    public int rebateType;
    public double rebateAmount;
    public double rebateRatio;
    public String rebateTypeStr;
}
