/*
 * Pages through a user's feed list for one sort. The offset s and a fixed page size n of 20 are
 * kept in the request parameters. It also picks the empty-list message from the sort and from
 * whether the viewed user is the logged-in one.
 */
package com.taobao.sns.app.individual.dao;

import com.taobao.login4android.Login;
import com.taobao.sns.app.individual.IndividualActivity;
import com.taobao.sns.app.topic.dao.ListDataModel;
import com.taobao.sns.model.DocModel;
import com.taobao.sns.request.ApiInfo;

import java.util.Map;

public class IndividualDataModel extends ListDataModel<IndividualDataHandle> {

    private static final int mPageSize=20;

    public IndividualDataModel(ApiInfo requestAPi, String sort) {
        super(requestAPi, new IndividualDataHandle(sort));
    }

    /**
     * Merges the given entries into the request map, keeping existing keys that are not
     * overwritten, and returns this so calls can chain.
     */
    public IndividualDataModel updateParams(Map<String, String> params) {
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
        // Each next page moves the offset by one page size. For example, s goes from 0 to 20, then
        // to 40.
        int s = getIntValue(oldParams.get("s")) + mPageSize;
        oldParams.put("s", String.valueOf(s));
    }
    /**
     * The viewed user counts as the logged-in user when the uid parameter equals the login id.
     * Sort "default" picks the feed message, "digg" picks the digg message, and any other sort
     * picks the favourite message.
     */
    public String changeEmptyString(String sort ){
        boolean isMyself=false;
        String uId =  mParams.get(IndividualActivity.KEY_UID);
        if(uId.equals(Login.getUserId())){
            isMyself=true;
        }
        DocModel docModel = DocModel.getInstance();
        if("default".equals(sort)){
            if(isMyself){
                return docModel.getString("user_self_feed_list_empty");
            } else {
                return docModel.getString("user_others_feed_list_empty");
            }

        } else if("digg".equals(sort)){
            if(isMyself){
                return docModel.getString("user_self_digg_list_empty");
            } else {
                return docModel.getString("user_others_digg_list_empty");
            }
        } else {
            if(isMyself){
                return docModel.getString("user_self_favorite_list_empty");
            } else {
                return docModel.getString("user_others_favorite_list_empty");
            }
        }
    }

}
