/*
 * Sends a delete request for one favourite and binds the list position to its result handler. It
 * adds no paging parameters of its own, so both hooks leave the map as given.
 */
package com.taobao.sns.app.favgoods.data;

import com.taobao.sns.app.topic.dao.ListDataModel;
import com.taobao.sns.request.ApiInfo;

import java.util.Map;

public class FavDeleteDataModel extends ListDataModel<FavDeleteResultHandler> {

    public FavDeleteDataModel(int pos) {
        super(ApiInfo.API_FAV_DELETE, new FavDeleteResultHandler(pos));
    }

    @Override
    protected void prepareFirstParams(Map<String, String> params) {

    }

    @Override
    protected void prepareNextParams(Map<String, String> params) {

    }

}
