package com.taobao.etao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.agoo.TaobaoBaseIntentService;
import com.taobao.sns.app.agoo.PushModuleHandle;
import com.taobao.sns.app.agoo.PushNotifyInfo;

import org.json.JSONObject;

/**
 * Taobao Intent Service.
 * 继承TaoBaoBaseIntentService类。
 *
 */
public class TaobaoIntentBaseService extends TaobaoBaseIntentService {

    /**
     * 消息中心类别的ID。
     */
    private static final String MESSAGE_TYPE_MSG_CENTER = "1";
    /**
     * 消息的来源
     */
    public static final String NAV_SOURCE_ID  = "nav_source_id";
    
    
    /**
     * TB_DEVICE_TOKEN
     */
    public static final String TB_DEVICE_TOKEN = "tbDeviceToken";

    public static final String TB_TOKEN_ANCHOR_PRE = "Wmc:";

    public static String tbDeviceToken = "";

    @Override
    protected void onUnregistered(Context context, String errorMessage) {
    }

    @Override
    protected void onRegistered(Context context, String errorMessage) {
    }

    @Override
    protected void onError(Context context, String errorMessage) {
    }

    /**
     * 接收消息处理
     *
     * @param context Context
     * @param intent  The data received from server
     */
    @Override
    protected void onMessage(Context context, Intent intent) {
        String msgTxt = intent.getStringExtra("body");
		String msgId = "agoo:"+intent.getStringExtra("id");
        String acoosTaskId = intent.getStringExtra("task_id");
        // Messages without a body are ignored before the type is read.
        if(TextUtils.isEmpty(msgTxt)){
        	return;
        }
        String type = intent.getStringExtra("type");
        try {
			if("common-push".equals(type)){
				JSONObject msgJSONObject = new JSONObject(msgTxt);
				if(null==msgJSONObject){
					return;
				}
				PushNotifyInfo pushNotifyInfo = getPushInfo(msgJSONObject);
				JSONObject extsJSONObject = msgJSONObject.optJSONObject("exts");
				if(extsJSONObject==null){
					return;
				}
				/**
				 * 如果属于消息中心的类别
				 */
				JSONObject frmJSONObject = extsJSONObject.optJSONObject("frm");
				if(frmJSONObject!=null){
					String id = frmJSONObject.optString("id");
					String url = frmJSONObject.optString("url");
					// Only the message-center id is shown here. Any frm block, whatever its id,
					// returns afterwards, so the target and url path runs only when frm is absent.
					if(MESSAGE_TYPE_MSG_CENTER.equals(id)){
						// The default title is used only when mainTitle was missing or empty.
						if(TextUtils.isEmpty(pushNotifyInfo.title)){
							pushNotifyInfo.title = "一淘消息中心";
						}
						pushNotifyInfo.jumpUrl = url;
						PushModuleHandle pushModule = new PushModuleHandle();
						pushModule.doMsgCenterPush(pushNotifyInfo, context);
					}
					return;
				}
				String tagest = extsJSONObject.optString("target");
				if(tagest==null){
					return;
				}
				String url = extsJSONObject.optString("url");
				if(url == null){
					return;
				}
				Bundle bundle = new Bundle();
				url = "etao://" + tagest + "?url="+url;
				bundle.putString("url", url);
				// The fields shift on this path: the JSON title becomes the notification title and
				// the ticker becomes the content, so mainTitle is not used.
				pushNotifyInfo.title = pushNotifyInfo.content;
				pushNotifyInfo.content = pushNotifyInfo.ticker;
				PushModuleHandle pushModule = new PushModuleHandle();
				pushModule.doPushShow(pushNotifyInfo, context,bundle);
			}
		} catch (Exception e) {
		}

    }
    
    /**
     * Maps JSON ticker to ticker, title to content, and mainTitle to title; optString turns
     * missing keys into empty strings.
     */
    private PushNotifyInfo getPushInfo(JSONObject msgJSONObject){
    	PushNotifyInfo pushNotifyInfo = new PushNotifyInfo();
		pushNotifyInfo.ticker = msgJSONObject.optString("ticker");
		pushNotifyInfo.content = msgJSONObject.optString("title");
		pushNotifyInfo.title = msgJSONObject.optString("mainTitle");
    	return pushNotifyInfo;
    }

}
