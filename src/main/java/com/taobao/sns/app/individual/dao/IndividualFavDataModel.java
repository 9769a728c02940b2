/*
 * Requests the user's favourites list from a fixed API name and version, paging by offset s with a
 * page size of 20 kept in the request parameters. It picks the empty-list message by whether the
 * uid parameter matches the logged-in user.
 */
package com.taobao.sns.app.individual.dao;

import com.taobao.login4android.Login;
import com.taobao.sns.app.individual.IndividualActivity;
import com.taobao.sns.app.topic.dao.ListDataModel;
import com.taobao.sns.model.DocModel;
import com.taobao.sns.request.ApiInfo;

import java.util.Map;

public class IndividualFavDataModel extends ListDataModel<IndividualFavDataHandle> {

    private final static int mPageSize=20;


    public IndividualFavDataModel() {
        super(ApiInfo.factory("mtop.com.taobao.washai.user.topic.mark","1.0"), new IndividualFavDataHandle());
    }

    /**
     * Merges the given entries into the request map and returns this so calls can chain.
     */
    public IndividualFavDataModel updateParams(Map<String, String> params) {
        mParams.putAll(params);
        return this;
    }

    @Override
    protected void prepareFirstParams(Map<String, String> params) {
        params.put("s", "0");
        params.put("n", String.valueOf(mPageSize));
    }

    @Override
    protected void prepareNextParams(Map<String, String> oldParams) {
        // Advances the offset by one page per call. For example, 20 becomes 40.
        int s = getIntValue(oldParams.get("s")) + mPageSize;
        oldParams.put("s", String.valueOf(s));
    }
    /**
     * The message depends only on whether the uid parameter equals the login id: self or others
     * favourite text.
     */
    public String changeEmptyString(String sort ){
        boolean isMyself=false;
        String uId =  mParams.get(IndividualActivity.KEY_UID);
        if(uId.equals(Login.getUserId())){
            isMyself=true;
        }
        DocModel docModel = DocModel.getInstance();
         if(isMyself){
                return docModel.getString("user_self_favorite_list_empty");
            } else {
                return docModel.getString("user_others_favorite_list_empty");
            }
    }
}
