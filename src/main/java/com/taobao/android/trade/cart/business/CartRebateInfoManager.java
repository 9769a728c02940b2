/*
 * Keeps one rebate row per cart item in a map keyed by cartId and fetches rebate data for those
 * rows in pages. reorderComponents inserts the rows into the cart list and starts a fetch.
 * getNeedRequestComponents picks rows to send and marks them as requesting, and requestRebateInfo
 * sends them. On success mergeRequestResult fills in the rows, posts a CartRebateEvent and chains
 * the next page. On failure the rows are marked failed. A single isRequesting flag allows one
 * request at a time, and the amount methods read the same map.
 */
package com.taobao.android.trade.cart.business;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.trade.cart.model.CartRebateComponent;
import com.taobao.android.trade.cart.model.CartRebateEvent;
import com.taobao.cart.protocol.model.CartGoodsComponent;
import com.taobao.cart.protocol.model.CartTabComponent;
import com.taobao.sns.ISBaseApplication;
import com.taobao.sns.configCenter.ConfigCenter;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.ISSimpleRequest;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.BannerComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ItemComponent;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngineForMtop;
import com.ut.device.UTDevice;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestJsonHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartRebateInfoManager {
    /**
     * Opened from the help banner that refactorBannerComponentInfo builds.
     */
    public static final String CART_HELP_H5_URL = "http://mo.m.taobao.com/page_201604271110398?spm=a2e06.8008461.0.0.l35j78&preview=1";
    /**
     * One request entry; price fills %d from a long, e.g. cartId c1, nid 9 and price 1999 give
     * {"cartId":"c1","nid":"9","price":"1999"}.
     */
    private static final String REBATE_ITEM_FORMAT = "{\"cartId\":\"%s\",\"nid\":\"%s\",\"price\":\"%d\"}";
    /**
     * Config switch keys read in getSwitchConfigData, both defaulting to false.
     */
    private static final String CART_NOT_SHOW_REBATE_INFO_SWICH = "cart_rebate_not_show";
    private static final String CART_DEGRADE_TO_H5_SWICH = "cart_h5";
    /**
     * Entries outlive a cart refresh and leave only through clearComponents, removeComponent or a
     * null list passed to reorderComponents.
     */
    public HashMap<String,CartRebateComponent> mRebateComponents;
    /**
     * Created eagerly, so the switches are read once when the class loads; calling
     * getSwitchConfigData again re-reads them.
     */
    private static CartRebateInfoManager sInstance = new CartRebateInfoManager();
    public boolean isNotShowRebateInfo = false;
    public boolean isDegradeToH5 = false;
    /**
     * Set by requestRebateInfo and cleared in both handler callbacks; while it is set,
     * tryToFetchRebateInfo sends nothing.
     */
    private boolean isRequesting = false;
    /**
     * Counts successful requests since the last reorderComponents; chaining stops when it reaches
     * REBATE_INFO_REQUEST_TIMES.
     */
    private int mCycleRequestTimes = 0;
    /**
     * With the page size below, one reorder can fetch up to 10 × 30 = 300 items through chained
     * requests.
     */
    private static int REBATE_INFO_REQUEST_TIMES = 10;
    private static int REBATE_INFO_PAGE_SIZE = 30;
    /**
     * Built on first use and then attached to every tab component it is given.
     */
    private BannerComponent mBannerComponent = null;

    private CartRebateInfoManager() {
        mRebateComponents = new HashMap<String, CartRebateComponent> ();
        getSwitchConfigData();
    }
    public static CartRebateInfoManager getInstance() {
        return sInstance;
    }

    public void getSwitchConfigData() {
        isNotShowRebateInfo = ConfigCenter.getInstance().getSwitch(CART_NOT_SHOW_REBATE_INFO_SWICH,false);
        isDegradeToH5 = ConfigCenter.getInstance().getSwitch(CART_DEGRADE_TO_H5_SWICH,false);
    }

    /**
     * Inserts a rebate row right after each valid goods row. Existing entries are reused by
     * cartId, so results fetched earlier survive a cart refresh. A null list clears the whole map.
     */
    public void reorderComponents(List<Component> components) {
        if(components==null) {
            mRebateComponents.clear();
            return;
        }

        for (int i =0; i<components.size(); i++) {
            Component com = components.get(i);
            if(com instanceof CartGoodsComponent)
            {
                CartGoodsComponent goodsComponent = (CartGoodsComponent)com;
                // Items without an item component, or not valid, get no rebate row.
                if(goodsComponent==null || goodsComponent.getItemComponent()==null ||
                        goodsComponent.getItemComponent().isValid() == false) {
                    continue;
                }
                //更新component和体排序
                ItemComponent itemComponent=goodsComponent.getItemComponent();
                CartRebateComponent rebateComponent = mRebateComponents.get(itemComponent.getCartId());
                // A cartId seen for the first time gets a new entry with its ids copied from the
                // item.
                if(rebateComponent==null) {
                    rebateComponent = new CartRebateComponent();
                    rebateComponent.cartId = itemComponent.getCartId();
                    rebateComponent.auctionId = itemComponent.getItemId();
                    rebateComponent.sellerId = itemComponent.getSellerId();
                    mRebateComponents.put(itemComponent.getCartId(),rebateComponent);
                }
                // Set on every pass, because getNeedRequestComponents reads the current price
                // through it.
                rebateComponent.itemComponent = itemComponent;

                //本体是店铺下面最后一个优惠信息
                rebateComponent.isLastOne = ( i >= components.size()-1 ) ||
                        (components.get(i + 1) instanceof CartGoodsComponent == false);

                //修改原生商品是否店铺下面最后一个的标志位
                goodsComponent.setIsLastOne(true);
                // The pre-increment moves i onto the inserted row, and the loop's own increment
                // then steps past it, so the next goods row is examined next.
                components.add(++i,rebateComponent);
            }
        }
        // A new layout gets a fresh budget of chained requests; if a request is already running,
        // new rows wait until it finishes and chains.
        mCycleRequestTimes=0;
        tryToFetchRebateInfo(false,false);
    }

    /**
     * Attaches the shared help banner to the first tab component only, then returns; a list with
     * no tab component is left unchanged.
     */
    public void refactorBannerComponentInfo(List<Component> components) {
        if (components != null && components.size() > 0) {
            for (int i = 0; i < components.size(); i++) {
                Component com = components.get(i);
                if (com instanceof CartTabComponent) {
                    if (mBannerComponent == null) {
                        Map<String, String> fields = new HashMap<>();
                        fields.put("pic", "");
                        fields.put("text", "只有在一淘加入购物车的宝贝才可能有返利哦~");
                        fields.put("url", CartRebateInfoManager.CART_HELP_H5_URL);
                        fields.put("textBgColor", "ff7333");
                        fields.put("textCloseDay", "0");
                        fields.put("textColor", "ff0000");
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("fields", fields);
                        mBannerComponent = new BannerComponent(jsonObject);
                    }
                    ((CartTabComponent) com).setBannerComponent(mBannerComponent);
                    return;
                }
            }
        }
    }

    /**
     *  计算宝贝的返利金额
     */
    public double getAuctionRebateAmount(ItemComponent itemComponent) {
        // Returns 0 when the item is null, has no map entry or has no quantity.
        if(itemComponent!=null) {
            CartRebateComponent rebateCom = mRebateComponents.get(itemComponent.getCartId());
            if (rebateCom != null && itemComponent.getItemQuantity() != null) {
                //如果是特殊返利类型则返回金额 0
                if (rebateCom.rebateType == CartRebateComponent.REBATE_TYPE_NOT_ETAO ||
                        rebateCom.rebateType == CartRebateComponent.REBATE_TYPE_NONE ||
                        rebateCom.rebateType == CartRebateComponent.REBATE_TYPE_SHENG) {
                    return 0;
                } else {
                    // Per-unit amount times quantity, e.g. 1.5 with quantity 3 gives 4.5.
                    return (rebateCom.rebateAmount * itemComponent.getItemQuantity().getQuantity());
                }
            }
        }
        return 0;
    }

    /**
     *  计算总的返现金额
     */
    public double getTotalRebateAmount() {
        double totalRebateAmount = 0;

        // Sums every checked valid item the cart engine reports; items with no rebate entry add 0.
        CartEngineForMtop cartMgr = CartEngineForMtop.getInstance();
        if(cartMgr!=null) {
            List<ItemComponent> toChargeList = cartMgr.getAllCheckedValidItemComponents();
            if(toChargeList!=null)
            {
                for (ItemComponent auction:toChargeList) {
                    totalRebateAmount += getAuctionRebateAmount(auction);
                }
            }
        }

        return totalRebateAmount;
    }

    public void clearComponents() {
        mRebateComponents.clear();
    }

    public void removeComponent(String cartId) {
        // Null or empty ids are ignored.
        if(TextUtils.isEmpty(cartId)==false) {
            mRebateComponents.remove(cartId);
        }
    }

    /**
     * Resets are applied to every entry, even beyond the page limit. retryFailed turns FAILED rows
     * back to NEW, and retryNoETao turns answered rows of the not-eTao type back to NEW. Rows that
     * are picked are marked REQUESTING as they are picked, so the same row cannot go out in two
     * requests.
     */
    public List<String> getNeedRequestComponents(boolean retryFailed,boolean retryNoETao) {

        List<String> items = new ArrayList<String>();
        for (String k : mRebateComponents.keySet()) {
            CartRebateComponent com = mRebateComponents.get(k);

            if(retryFailed && com.state == CartRebateComponent.REBATE_STATE_FAILED) {
                com.state = CartRebateComponent.REBATE_STATE_NEW;
            }
            if(retryNoETao && com.state == CartRebateComponent.REBATE_STATE_OK &&
                    com.rebateType == CartRebateComponent.REBATE_TYPE_NOT_ETAO) {
                com.state = CartRebateComponent.REBATE_STATE_NEW;
            }

            // Caps one page, e.g. 45 NEW rows send 30 now and leave 15 NEW for the chained call;
            // which rows go first follows the HashMap's iteration order.
            if (com.state == CartRebateComponent.REBATE_STATE_NEW &&
                    items.size() < REBATE_INFO_PAGE_SIZE) {

                com.state = CartRebateComponent.REBATE_STATE_REQUESTING;
                // Depends on itemComponent having been set by reorderComponents.
                long price = com.itemComponent.getItemPay().getNow();

                String item = String.format(REBATE_ITEM_FORMAT, com.cartId, com.auctionId,price);

                items.add(item);
            }
        }
        return items;
    }


    /**
     * Returns true only when a request was sent; it returns false when one is already running or
     * no row is NEW.
     */
    public boolean tryToFetchRebateInfo(boolean retryFailed,boolean retryNoETao) {

        if(isRequesting==false) {
            List<String> items = getNeedRequestComponents(retryFailed,retryNoETao);
            if(items!=null && items.size()>0) {
                requestRebateInfo(items);
                return true;
            }
        }

        return false;
    }

    public CartRebateComponent getCartRebateCom(String cartId) {
        // Null for an empty map or an unknown cartId.
        return (mRebateComponents == null|| mRebateComponents.size()==0)?null:mRebateComponents.get(cartId);
    }

    /**
     * Joins already formatted entries into a JSON array, e.g. entries a and b give [a,b]; returns
     * null for a null or empty list.
     */
    @Nullable
    private String listToJsonStr(List<String> items) {
        String jsonItems = null;

        if(items!=null && items.size()>0) {
            StringBuffer sb = new StringBuffer("[");
            for(int i=0; i<items.size()-1; i++) {
                sb.append(items.get(i));
                sb.append(",");
            }
            sb.append(items.get(items.size()-1));
            sb.append("]");

            jsonItems = sb.toString();
        }

        return jsonItems;
    }

    private void requestRebateInfo(List<String> items) {
        // Set before the request is sent, so calls made while it is in flight return without
        // picking rows.
        isRequesting=true;

        RequestJsonHandler handler = new RequestJsonHandler() {
            @Override
            public JsonData processOriginData(JsonData originData) {
                return super.processOriginData(originData);
            }

            @Override
            public void onRequestFinish(JsonData responseData) {
                // Cleared before the chained call below, otherwise that call would send nothing.
                isRequesting=false;
                mCycleRequestTimes++;
                if(mergeRequestResult(responseData))
                {
                    EventCenter.getInstance().post(new CartRebateEvent(CartRebateEvent.EVENT_TYPE_REBATE_INFO,0));
                }
                // After the tenth successful request, any rows still NEW wait for the next
                // reorderComponents or an explicit retry.
                if(mCycleRequestTimes < REBATE_INFO_REQUEST_TIMES ) {
                    tryToFetchRebateInfo(false,false);
                }
            }

            @Override
            public void onRequestFail(FailData failData) {
                // A failure neither counts toward the cycle limit nor chains; the rows sent stay
                // FAILED until a call with retryFailed.
                isRequesting=false;
                if (markRequestFailed()) {
                    EventCenter.getInstance().post(new CartRebateEvent(CartRebateEvent.EVENT_TYPE_REBATE_INFO, failData.getErrorType()));
                }
            }
        };

        ISSimpleRequest<JsonData> request = new ISSimpleRequest<JsonData>();
        request.setApiInfo(ApiInfo.API_CART_REBATE_AUCTION_INFO);
        request.setRequestHandler(handler);

        Map<String, Object> params = new HashMap<String, Object>();
        // The formatted entries travel as one JSON array string.
        params.put("itemIDs", listToJsonStr(items));
        params.put("utdid", UTDevice.getUtdid(ISBaseApplication.context));

        RequestData requestData = request.getRequestData();
        requestData.addQueryData(params);
        request.send();
    }

    /**
     * With one request in flight, the REQUESTING rows are exactly that request's rows; returns
     * true if any changed, so the event is posted only then.
     */
    private boolean markRequestFailed() {
        boolean needRefresh = false;
        for (String k : mRebateComponents.keySet()) {
            CartRebateComponent com = mRebateComponents.get(k);
            if(com.state == CartRebateComponent.REBATE_STATE_REQUESTING) {
                com.state = CartRebateComponent.REBATE_STATE_FAILED;
                needRefresh = true;
            }
        }
        return needRefresh;
    }

    /**
     * Returns true when at least one returned item matched an entry, which is the condition
     * onRequestFinish uses to post its refresh event.
     */
    private boolean mergeRequestResult(JsonData responseData) {

        boolean needRefresh = false;

        if (responseData == null) {
            return needRefresh;
        }

        JsonData data = responseData.optJson("data");
        JsonData rebateList = data.optJson("rebateItemList");
        for (int i = 0; i < rebateList.length(); i++) {
            JsonData item = rebateList.optJson(i);
            String cartId = item.optString("cartId");
            Double rebateAmount = item.optDouble("rebateAmount");
            Double rebateRatio = item.optDouble("rebateRatio");
            String typeStr = item.optString("rebateTypeStr");
            int rebateType = item.optInt("rebateType");

            // Each returned item is matched by scanning every entry for its cartId.
            for (String k : mRebateComponents.keySet()) {
                CartRebateComponent com = mRebateComponents.get(k);
                if(cartId.equals(com.cartId)) {
                    com.state = CartRebateComponent.REBATE_STATE_OK;
                    com.rebateType=rebateType;
                    com.rebateAmount=rebateAmount;
                    com.rebateRatio=rebateRatio;
                    com.rebateTypeStr=typeStr;
                    needRefresh=true;
                }
            }
        }

        return needRefresh;
    }

    /**
     * Static shortcut to the switch value read at construction or at the last getSwitchConfigData
     * call.
     */
    public static boolean isDegradeToH5() {
        return getInstance().isDegradeToH5;
    }
}
