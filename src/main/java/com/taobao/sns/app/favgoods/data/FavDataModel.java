/*
 * Lazily creates a single shared model that pages through the favourites list API, handing every
 * response to one FavResultHandler. The first request starts at offset 0 with pages of ten, and
 * each later request moves the offset on by one page.
 */
package com.taobao.sns.app.favgoods.data;

import com.taobao.sns.app.topic.dao.ListDataModel;
import com.taobao.sns.request.ApiInfo;

import java.util.Map;

public class FavDataModel extends ListDataModel<FavResultHandler> {


    private static FavDataModel sDataModel;
    private static final int PAGE_SIZE = 10;

    public static FavDataModel getInstance() {
        if (sDataModel == null) {
            sDataModel = new FavDataModel();
        }
        return sDataModel;
    }

    private FavDataModel() {
        super(ApiInfo.API_FAV_LIST, new FavResultHandler());
    }

    @Override
    protected void prepareFirstParams(Map<String, String> params) {
        params.put("s", "0");
        params.put("n", PAGE_SIZE + "");
        params.put("src", "android");
    }

    @Override
    protected void prepareNextParams(Map<String, String> params) {
        // Adds PAGE_SIZE to the offset parsed from the previous request's "s", so successive
        // requests send s=0, then 10, then 20.
        params.put("s", (getIntValue(params.get("s")) + PAGE_SIZE) + "");
    }

}
