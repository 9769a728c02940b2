/*
 * Fetches hot patch info from a URL on a background thread, parses the JSON into a
 * HotPatchInfoResponse, and decides whether a newer patch should be downloaded. Depending on the
 * response, the query listener is told to download, to query the next group, or that patching is
 * unsupported. doInBackground returns true only after that listener has been called. onPostExecute
 * turns false or null into downloadResultListener.onFail. setQueryResult must be called before
 * execute, or every parsed outcome ends as false.
 */
package com.taobao.updatecenter.query;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.updatecenter.hotpatch.DownloadResultListener;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.util.MtopConvert;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class CDNHotPatchInfoDownloader extends AsyncTask<String, Void, Boolean>{

	/**
	 * Version of the patch already loaded; a server version at or below it is treated as already
	 * applied.
	 */
	private int mVersion;
	private HttpClient mClient;
	private HttpGet mHttpGet;
	private HttpResponse mResponse;
	private IStatisticsCDNListener statisticsCDNListener;
	private DownloadResultListener downloadResultListener;
	
	private QueryResultListener queryResultListener;
	public CDNHotPatchInfoDownloader(int originVersion,DownloadResultListener listener ,IStatisticsCDNListener iStatisticsCDNListener){
		
		mVersion = originVersion;
		downloadResultListener = listener;
		statisticsCDNListener = iStatisticsCDNListener;
	}
	
	public void setQueryResult(QueryResultListener resultList) {
		queryResultListener =  resultList;
	}	
	@Override
	protected Boolean doInBackground(String... urls) {
		try{
			mClient = new DefaultHttpClient();
			// Only the first URL is used. With no arguments, urls[0] throws, and the catch turns
			// that into false.
			String url = urls[0];
			if(TextUtils.isEmpty(url)){
				// Null rather than false; onPostExecute treats both as failure.
				return null;
			}
			mHttpGet = new HttpGet(url);
			mResponse = mClient.execute(mHttpGet);
			if(mResponse != null && mResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
				HttpEntity entity = mResponse.getEntity();
				String reponseBody = EntityUtils.toString(entity, "utf-8");
				BaseOutDo baseOutDo = MtopConvert.jsonToOutputDO(reponseBody.getBytes(), HotPatchInfoResponse.class);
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
				// Any value other than the exact string "true", including null, counts as
				// unsupported.
				boolean success = "true".equals(result.getUseSupport()) ? true : false;
				if (success == false) {
					if (queryResultListener != null) {
						Log.d("hotPatch", "notifyToDownload support");
						queryResultListener.notifyToDownload(
								"android_taobao_hotpatch", false, null);
						return true;
					}
					return false;
				}

				HotPatchInfo updateInfo = result.getUpdateInfo();
				if (updateInfo == null) {
					Log.d("hotPatch", "updateList == null");
					if (queryResultListener != null) {
						Log.d("hotPatch", "notifyToDownload good");
						queryResultListener
								.queryNextGroup("android_taobao_hotpatch");
						return true;
					}
					return false;
				}
				// A null or non-numeric version makes parseInt throw, and the catch yields false.
				// Example: mVersion 3 with server "3" skips to the next group; server "4"
				// continues.
				int version = Integer.parseInt(updateInfo.getVersion());
				if(mVersion >= version){//已经加载过补丁
					Log.d("hotpatch", "the patch has been loaded!");
					if(queryResultListener != null){
						Log.d("hotPatch", "notifyToDownload good");
						queryResultListener.queryNextGroup("android_taobao_hotpatch");
						return true;
						
					}
					return false;
				}
				String packageUrl = updateInfo.getPackageUrl();
				int packageSize = 0;
				// A missing size leaves packageSize at 0, which fails the check below just like an
				// empty URL.
				if(!TextUtils.isEmpty(updateInfo.getSize())){
					packageSize = Integer.parseInt(updateInfo.getSize());
				}
				if(TextUtils.isEmpty(packageUrl) || packageSize <= 0){
					Log.d("hotPatch", "empty url");
					return false;
				}
				Log.d("hotPatch", "queryResultListener = " + (queryResultListener != null ? queryResultListener.getClass() : null));
				if (queryResultListener != null) {
					Log.d("hotPatch", "notifyToDownload good");
					queryResultListener.notifyToDownload(
							"android_taobao_hotpatch", true, updateInfo);
					Map<String, String> params = new HashMap<String, String>();
					params.put("patchversion", updateInfo.getVersion());
					if(statisticsCDNListener != null){
						// The statistics event is sent only after the listener has been told to
						// download.
						statisticsCDNListener.sendLog(22064, params);
					}
					return true;
				}else{
					return false;
				}
				
			}else if(mResponse != null && mResponse.getStatusLine().getStatusCode()==HttpStatus.SC_MOVED_TEMPORARILY){
				// A 302 is not followed; its body and status are only logged to statistics, and
				// the method falls through to false.
				HttpEntity entity = mResponse.getEntity();
				String reponseBody = EntityUtils.toString(entity, "utf-8");
				Map<String, String> params = new HashMap<String, String>();
				params.put("getStatusCode", String.valueOf(302));
				params.put("responseBody", reponseBody);
				if(statisticsCDNListener != null){
					statisticsCDNListener.sendLog(22064, params);
				}
			}
			

		} catch(Exception exp){
			exp.printStackTrace();
		} finally {
			if(mClient != null){
				// Runs on every path, including early returns and exceptions, so the client's
				// connections are always released.
				mClient.getConnectionManager().shutdown();
			}
		} 
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if ((result == null || !result)) {
			if(downloadResultListener!=null){
				downloadResultListener.onFail();
			}
		}

		
	}

}
