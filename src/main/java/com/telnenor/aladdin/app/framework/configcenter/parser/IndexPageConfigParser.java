/*
 * Parses a JSON array of typed sections into an IndexPageTmsConfigData, filling one TmsConfigItem
 * list per recognized section type. parse serves the parser interface, and parseConfig returns the
 * concrete type.
 */
package com.telnenor.aladdin.app.framework.configcenter.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.aladdin.app.model.IndexPageTmsConfigData;
import com.telnenor.aladdin.app.model.TmsConfigItem;

/**
 * 把TMS返回的首页的配置解析成Model数据
 */
public class IndexPageConfigParser implements IConfigCenterClientParser {
	public IndexPageConfigParser() {
	}
	/**
	 * 根据配置文本，解析内容，设置成相应的Model<br/>
	 */
	@Override
	public BaseModel parse(String content) {
		return parseConfig(content);
	}
	
	public IndexPageTmsConfigData parseConfig(String content) {
		IndexPageTmsConfigData indexPageBannerListConfig = new IndexPageTmsConfigData();
		try {
			JSONArray jsonArray = JSON.parseArray(content);
			// A null or empty array leaves every field unset and returns an empty, non-null model.
			if (jsonArray != null && jsonArray.size() > 0) {
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject jsObj = jsonArray.getJSONObject(i);
					if (jsObj != null) {
						Integer typeValue = jsObj.getInteger("type");
						// A missing type becomes -1, which matches no branch, so that entry is
						// skipped.
						int type = typeValue != null ? typeValue : -1;
						// Types 0 to 4 each fill one field, and other values are ignored. A later
						// entry with the same type overwrites the earlier list, so
						// [{type:2},{type:2}] keeps only the second items.
						if (type == 0) {
							indexPageBannerListConfig.residentNotification = JSON.parseArray(jsObj.getString("items"), TmsConfigItem.class);
						} else if (type == 1) {
							indexPageBannerListConfig.announcement = JSON.parseArray(jsObj.getString("items"), TmsConfigItem.class);
						} else if (type == 2) {
							indexPageBannerListConfig.bannerlist = JSON.parseArray(jsObj.getString("items"), TmsConfigItem.class);
						} else if (type == 3) {
							indexPageBannerListConfig.iconlist = JSON.parseArray(jsObj.getString("items"), TmsConfigItem.class);
						} else if (type == 4) {
							indexPageBannerListConfig.share = JSON.parseArray(jsObj.getString("items"), TmsConfigItem.class);
						}

					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// On a JSONException, in the array or in any entry's items, partial results are
			// dropped and null is returned instead of a model.
			indexPageBannerListConfig = null;
		}
		
		return indexPageBannerListConfig;
	}
	
}
