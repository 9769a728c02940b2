/*
 * A process-wide singleton that queries the hot patch update service synchronously through Mtop.
 * The request describes the device (API level, manufacturer, model, Wi-Fi or not) along with the
 * caller's main version, patch version and group. The result is handled with the same unsupported
 * / no update / valid package decisions as the CDN path, but without a local version comparison.
 * syncRequest waits for the response, so the call blocks its thread. setTtid and setQueryResult
 * store state that later queries read. The Mtop callback methods do nothing.
 */
package com.taobao.updatecenter.query;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import mtopsdk.mtop.cache.CacheResponseSplitListener;
import mtopsdk.mtop.cache.SplitedCacheItem;
import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopHeaderEvent;
import mtopsdk.mtop.common.MtopProgressEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.MtopConvert;

public class HotPatchBusiness implements CacheResponseSplitListener, MtopCallback.MtopCacheListener, MtopCallback.MtopFinishListener, MtopCallback.MtopHeaderListener, MtopCallback.MtopProgressListener{
	
	private static final String CONN_TYPE_WIFI = "wifi";
    private static final String CONN_TYPE_NONE = "none";
	private String mTtid;
	private Application mContext;
	/**
	 * Created lazily under getInstance's class lock; mContext, mTtid and the listener are shared
	 * by every caller.
	 */
	private static HotPatchBusiness instance = null;
	private QueryResultListener queryResultListener;
	private HotPatchBusiness(){
		
	}
	public static synchronized HotPatchBusiness getInstance(){
		if(instance == null){
			instance = new HotPatchBusiness();
		}
		return instance;
	}
	public static final int REQ_TYPE_QUERY_HOTPATCH_UPDATE_LIST = 1;
	
	/**
	 * Returns true when a valid response was handled: the listener was notified, or a usable
	 * package was found even with no listener set. Every other outcome returns false.
	 */
	public boolean queryHotPatchUpdateInfo(Application context, String mainVersion, String patchVersion, String group, String mtopServerId){
		
		mContext = context;
		
		GetHotpatchUpdateInfoRequest request = new GetHotpatchUpdateInfoRequest();
		request.setMainVersion(mainVersion);
		request.setApiLevel(String.valueOf(android.os.Build.VERSION.SDK_INT));
		request.setPatchVersion(patchVersion);
		request.setGroup(group);
		request.setBrand(android.os.Build.MANUFACTURER);
        request.setModel(android.os.Build.MODEL);
        // "10" means Wi-Fi; any other state, including no network at all, sends "1".
        String netStatus =  "10"; //wifi
        if(!CONN_TYPE_WIFI.equals(getNetConnType(mContext))){
        	netStatus =  "1";  //not wifi
        }
        request.setNetStatus(netStatus);
        
        MtopBuilder mtopBuilder;
        // Without a ttid, the default Mtop instance is built with the fixed "600000" in the slot
        // mTtid otherwise fills.
        if(TextUtils.isEmpty(mTtid)) {
        	mtopBuilder = Mtop.instance(mContext).build(request, "600000");
        } else {
            mtopBuilder = Mtop.instance(mContext, mTtid).build(request, mTtid);
        }
        // When given, mtopServerId replaces the default domain for this request.
        if(!TextUtils.isEmpty(mtopServerId)){
        	mtopBuilder.setCustomDomain(mtopServerId);
        }
        mtopBuilder.reqMethod(MethodEnum.GET);
		MtopResponse mtopResponse = mtopBuilder.syncRequest();
		if(mtopResponse.isApiSuccess()){
			Log.d("hotPatch", "response result = " + mtopResponse.isApiSuccess());
			BaseOutDo baseOutDo = MtopConvert.jsonToOutputDO(mtopResponse.getBytedata(), HotPatchInfoResponse.class);
			if(baseOutDo == null){
				Log.d("hotPatch", "outputDo == null");
				return false;
			}
			HotPatchInfoResponse response = (HotPatchInfoResponse)baseOutDo;
			HotPatchResultData result = response.getData();
			if(result == null){
				Log.d("hotPatch", "result == null");
				return false;
			}
			// As in the CDN path, only the exact string "true" counts as supported.
			boolean success = "true".equals(result.getUseSupport()) ? true:false;
			if(success==false){
				if(queryResultListener!=null){
					Log.d("hotPatch", "notifyToDownload support");
					queryResultListener.notifyToDownload(group, false, null);
					return true;
				}
				return false;
			}
			
			HotPatchInfo updateInfo = result.getUpdateInfo();
			if(updateInfo == null){
				Log.d("hotPatch", "updateList == null");
				if(queryResultListener!=null){
					Log.d("hotPatch", "notifyToDownload good");
					queryResultListener.queryNextGroup(group);
					return true;
				}
				return false;
			}
			String packageUrl = updateInfo.getPackageUrl();
			int packageSize = 0;
			if(!TextUtils.isEmpty(updateInfo.getSize())){
				// There is no catch here, so a non-numeric size throws NumberFormatException out
				// to the caller.
				packageSize = Integer.parseInt(updateInfo.getSize());
			}
			if(TextUtils.isEmpty(packageUrl) || packageSize <= 0){
				Log.d("hotPatch", "empty url");
				return false;
			}
			
			Log.d("hotPatch", "queryResultListener = " + (queryResultListener != null ? queryResultListener.getClass() : null));
			if(queryResultListener!=null){
				Log.d("hotPatch", "notifyToDownload good");
				queryResultListener.notifyToDownload(group, true, updateInfo);
			}
			// Returns true even when no listener was set to receive the patch info.
			return true;
		}else if(mtopResponse.isSessionInvalid()){
			Log.d("hotPatch", "isSessionInvalid");
			return false;
		}else if(mtopResponse.isSystemError() ||
						mtopResponse.isNetworkError() || mtopResponse.isExpiredRequest() ||
						mtopResponse.is41XResult() || mtopResponse.isApiLockedResult() || mtopResponse.isMtopSdkError()){
			Log.d("hotPatch", "response result =  wrong known");
			return false;
		}else{
			Log.d("hotPatch", "response result =  wrong");
			return false;
		}
	}
	
	public void setTtid(String newTtid) {
    	this.mTtid = newTtid;
    }
	public void setQueryResult(QueryResultListener resultList) {
		this.queryResultListener =  resultList;
	}
	@Override
	public void onDataReceived(MtopProgressEvent progressEvent, Object obj) {
		
		
	}
	@Override
	public void onHeader(MtopHeaderEvent headerEvent, Object obj) {
		
	}
	@Override
	public void onFinished(MtopFinishEvent finishEvent, Object obj) {
		
	}
	@Override
	public void onCached(MtopCacheEvent cacheEvent, Object obj) {
		
	}
	@Override
	public List<SplitedCacheItem> onSplit(MtopResponse mtopResponse) {
		return null;
	}
	
	/**
	 * Returns "wifi" only when the Wi-Fi network state is CONNECTED. A missing service or any
	 * exception yields "none".
	 */
	private String getNetConnType(Context context) {
        String typeString = CONN_TYPE_NONE;
        try {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager == null) {
                return typeString;
            }

            NetworkInfo wifiInfo = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null) {
                NetworkInfo.State state = wifiInfo.getState();
                if (NetworkInfo.State.CONNECTED == state) {
                    return CONN_TYPE_WIFI;
                }
            }

        } catch (Exception e) {
        }
        return typeString;
    }
}
