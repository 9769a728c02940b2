// Stand-in for the cart engine (outside code). It sends the cart operations through the mtop client
// stand-in under the API names of McartConstants and keeps the cart they answer with:
// - a query answer's data is {"components":[...], "endPage", "checkMax", "invalidItemRecommendUrl",
//   "itemRecommendType"}; each component is {"tag","id","fields",["children"]} (a bundle holds its shop,
//   items and promotion; an item may hold an exhibition bar). Page 1 (or the page after free()) replaces
//   the cart, a later page is added to it;
// - an operation that succeeds is applied to the cart (deleted and favourited items leave it, quantity,
//   SKU and check state stay as set); when its answer carries "components" they replace the cart;
// - the footer (price and count of the checked valid items, select-all) is worked out from the items,
//   and checking a shop or select-all checks the items under it.
// The answers reach the listener on the main thread.
package com.taobao.wireless.trade.mcart.sdk.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.ComponentFactory;
import com.taobao.wireless.trade.mcart.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mcart.sdk.co.biz.BundleComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartQueryType;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartStructure;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ComponentCollectInfo;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FooterComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupChargeData;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupChargeTotalData;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ItemComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
import com.taobao.wireless.trade.mcart.sdk.co.business.DataProcessResult;
import com.taobao.wireless.trade.mcart.sdk.co.service.CartParam;
import com.taobao.wireless.trade.mcart.sdk.utils.CartResult;
import com.taobao.wireless.trade.mcart.sdk.utils.McartConstants;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class CartEngineForMtop {
    private static final CartEngineForMtop sInstance = new CartEngineForMtop();

    private final Map<ComponentTag, SplitJoinRule> rules = new EnumMap<ComponentTag, SplitJoinRule>(ComponentTag.class);
    private final List<Component> roots = new ArrayList<Component>();
    private final List<ItemComponent> items = new ArrayList<ItemComponent>();
    private final Map<ItemComponent, List<Component>> itemChildren = new LinkedHashMap<ItemComponent, List<Component>>();
    private CartStructure structure = new CartStructure();
    private final FooterComponent footer = new FooterComponent(JSONObject.parseObject("{\"tag\":\"footer\",\"id\":\"footer\"}"));
    private int nextPage = 1;
    private boolean endPage = true;
    private int checkMax = 120;
    private String invalidItemRecommendUrl;

    public static CartEngineForMtop getInstance() {
        return sInstance;
    }

    public void registerSplitJoinRule(ComponentTag tag, SplitJoinRule rule) {
        rules.put(tag, rule);
    }

    /** Drops the cart held; the next query answer is page 1. */
    public void free() {
        roots.clear();
        nextPage = 1;
        endPage = true;
        rebuild();
    }

    public boolean isEndPage() { return endPage; }
    public boolean isPreLoadOpen() { return false; }
    public int getPageNum() { return nextPage - 1; }
    public int getCheckMax() { return checkMax; }
    public String getInvalidItemRecommendUrl() { return invalidItemRecommendUrl; }
    public CartStructure getCartStructureData() { return structure; }

    public void queryCartswWithParam(CartQueryType type, CartParam param, IRemoteBaseListener listener, Context context, String ttid, int bizCode) {
        if (param.isRefreshCache()) {
            nextPage = 1;
        }
        JSONObject data = base(param.getCartFrom(), bizCode);
        data.put("page", nextPage);
        data.put("cartId", param.getCartId());
        data.put("netType", param.getNetType() != null ? param.getNetType().name() : null);
        send(McartConstants.QUERYBAG_API_NAME, McartConstants.QUERYBAG_API_VERSION, data, ttid, listener, null);
    }

    /** Merges a query answer into the cart (called by the query listener). */
    public DataProcessResult processQueryResult(MtopResponse response) {
        JSONObject data = data(response);
        if (data == null) {
            return new DataProcessResult(false, "no data");
        }
        if (nextPage <= 1) {
            roots.clear();
        }
        roots.addAll(parse(data.getJSONArray("components"), null));
        endPage = !Boolean.FALSE.equals(data.getBoolean("endPage"));
        nextPage++;
        if (data.containsKey("checkMax")) {
            checkMax = data.getIntValue("checkMax");
        }
        invalidItemRecommendUrl = data.getString("invalidItemRecommendUrl");
        CartEngine.getInstance().setItemRecommendType(data.getString("itemRecommendType"));
        rebuild();
        return new DataProcessResult(true, null);
    }

    public void deleteCarts(CartQueryType type, final List<Component> components, IRemoteBaseListener listener, Context context, String ttid, String cartFrom, int bizCode) {
        removeOperation(McartConstants.DELETEBAG_API_NAME, McartConstants.DELETEBAG_API_VERSION, components, listener, ttid, cartFrom, bizCode);
    }

    public void deleteInvalidItemCarts(CartQueryType type, List<Component> components, IRemoteBaseListener listener, Context context, String ttid, String cartFrom, int bizCode) {
        List<Component> invalid = new ArrayList<Component>();
        for (ItemComponent item : items) {
            if (!item.isValid()) {
                invalid.add(item);
            }
        }
        removeOperation(McartConstants.DELETEBAG_API_NAME, McartConstants.DELETEBAG_API_VERSION, invalid, listener, ttid, cartFrom, bizCode);
    }

    public void addFavorites(CartQueryType type, List<Component> components, IRemoteBaseListener listener, Context context, String ttid, String cartFrom, int bizCode) {
        removeOperation(McartConstants.ADDFAVOR_API_NAME, McartConstants.ADDFAVOR_API_VERSION, components, listener, ttid, cartFrom, bizCode);
    }

    public void updateCartQuantities(CartQueryType type, List<Component> components, IRemoteBaseListener listener, Context context, String ttid, String cartFrom, int bizCode) {
        updateOperation("update", components, listener, ttid, cartFrom, bizCode);
    }

    public void updateCartSKUs(CartQueryType type, List<Component> components, IRemoteBaseListener listener, Context context, String ttid, String cartFrom, int bizCode) {
        updateOperation("updateSku", components, listener, ttid, cartFrom, bizCode);
    }

    public void checkCartItems(CartQueryType type, List<Component> components, IRemoteBaseListener listener, Context context, String ttid, String cartFrom, int bizCode) {
        updateOperation("check", components, listener, ttid, cartFrom, bizCode);
    }

    public void addBag(String itemId, String skuId, long quantity, String exParams, IRemoteBaseListener listener, Context context, String ttid, String cartFrom, int bizCode) {
        JSONObject data = base(cartFrom, bizCode);
        data.put("itemId", itemId);
        data.put("skuId", skuId);
        data.put("quantity", quantity);
        data.put("exParams", exParams);
        send(McartConstants.ADDBAG_API_NAME, McartConstants.ADDBAG_API_VERSION, data, ttid, listener, null);
    }

    private void removeOperation(String api, String version, final List<Component> components, IRemoteBaseListener listener, String ttid, String cartFrom, int bizCode) {
        JSONObject data = base(cartFrom, bizCode);
        data.put("cartIds", cartIds(components));
        send(api, version, data, ttid, listener, new Runnable() {
            @Override
            public void run() {
                for (Component c : components) {
                    remove(roots, c);
                }
                rebuild();
            }
        });
    }

    private void updateOperation(String operate, List<Component> components, IRemoteBaseListener listener, String ttid, String cartFrom, int bizCode) {
        JSONObject data = base(cartFrom, bizCode);
        data.put("operate", operate);
        JSONArray list = new JSONArray();
        for (Component c : components) {
            if (c instanceof ItemComponent) {
                ItemComponent item = (ItemComponent) c;
                JSONObject o = new JSONObject();
                o.put("cartId", item.getCartId());
                o.put("quantity", item.getItemQuantity().getQuantity());
                o.put("skuId", item.getSkuId());
                o.put("checked", item.isChecked());
                list.add(o);
            }
        }
        data.put("items", list);
        send(McartConstants.UPDATEBAG_API_NAME, McartConstants.UPDATEBAG_API_VERSION, data, ttid, listener, new Runnable() {
            @Override
            public void run() {
                for (ItemComponent item : items) {
                    item.commitOriginData();
                }
                rebuild();
            }
        });
    }

    private JSONObject base(String cartFrom, int bizCode) {
        JSONObject data = new JSONObject();
        data.put("cartFrom", cartFrom);
        data.put("bizCode", bizCode);
        return data;
    }

    private static String cartIds(List<Component> components) {
        StringBuilder sb = new StringBuilder();
        for (Component c : components) {
            if (c instanceof ItemComponent) {
                sb.append(sb.length() > 0 ? "," : "").append(((ItemComponent) c).getCartId());
            }
        }
        return sb.toString();
    }

    private void send(String api, String version, JSONObject data, final String ttid, final IRemoteBaseListener listener, final Runnable onSuccess) {
        final MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion(version);
        request.setNeedSession(true);
        request.setNeedEcode(true);
        request.setData(data.toJSONString());
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final MtopResponse response = Mtop.instance(null).build(request, ttid).syncRequest();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isApiSuccess()) {
                            if (onSuccess != null) {
                                onSuccess.run();
                                JSONObject answer = data(response);
                                if (answer != null && answer.containsKey("components")) {
                                    nextPage = 1;
                                    processQueryResult(response);
                                }
                            }
                            if (listener != null) {
                                listener.onSuccess(0, response, null, null);
                            }
                        } else if (listener != null) {
                            if (response.isSystemError() || response.isMtopSdkError()) {
                                listener.onSystemError(0, response, null);
                            } else {
                                listener.onError(0, response, null);
                            }
                        }
                    }
                });
            }
        }, "cart-engine").start();
    }

    private static JSONObject data(MtopResponse response) {
        return response != null && response.getDataJsonObject() != null ? JSONObject.parseObject(response.getDataJsonObject().toString()) : null;
    }

    private static List<Component> parse(JSONArray array, Component parent) {
        List<Component> result = new ArrayList<Component>();
        if (array == null) {
            return result;
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject json = array.getJSONObject(i);
            Component c = ComponentFactory.make(json);
            if (c == null) {
                continue;
            }
            c.setParent(parent);
            result.add(c);
            for (Component child : parse(json.getJSONArray("children"), c)) {
                result.add(child);
            }
        }
        return result;
    }

    private static void remove(List<Component> list, Component c) {
        for (int i = list.size() - 1; i >= 0; i--) {
            Component o = list.get(i);
            if (o == c || o.getParent() == c) {
                list.remove(i);
            }
        }
    }

    /** Builds the rows and the footer from the components held. */
    private void rebuild() {
        items.clear();
        itemChildren.clear();
        CartStructure s = new CartStructure();
        List<Component> bundle = null;
        for (Component c : roots) {
            ComponentTag tag = ComponentTag.getComponentTagByDesc(c.getTag());
            if (tag == ComponentTag.ITEM) {
                items.add((ItemComponent) c);
                itemChildren.put((ItemComponent) c, new ArrayList<Component>());
            } else if (c.getParent() instanceof ItemComponent && itemChildren.containsKey(c.getParent())) {
                itemChildren.get(c.getParent()).add(c);
                continue;
            }
            if (tag == ComponentTag.BANNER) {
                s.getHeader().add(c);
            } else if (tag == ComponentTag.BUNDLE) {
                flush(s, bundle);
                bundle = new ArrayList<Component>();
            } else if (bundle != null && c.getParent() instanceof BundleComponent) {
                bundle.add(c);
            } else {
                flush(s, bundle);
                bundle = null;
                s.getBody().add(c);
            }
        }
        flush(s, bundle);
        updateFooter();
        s.getFooter().add(footer);
        structure = s;
    }

    private void flush(CartStructure s, List<Component> bundle) {
        if (bundle == null) {
            return;
        }
        SplitJoinRule bundleRule = rules.get(ComponentTag.BUNDLE);
        List<Component> rows = bundleRule != null ? bundleRule.execute(bundle) : bundle;
        SplitJoinRule itemRule = rules.get(ComponentTag.ITEM);
        for (Component row : rows) {
            if (row instanceof ItemComponent) {
                List<Component> group = new ArrayList<Component>();
                group.add(row);
                group.addAll(itemChildren.get(row));
                s.getBody().addAll(itemRule != null ? itemRule.execute(group) : group);
            } else {
                s.getBody().add(row);
            }
        }
    }

    /** Works out the footer and each shop's check state from the items. */
    void updateFooter() {
        long total = 0;
        int count = 0;
        int valid = 0;
        for (ItemComponent item : items) {
            if (item.isValid()) {
                valid++;
                if (item.isChecked()) {
                    count++;
                    total += item.getItemPay().getNow() * item.getItemQuantity().getQuantity();
                }
            }
        }
        for (Component c : roots) {
            if (c instanceof ShopComponent) {
                List<ItemComponent> shopItems = getItemComponentIdsByBundleId(c.getParent() != null ? c.getParent().getComponentId() : null);
                boolean all = !shopItems.isEmpty();
                for (ItemComponent item : shopItems) {
                    all &= item.isChecked();
                }
                ((ShopComponent) c).getFields().put("checked", all);
            }
        }
        footer.getPay().set("\uffe5" + priceTitle(total), "\u4e0d\u542b\u8fd0\u8d39", null);
        footer.getQuantity().setValue(count);
        footer.getCheckAll().setCheckedState(valid > 0 && count == valid);
    }

    /** A price in cents as yuan with two decimals. */
    public static String priceTitle(long cents) {
        return String.format(java.util.Locale.US, "%d.%02d", cents / 100, Math.abs(cents % 100));
    }

    /** Checks or unchecks the valid items of a bundle (all items when bundleId is null). */
    public void checkBundle(String bundleId, boolean checked) {
        for (ItemComponent item : getItemComponentIdsByBundleId(bundleId)) {
            item.getFields().put("checked", checked);
        }
        updateFooter();
    }

    public void onCheckChanged() {
        updateFooter();
    }

    /** The valid items of a bundle; all valid items when bundleId is null. */
    public List<ItemComponent> getItemComponentIdsByBundleId(String bundleId) {
        List<ItemComponent> result = new ArrayList<ItemComponent>();
        for (ItemComponent item : items) {
            if (item.isValid() && (bundleId == null || (item.getParent() != null && bundleId.equals(item.getParent().getComponentId())))) {
                result.add(item);
            }
        }
        return result;
    }

    public List<ItemComponent> getAllCheckedValidItemComponents() {
        List<ItemComponent> result = new ArrayList<ItemComponent>();
        for (ItemComponent item : items) {
            if (item.isValid() && item.isChecked()) {
                result.add(item);
            }
        }
        return result;
    }

    public ComponentCollectInfo getComponentCollectInfoByBundleId(ShopComponent shop) {
        String bundleId = shop.getParent() != null ? shop.getParent().getComponentId() : null;
        StringBuilder aucs = new StringBuilder();
        long sum = 0;
        for (ItemComponent item : getItemComponentIdsByBundleId(bundleId)) {
            if (item.isChecked()) {
                aucs.append(aucs.length() > 0 ? "," : "").append(item.getItemId());
                sum += item.getItemPay().getNow() * item.getItemQuantity().getQuantity();
            }
        }
        return new ComponentCollectInfo(String.valueOf(shop.getSellerId()), aucs.toString(), sum, 0);
    }

    /** The checked items can go to one order when they all belong to one submit group. */
    public CartResult checkSubmitItems() {
        return new CartResult(groups().size() <= 1);
    }

    public GroupChargeTotalData getGroupCommitData() {
        List<GroupChargeData> datas = new ArrayList<GroupChargeData>();
        for (Map.Entry<String, List<ItemComponent>> e : groups().entrySet()) {
            long sum = 0;
            for (ItemComponent item : e.getValue()) {
                sum += item.getItemPay().getNow() * item.getItemQuantity().getQuantity();
            }
            datas.add(new GroupChargeData(e.getKey(), e.getValue(), sum));
        }
        return new GroupChargeTotalData("\u5206\u5f00\u7ed3\u7b97", datas);
    }

    private Map<String, List<ItemComponent>> groups() {
        Map<String, List<ItemComponent>> groups = new LinkedHashMap<String, List<ItemComponent>>();
        for (ItemComponent item : getAllCheckedValidItemComponents()) {
            String group = item.getFields().getString("submitGroup");
            group = group != null ? group : "";
            if (!groups.containsKey(group)) {
                groups.put(group, new ArrayList<ItemComponent>());
            }
            groups.get(group).add(item);
        }
        return groups;
    }
}
