/*
 * Builds a cart Component from a JSON object by reading its "tag" string, mapping it to a
 * ComponentTag and constructing the matching biz class from the whole object. Null input, a
 * missing tag, an unrecognised tag or a tag with no case all give null, so callers must check the
 * result.
 */
package com.taobao.wireless.trade.mcart.sdk.co;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.biz.AllItemComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.BannerComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.BundleComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ExhibitionbarComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FooterComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ItemComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.PromotionComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;

public class ComponentFactory {
    /**
     * 根据tag创建对应的组件，无法识别时返回null
     */
    public static Component make(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        String tagStr = jsonObject.getString("tag");
        if (tagStr == null) {
            return null;
        }

        // Looks the tag up by its description text and gives null when no ComponentTag matches.
        ComponentTag tag = ComponentTag.getComponentTagByDesc(tagStr);
        if (tag == null) {
            return null;
        }
		Component component = null;
		switch (tag) {

		case BANNER:
			component = new BannerComponent(jsonObject);
			break;

		case ALL_ITEM:
			component = new AllItemComponent(jsonObject);
			break;

		case BUNDLE:
			component = new BundleComponent(jsonObject);
			break;

		case PROMOTION:
			component = new PromotionComponent(jsonObject);
			break;
		case SHOP:
			component = new ShopComponent(jsonObject);
			break;
		case GROUP:
			component = new GroupComponent(jsonObject);
			break;
		case ITEM:
			component = new ItemComponent(jsonObject);
			break;
		case FOOTER:
			component = new FooterComponent(jsonObject);
			break;
		case EXHIBITIONBAR:
			component = new ExhibitionbarComponent(jsonObject);
			break;
		// Any ComponentTag without a case here leaves component null.
		default:
			break;
        }
        return component;
    }
}
