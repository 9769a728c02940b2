/*
 * Android service that uploads stored records in the background. Each start intent that carries a
 * non-empty "url" and a "resourceIdentifier" starts a daemon thread. The thread pulls record
 * packages from a RecordManager and posts them to that URL for about one minute. A static lock
 * table keyed "Lock_" plus the identifier refuses a second upload for the same identifier within
 * three minutes, and the lock is dropped through onUploadComplete when the thread ends. On success
 * the uploaded handler names leave the handler config; at the end that config is cleared,
 * "ISYRunning" is set to 0 and the service stops itself.
 */
package com.taobao.statistic.module.data;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.taobao.statistic.core.HardConfig;
import com.taobao.statistic.core.Logger;
import com.taobao.statistic.core.Variables;
import com.taobao.statistic.core.config.PersistentConfig;
import com.taobao.statistic.module.record.RecordManager;
import com.taobao.statistic.utils.response.ResponseParser;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.usertrack.android.utils.StringUtils;

public class Yolanda extends Service implements UploadCompleteListener{

	/**
	 * Shared by every instance of the service, and used as its own monitor so that the
	 * check-and-insert in handleIntent and the removal in onUploadComplete (when called from the
	 * thread) do not interleave; each value holds the creation time of its lock.
	 */
	private static Hashtable<String ,UploadLock> uploadLocks = new Hashtable<String, UploadLock>();
	
	/**
	 * Holds the same value as Service.START_STICKY and is what onStartCommand returns.
	 */
	private final int START_STICKY = 1;
	
	private UploadThread uploadThread = null;
	
	private boolean logEnabled = false;
	
	private String logPrefix = "TBSEngine:";
	
	/**
	 * Key of the lock that onUploadComplete removes; it is overwritten by each new start, so it
	 * only reflects the latest one.
	 */
	private String lockKey = null;
	
	public Yolanda() {
		super();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	
	private void stopService(){
		if(logEnabled){
			Log.i("BackgroundUpload", logPrefix+"StopSelf");
		}
		stopSelf();
	}
	
	/**
	 * Reloads the handler config and returns its non-empty keys; a null config, null handler
	 * config or null map yields an empty list, never null.
	 */
	public static ArrayList<String> getPendingHandlers(HardConfig hardConfig){
		ArrayList<String> results = new ArrayList<String>();
		if(hardConfig != null){
			PersistentConfig ppc = hardConfig.getHandlerConfig();
			if(ppc != null){
				ppc.reload();
				@SuppressWarnings("unchecked")
				HashMap<String, ?> handlers = (HashMap<String, ?>) ppc.getAll();

				if(handlers != null){
					Iterator<?> itorator = handlers.entrySet().iterator();
					while(itorator.hasNext()){
						@SuppressWarnings("unchecked")
						Map.Entry<String, ?> e = (Map.Entry<String, ?>) itorator.next();
						String key = e.getKey();
						if(!StringUtils.isEmpty(key)){
							results.add(key);
						}
					}
				}
			}
		}
		
		return results;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		// onStartCommand is overridden without calling super, so each start is handled once
		// through that method rather than also through this one.
		handleIntent(intent);
	}
	
	@SuppressLint("Override")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleIntent(intent);
		//要求系统自动重启我们的服务
		return START_STICKY;
	}
	
	void handleIntent(Intent intent){
		if(intent != null){
			if(intent.hasExtra("url") && intent.hasExtra("resourceIdentifier")){
				boolean lIsDelay = false;
				if (intent.hasExtra("logSwitch")) {
					logEnabled = intent.getBooleanExtra("logSwitch", false);
				}
				if(intent.hasExtra("isDev") && intent.getBooleanExtra("isDev", false)){
					Logger.setDevMode(true);
				}
				// Only the presence of the "delay" extra is checked; its value is never read.
				if (intent.hasExtra("delay")) {
					lIsDelay = true;
				}
				String url = intent.getStringExtra("url");
				String resourceIdentifier = intent.getStringExtra("resourceIdentifier");
				if(!StringUtils.isEmpty(resourceIdentifier)){
					// logPrefix is per instance and is replaced by each later intent, so earlier
					// threads log with the newest prefix.
					logPrefix = String.format("TBSEngine(%s):", resourceIdentifier);
				}
				if(logEnabled){
					Log.i("BackgroundUpload", logPrefix+"ResourceIdentifier-->"+resourceIdentifier);
				}
				if(!StringUtils.isEmpty(url)){
					boolean canStart = true;
	 				// For identifier "abc" the key is "Lock_abc"; a null identifier gives
	 				// "Lock_null".
	 				String key = "Lock_"+resourceIdentifier;
					synchronized (uploadLocks) {
						if(uploadLocks.containsKey(key)){
							UploadLock uploadLock = uploadLocks.get(key);
							if(uploadLock != null){
								long now = System.currentTimeMillis();
								// Example: a lock made at time t rejects a start at t+120000 ms
								// (less than 180000), while a start at t+180000 or later removes
								// it and proceeds.
								if(now - uploadLock.getTimestamp() < 180 * 1000){
									canStart = false;
								}else if(now - uploadLock.getTimestamp() >= 180 * 1000){
									uploadLocks.remove(key);
								}
							}
						}
						if(canStart){
							if(logEnabled){
								Log.i("BackgroundUpload", logPrefix+"StartUploadThread");
							}
							
							// Only the most recently started key is kept; each thread sets it
							// back to its own key before onUploadComplete removes it.
							lockKey = key;
							
							
							// Only the timestamp is read later, for the three-minute window.
							UploadLock uploadLock = new UploadLock("",System.currentTimeMillis());
							uploadLocks.put(key, uploadLock);
							uploadThread = new UploadThread(url,resourceIdentifier,lIsDelay);
							uploadThread.setCompleteListener(this);

							uploadThread.setDaemon(true);
							uploadThread.start();
							// Returning here skips the stopService below, so the service keeps
							// running until the thread stops it.
							return;
						}else{
							if(logEnabled){
								Log.i("BackgroundUpload", logPrefix+"Within three minutes,you can not start the background service multiple times for the same resource identification upload.");
							}
						}
					}
				}
			}
		}
		//未启动上传线程则停止服务
		stopService();
	}

	private class UploadThread extends Thread{
		/**
		 * Doubles after each round that does not end in a successful upload and is never reset.
		 * Rounds sleep 1000, 2000, then 4000 ms, and 4000 exceeds 2000, so the loop ends after at
		 * most three such sleeps.
		 */
		private int retryDelay = 1 * 1000;
		private String uploadUrl = "";
  		private RecordManager recordManager = null;
  		private HardConfig config = null;
  		private UploadCompleteListener completeListener = null;
  		private String threadLockKey = null;
  		
  		/**
  		 * Runs in handleIntent, on the thread that delivered the intent; a delayed start passes
  		 * Variables with delay set, otherwise null.
  		 */
  		public UploadThread(String url,String resourceIdentifier,boolean pIsDelay){
  			this.uploadUrl = url;
  			this.threadLockKey = "Lock_"+resourceIdentifier;
  			String persistentDir = ".UTSystemConfig"+File.separator+getPackageName();
  			config = new HardConfig(Yolanda.this,
  					resourceIdentifier,
  					persistentDir);
  			Variables lVariables = null;
  			if(pIsDelay){
				lVariables = new Variables();
				lVariables.setDelay(true);
			}
  			recordManager = new RecordManager(config,lVariables);
  		}
  		
  		public void setCompleteListener(UploadCompleteListener uploadCompleteListener){
  			completeListener = uploadCompleteListener;
  		}

		@Override
		public void run() {
 			// -1 before any response, 1 after a success, and 0 once a failed response is seen.
 			int status = -1;

			long start = System.currentTimeMillis();
			PersistentConfig ppc = config.getHandlerConfig();
			RecordManager.RecordPackage gpr = null;
			// The one-minute limit is only checked at the top of each round, so a request already
			// under way can run past it.
			while(System.currentTimeMillis() - start <= 60 * 1000
					&& recordManager != null) {
					// A package that failed to upload is kept in gpr, so the next round retries
					// the same data instead of fetching new records.
					if(gpr == null){
						gpr = recordManager.getRecordPackage(true,getPendingHandlers(config));
					}
					if(gpr != null){
 						byte[] data = gpr.getData();
						
						if (data != null && data.length > 0 ) {
  
							if(logEnabled){
								Log.i("BackgroundUpload", logPrefix+"UploadSize-->"+data.length);
								if(gpr.getHandlers() != null){
									for(String handler:gpr.getHandlers()){
										Logger.log(2, "BackgroundUpload", "Upload:"+handler);
									}
								}
							}
							Map<String, Object> lMap = new HashMap<String,Object>();
							lMap.put("resources", data);
										
							byte[] result = HttpHelper.request(2, uploadUrl, lMap);
							if(result != null && result.length > 0){
								String strResult = null;
								try {
									strResult = new String(result,0,result.length,"UTF-8");
									if(logEnabled){
										Log.i("BackgroundUpload", logPrefix + strResult);
									}
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								// strResult stays null if decoding failed.
								if (ResponseParser.isSuccess(strResult)) {
									List<String> handlers = gpr.getHandlers();
									// Releasing the package and removing its handlers from the
									// config keeps them out of the next getPendingHandlers call.
									recordManager.releaseRecordPackage(gpr);
									gpr = null;
									if(logEnabled){
										Log.i("BackgroundUpload", logPrefix+"ReleaseRecordPackage");
									}
									if(ppc != null && handlers != null && handlers.size() > 0){
										ppc.reload();
										for(String handler:handlers){
											ppc.remove(handler);
										}	
										ppc.commit();
									}
									status = 1;
									// 上传成功后立即处理下一个记录包
									continue;
								}
								//失败
								if(status == 1 || status == -1){
									status = 0;	//成功和失败有一个失败，都设置为失败
								}
							}
						}
					}else{
						// No package left to send ends the loop at once.
						break;
					}

					try {
 						sleep(retryDelay);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(retryDelay > 2000){
						break;
						
					}else{
						retryDelay *= 2;
					}
 			}
			
			// Clears all handler entries, including any that were never uploaded.
			if(ppc != null){
				ppc.clear();
				ppc.commit();
			}
			
			PersistentConfig commonPPC =config.getCommonConfig();
			if(commonPPC != null){
				commonPPC.putLong(
						"ISYRunning", 
						0l);
				commonPPC.commit();
				Logger.log(2, "BackgroundUpload", "set ISYRunning=0l");
			}
			
			// config is released and nulled here, so nothing after this point may use it.
			config.release();
			config = null;
			if(completeListener != null){
				// Setting lockKey and removing the lock under the table's monitor means the thread
				// removes its own key even if a later start changed lockKey.
				synchronized (uploadLocks) {
					lockKey = threadLockKey;
					completeListener.onUploadComplete();
				}
			}

			// stopSelf() is called without a start id, so the service is stopped whichever start
			// it came from.
			stopService();
 		}
	}
	
	@Override
	public void onUploadComplete() {
		
		// Does nothing if lockKey is empty or its lock was already removed.
		if(!StringUtils.isEmpty(lockKey) && uploadLocks.containsKey(lockKey)){
			uploadLocks.remove(lockKey);
			if(logEnabled){
				Log.i("BackgroundUpload", logPrefix+"Remove Background Upload Lock:"+lockKey);
			}
		}
		
	}
	
}
