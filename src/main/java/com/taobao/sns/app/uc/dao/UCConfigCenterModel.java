/*
 * Builds the user-center layout (mid nav items, grouped bottom menu items, rebate nav title, url
 * and items) from the ConfigCenter entry under CONFIG_MINE_SETTING_KEY, and refreshes user info.
 * The constructor registers a ConfigEvent handler bound to the given context, then calls
 * refreshAll(true), which requests that config and queries user info. When a ConfigEvent carries
 * non-empty JSON for the key, the handler rebuilds every section and posts a
 * UCDataQueryFinishedEvent that references this model. need_refresh is static, so it is shared by
 * all instances; onActivityResume reads it and then clears it.
 */
package com.taobao.sns.app.uc.dao;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.sns.app.uc.data.items.UCBottomMenuItem;
import com.taobao.sns.app.uc.data.items.UCMidNavItem;
import com.taobao.sns.app.uc.data.items.UCRebateNavItem;
import com.taobao.sns.app.uc.event.UCDataQueryFinishedEvent;
import com.taobao.sns.configCenter.ConfigCenter;
import com.taobao.sns.configCenter.ConfigEvent;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.event.SimpleEventHandler;

import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.List;

public class UCConfigCenterModel {

    /**
     * Only this list exists from the start and is cleared in place. The bottom and rebate lists
     * are replaced with new lists on each config event and stay null until the first one.
     */
    public List<UCMidNavItem> mUCMidNavItems = new ArrayList <UCMidNavItem>();
    public List <List <UCBottomMenuItem>> mUCBottomMenuItems;
    public List <UCRebateNavItem> mUCRebateNavItems;
    public String mUCRebateNavTitle;
    public String mUCRebateNavTitleURL;
    private Context mContext;
    /**
     * When set, the next onActivityResume fetches the config again; it is reset to false right
     * after.
     */
    public static boolean need_refresh = false;

    public UCConfigCenterModel(Context context){
        mContext = context;
        getConfigFromConfigCenter();
    }

    public void onActivityResume(){
        // User info is re-queried on every resume; the config only when the flag was set.
        refreshAll(need_refresh);
        need_refresh = false;
    }

    public void refreshAll(boolean needNefreshConfig){
        if (needNefreshConfig){
            // The return value is unused; the lists are filled by the ConfigEvent handler
            // registered in getConfigFromConfigCenter.
            ConfigCenter.getInstance().getConfigResult(ConfigCenter.CONFIG_MINE_SETTING_KEY);
        }
        MineDataModel.getInstance().queryUserInfoSync();
    }

    private void getConfigFromConfigCenter(){
        // The handler is registered before refreshAll runs, so it is in place for a ConfigEvent
        // produced by that fetch.
        EventCenter.bindContainerAndHandler(mContext,new SimpleEventHandler(){
            public void onEvent(ConfigEvent event) {
                String jsonString = event.configResult.get(ConfigCenter.CONFIG_MINE_SETTING_KEY);
                // Empty or missing JSON leaves every section as it was and posts no finished
                // event.
                if (!TextUtils.isEmpty(jsonString)){
                    JsonData data = JsonData.create(jsonString);
                    JsonData midNavRaw = data.optJson("mid_nav");
                    int len = midNavRaw.length();
                    mUCMidNavItems.clear();
                    for(int i = 0; i < len; i++){
                        mUCMidNavItems.add(new UCMidNavItem(midNavRaw.optJson(i)));
                    }

                    JsonData bottomNavRaw = data.optJson("bottom_nav");
                    len = bottomNavRaw.length();
                    // bottom_nav is an array of arrays: [[a,b],[c]] gives two groups of sizes 2
                    // and 1. Each item is built with async=false.
                    mUCBottomMenuItems = new ArrayList <List <UCBottomMenuItem>>(len);
                    for(int i = 0; i < len; i++){
                        JsonData subItemsRaw = bottomNavRaw.optJson(i);
                        int count = subItemsRaw.length();
                        List<UCBottomMenuItem> subItems = new ArrayList <UCBottomMenuItem>(count);
                        for (int j = 0; j < count; j++) {
                            subItems.add(new UCBottomMenuItem(subItemsRaw.optJson(j),false));
                        }
                        mUCBottomMenuItems.add(subItems);
                    }

                    // rebate_nav is an object with "title", "url" and an "items" array.
                    JsonData rebateNavRaw = data.optJson("rebate_nav");
                    mUCRebateNavTitle = rebateNavRaw.optString("title");
                    mUCRebateNavTitleURL = rebateNavRaw.optString("url");
                    JsonData rebateNavItems = rebateNavRaw.optJson("items");
                    len = rebateNavItems.length();
                    mUCRebateNavItems = new ArrayList <UCRebateNavItem>(len);
                    for (int i = 0; i < len;i++){
                        mUCRebateNavItems.add(new UCRebateNavItem(rebateNavItems.optJson(i)));
                    }
                    // Posted only after all three sections are rebuilt, so listeners read a fully
                    // updated model.
                    postQueryFinishedEven();
                }
            }
        }).tryToRegisterIfNot();
        refreshAll(true);
    }

    private void postQueryFinishedEven(){
        UCDataQueryFinishedEvent queryFinishedEvent = new UCDataQueryFinishedEvent();
        queryFinishedEvent.uCConfigCenterModel = this;
        EventCenter.getInstance().post(queryFinishedEvent);
    }

}
