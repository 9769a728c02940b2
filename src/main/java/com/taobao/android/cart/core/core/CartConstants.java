/*
 * Collects the cart's shared int codes and string keys as static constants plus one enum of cell
 * kinds. The int groups sit in separate numeric ranges: cart types at 10 to 12, item actions at
 * 100 to 108, login causes from 400, failure codes at 500 and 501, view events from 600, requests
 * from 700 and other events from 900. Several groups are built by adding offsets to a base value,
 * so each such constant's number depends on the one before it.
 */
package com.taobao.android.cart.core.core;

public final class CartConstants {

    /**
     * 购物车类型
     */
    public static final int
        TYPE_CART_ALL=10,TYPE_CART_PROMOTION=11,TYPE_CART_STOCK = 12;

    /**
     * action
     */
    public static final int
        TYPE_SWITCH = 106, TYPE_SET_SKU = 105, TYPE_SET_NUM = 104, TYPE_DELETE = 103, TYPE_FAV = 102, TYPE_ADD = 101, TYPE_DECREASE = 100, TYPE_TO_DETAIL = 107, TYPE_TO_CHARGE = 108;

    public static final String REFRESH_FORCE = "isForceRefresh";

    public static final String CART_ITEM_ID = "itemId";

    public static final String CART_ITEM_SKU_ID = "skuId";

    public static final String CART_LOCAL_ID = "tp_id";

    public static final String CART_REFRESH_DATA = "cartRefreshData";

    /**
     * Each CART_FROM_* value is a complete key=value pair whose key is the CART_FROM string below,
     * e.g. CART_FROM_DETAIL pairs cartfrom with detail.
     */
    public static final String CART_FROM_DETAIL = "cartfrom=detail";

    public static final String CART_FROM_TMALL = "cartfrom=tmall";

    public static final String CART_FROM_TMALL_SM = "cartfrom=tmall_supermarket";

    public static final String CART_FROM_POLY_CE = "cartfrom=poly_cost_effective";

    public static final String CART_FROM = "cartfrom";

    /**
     * EVENT_FROM_BASE is 900, while CART_ENABLE_PULLUP and PURCHASE_RESULT are written out as 901
     * and 902 rather than derived from it, so changing the base does not move them.
     */
    public static final int EVENT_FROM_BASE = 900;

    public static final int CART_ENABLE_PULLUP = 901;

    public static final int PURCHASE_RESULT = 902;

    public static final int FAILED = 500;

    public static final int TIMEOUT = 501;

    public static final String PURCHASE_CREATE_ORDER_SUCCESS_ACTION = "com.taobao.tao.purchase.create.order.success";

    public static final String EVENT_TRACK_PAGE_NAME = "Page_ShoppingCart";//曝光埋点

    public static final String CLICK_TRACK_PAGE_NAME = "ShoppingCart";//点击埋点

    /**
     * 商品最小数目为4
     */
    public static final int CONSTANT_GOODS_MIN_NUM = 4;

    /**
     * 商品最大数目为16
     */
    public static final int CONSTANT_GOODS_MAX_NUM = 16;

    public static final int CONSTANT_FILL_LOAD_MAX_NUM = 5;

    public static final String PURCHASE_FROM = "purchase_from";

    public static final int CREATE_ORDER_SUCCESS_RESULT_CODE = 10001;

    public static final int DIALOG_GOODS_EDIT = 1;

    /**
     * Cell kinds, each described by its Javadoc; declaration order fixes each ordinal, so adding
     * an entry in the middle shifts the ordinals of those after it.
     */
    public enum SyntheticType {
        /**
         * 件合单活动头部
         */
        BUNDLE_HEAD_CELL,

        /**
         * 件合单活动脚部
         */
        BUNDLE_BOTTOM_CELL,

        /**
         * 订单头部
         */
        ORDER_HEAD_CELL,

        /**
         * 订单的脚部
         */
        ORDER_BOTTOM_CELL,

        /**
         * 商品cell
         */
        GOODS_CELL,

        /**
         * 商铺主体, 在一个商铺中，一定会出现header cell
         */
        SHOP_CELL,

        /**
         * 未知的类型
         */
        UNKOWN_CELL,
        /**
         * 多tab cell
         */
        TAB_CELL,

        /**
         * 存在失效宝贝
         */
        HAS_INVALID,
    }

    public static final int LOGIN_BASE = 400;

    /**
     * Login causes count up from LOGIN_BASE: DELETE is 401, FAV 402 and NONE 403.
     */
    public static final int LOGIN_CAUSE_TYPE_DELETE = LOGIN_BASE + 1;

    public static final int LOGIN_CAUSE_TYPE_FAV = LOGIN_BASE + 2;

    public static final int LOGIN_CAUSE_TYPE_NONE = LOGIN_BASE + 3;

    public static final int EVENT_BASE = 600;

    /**
     * Events start at offset 8 from EVENT_BASE, giving 608, and each following constant adds 1 to
     * the one above, so EVENT_HIDE_GUESS_YOU_LIKE_BUTTON ends at 621; inserting a constant into
     * the chain renumbers every later event.
     */
    public static final int EVENT_CLOSING_COST = EVENT_BASE + 8;

    public static final int EVENT_TO_DETAIL = EVENT_CLOSING_COST + 1;

    public static final int EVENT_TO_SHOP = EVENT_TO_DETAIL + 1;

    public static final int EVENT_SET_CART_NUM = EVENT_TO_SHOP + 1;

    public static final int EVENT_GO_TO_SKU_PAGE = EVENT_SET_CART_NUM + 1;

    /**
     * 跳转到优惠详情页
     */
    public static final int EVENT_GO_TO_PROMOTION_PAGE = EVENT_GO_TO_SKU_PAGE + 1;

    /**
     * 刷新购物车
     */
    public static final int EVENT_QUERY_DATA = EVENT_GO_TO_PROMOTION_PAGE + 1;

    /**
     * Works out to 615, one above EVENT_QUERY_DATA at 614, which follows EVENT_GO_TO_SKU_PAGE at
     * 612 and EVENT_GO_TO_PROMOTION_PAGE at 613.
     */
    public static final int EVENT_GO_TO_INVALID_RECOMMEND = EVENT_QUERY_DATA + 1;

    /**
     * 事件切换
     */
    public static final int EVENT_SWITCH_ITEM_EDIT_STATUS = EVENT_GO_TO_INVALID_RECOMMEND + 1;

    /**
     * 删除一个购物车对象
     */
    public static final int EVENT_DELETE_CART_GOODS = EVENT_SWITCH_ITEM_EDIT_STATUS + 1;

    /**
     * 删除失效宝贝
     */
    public static final int EVENT_DELETE_INVALID_CART_GOODS = EVENT_DELETE_CART_GOODS + 1;

    /**
     * 隐藏快速到顶
     */
    public static final int EVENT_HIDE_FAST_BACK_TOP = EVENT_DELETE_INVALID_CART_GOODS + 1;

    /**
     * 显示progressDialog
     */
    public static final int EVENT_SHOW_PROGRESS_DIALOG = EVENT_HIDE_FAST_BACK_TOP + 1;

    /**
     * 隐藏猜你喜欢
     */
    public static final int EVENT_HIDE_GUESS_YOU_LIKE_BUTTON = EVENT_SHOW_PROGRESS_DIALOG + 1;

    //接口请求基础号
    public static final int REQUEST_CART_BASE = 700;

    //购物车查询
    public static final int REQUEST_TYPE_QUERYCARTS = REQUEST_CART_BASE + 1;

    //删除宝贝
    public static final int REQUEST_TYPE_DELETE = REQUEST_TYPE_QUERYCARTS + 1;

    //添加收藏夹
    public static final int REQUEST_TYPE_ADD_FAV = REQUEST_TYPE_DELETE + 1;

    //数量修改
    public static final int REQUEST_TYPE_EDIT_COUNT = REQUEST_TYPE_ADD_FAV + 1;

    //sku修改
    public static final int REQUEST_TYPE_EDIT_SKU = REQUEST_TYPE_EDIT_COUNT + 2;

    //清理失效宝贝
    public static final int REQUEST_TYPE_DELETE_INVALID = REQUEST_TYPE_EDIT_SKU + 1;

    //添加到购物车
    public static final int REQUEST_TYPE_ADD_TO_BAG = REQUEST_TYPE_DELETE_INVALID + 1;

    //选中不选中
    public static final int REQUEST_TYPE_CHECK_ITEMS = REQUEST_TYPE_ADD_TO_BAG + 2;

    //cartId
    public static final String REQUEST_KEY_PUSH_CART_ID = "pushcartId";

    //type
    public static final String REQUEST_KEY_QUER_TYPE = "type";

}
