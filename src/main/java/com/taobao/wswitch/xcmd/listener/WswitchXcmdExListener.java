/*
 * Receives pushed command events and decides which config groups must be fetched again. onEvent
 * hands the event's raw value to a background scheduled executor, where xcmdActionCenter parses it
 * as JSON into XcmdContent and builds an "av|cv" version string. Only the "u" (update) action is
 * acted on, and it runs checkUpdate. checkUpdate filters the pushed group entities against the
 * shared ConfigContainer state. If none need fetching it stores the version through XcmdUtils;
 * otherwise it passes the entities and version to an XcmdSyncRequest.
 */
package com.taobao.wswitch.xcmd.listener;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.model.XcmdContent;
import com.taobao.wswitch.model.XcmdGroupEntity;
import com.taobao.wswitch.net.request.XcmdSyncRequest;
import com.taobao.wswitch.util.ConfigCenterExecutorFactory;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.xcommand.NewXcmdEvent;
import mtopsdk.mtop.xcommand.NewXcmdListener;

public class WswitchXcmdExListener implements IMTOPDataObject,NewXcmdListener {
    
    private static final String TAG = "wswitch.WswitchXcmdExListener";
    
    /**
     * Eagerly created single instance, shared by every caller of getInstance.
     */
    private static WswitchXcmdExListener instance = new WswitchXcmdExListener();
    
    public static WswitchXcmdExListener getInstance(){
        return instance;
    }
    
    
    @Override
    public void onEvent(final NewXcmdEvent newXcmd) {
        if(newXcmd == null){
            TBSdkLog.e(TAG, "[onEvent]xcmd obj is blank!");
            return;
        }
        try {
            ScheduledExecutorService scheduledService = ConfigCenterExecutorFactory.getDefaultScheduledExecutorService();
            // Parsing and matching run on the shared executor rather than on the thread that
            // delivered the event; an exception thrown while submitting is logged and the event is
            // dropped.
            scheduledService.submit(new Runnable() {
                @Override
                public void run() {
                    xcmdActionCenter(newXcmd.getValue());
                }
            });
        }catch(Exception e){
            TBSdkLog.w(TAG, "[onEvent]WswitchXcmdExListener submit onEvent Task error", e);
        }
        
    }
    
    /**
     * Public, so a raw command string can also be processed directly on the caller's thread,
     * without onEvent.
     */
    public void xcmdActionCenter(String xcmdContents){
        if(StringUtils.isBlank(xcmdContents)){
            TBSdkLog.w(TAG, "[xcmdActionCenter]xcmd content is blank!");
            return;
        }
        
        XcmdContent xcmdContent = getXcmdContent(xcmdContents);
        
        if(xcmdContent != null){
            String x_cmd_v = getXcmdVersion(xcmdContent);
            String action = xcmdContent.f;
            // A payload with no action field is treated as an update.
            if(StringUtils.isBlank(action)){
                action = "u";
            }
            
            List<XcmdGroupEntity> xcmdResEntities = xcmdContent.d;
            // Only logs here; checkUpdate returns early on a null or empty list.
            if(xcmdResEntities == null || xcmdResEntities.isEmpty()){
                TBSdkLog.w(TAG, "[xcmdActionCenter]xcmd action entities is blank!");
            }
            
            // The action is compared without regard to case, so "U" also triggers an update; any
            // other action value is ignored.
            if("u".equalsIgnoreCase(action)){
                checkUpdate(xcmdResEntities,x_cmd_v);
            }

        }
    }
    
    /**
     * Returns null unless both parts are non-blank, e.g. av "12" and cv "5" give "12|5". A null
     * result is later ignored by XcmdUtils.saveXcmdVersion because it is blank.
     */
    private String getXcmdVersion(XcmdContent xcmdContent) {
        String x_cmd_v = null;
        if(!StringUtils.isBlank(xcmdContent.av) && !StringUtils.isBlank(xcmdContent.cv)){
            StringBuilder tmpStr = new StringBuilder(xcmdContent.av);
            tmpStr.append("|").append(xcmdContent.cv);
            x_cmd_v = tmpStr.toString();
        }
        return x_cmd_v;
    }

    /**
     * Returns null for empty input or unparsable JSON, and xcmdActionCenter then does nothing; the
     * parse failure is logged only when warn logging is enabled.
     */
    private XcmdContent getXcmdContent(final String xcmdContents) {
        XcmdContent xcmdContent = null;
        if(StringUtils.isEmpty(xcmdContents)){
            return null;
        }
        
        try {
            xcmdContent = JSON.parseObject(xcmdContents, XcmdContent.class);
        }catch (Exception e) {
            if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.WarnEnable)) {
                TBSdkLog.w("ConfigContainer", "xcmd response to Object list error,content:"+xcmdContents+"detail:", e);
            }
        }
        
        return xcmdContent;
    }

    private void checkUpdate(List<XcmdGroupEntity> xcmdResEntities,String xcmdVersion){
        if(xcmdResEntities == null || xcmdResEntities.isEmpty()){
            return;
        }
        
        List<XcmdGroupEntity> xcmdResEntitiesWillUpdate = getMissedXcmdEntities(xcmdResEntities);
        
        // The version is stored here only when nothing needs fetching; when a sync is needed, the
        // version goes to the request instead.
        if(xcmdResEntitiesWillUpdate == null || xcmdResEntitiesWillUpdate.isEmpty()){
            XcmdUtils.saveXcmdVersion(xcmdVersion);
            if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                TBSdkLog.d(TAG, "[checkUpdate]xcmd update entities is blank");
            }
        }else{
            try {
                if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                    TBSdkLog.d(TAG, "[checkUpdate]XcmdSyncRequest run");
                }
                XcmdSyncRequest xcmdSR = new XcmdSyncRequest(xcmdResEntitiesWillUpdate,xcmdVersion);
                xcmdSR.execute(new Object());
            } catch (Exception e) {
                TBSdkLog.w(TAG, "[checkUpdate]sync resources from cdn error,detail:", e);
            }
        }
        
    }

    /**
     * Returns null for null or empty input, and otherwise a new list that may be empty. Entities
     * that fail the legality check, or whose group was never requested locally, are skipped.
     */
    private List<XcmdGroupEntity> getMissedXcmdEntities(
            List<XcmdGroupEntity> xcmdResEntities) {
        List<XcmdGroupEntity> xcmdResEntitiesWillUpdate = null;
        if(xcmdResEntities == null || xcmdResEntities.isEmpty()){
            return xcmdResEntitiesWillUpdate;
        }
        
        xcmdResEntitiesWillUpdate = new ArrayList<XcmdGroupEntity>();
        
        for(XcmdGroupEntity xcmdEntity : xcmdResEntities){
            if(!EntityHelper.isXcmdGroupEntityLegal(xcmdEntity)){
                continue;
            }
            
            String groupName = xcmdEntity.g;
            if(!ConfigContainer.getInstance().isGroupEverRequested(groupName)){
                continue;
            }
            
            //强制更新的直接放到列表中，之后进行更新
            if(EntityHelper.isForceUpdateNeeded(xcmdEntity.s)){
                xcmdResEntitiesWillUpdate.add(xcmdEntity);
            }else{
                // Non-forced entities apply only when a local config exists for the group and its
                // id is in the pushed set.
                ValidConfig vc = ConfigContainer.getInstance().getValidConfigByGroupName(groupName);
                //判断当前配置的ID是否在推送的适配集合中
                if(vc == null || !xcmdEntity.isOiContainsId(vc.getId())){
                    continue;
                }
                
                // An empty pushed version counts as 0 in the cache check.
                long localGroupVersion = 0L;
                String localVersion = xcmdEntity.v;
                if(!StringUtils.isEmpty(localVersion)){
                    localGroupVersion = Long.valueOf(localVersion);
                }
                
                // enqueueIfAbsent is always called first; isGroupCacheMiss is consulted only when
                // it returns false, and the entity is queued only if both conditions hold.
                if(!ConfigStatusUtil.enqueueIfAbsent(null, groupName, localVersion) &&
                        ConfigContainer.getInstance().isGroupCacheMiss(groupName, xcmdEntity.i, localGroupVersion)){
                    xcmdResEntitiesWillUpdate.add(xcmdEntity);
                }
            }

        }
        return xcmdResEntitiesWillUpdate;
    }
}
