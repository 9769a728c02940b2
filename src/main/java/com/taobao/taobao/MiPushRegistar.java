/*
 * Decides whether the Xiaomi push channel can be used on this device and manages registration with
 * it. checkDevice checks the brand and the installed push service version, reports enableMipush or
 * disableMipush through ReportClient and UTHelper, and returns the decision. register re-sends a
 * stored regId through IntentUtil when Agoo is already registered. Otherwise it starts a thread
 * that calls MiPushClient.registerPush if no token is stored or registration has timed out. The
 * regId is kept in the multi-process "pref_xiaomi" preferences under "xiaomi_regid";
 * hasMiPushDeviceToken reads it and unregister removes it.
 */
package com.taobao.taobao;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Map;

import org.android.Config;
import org.android.agoo.AgooSettings;
import org.android.agoo.common.UTHelper;
import org.android.agoo.intent.IntentUtil;
import org.android.agoo.net.async.ReportClient;

public class MiPushRegistar {

    private static final String TAG = "MiPushRegistar";

    private static final String PACKAGE_XIAOMI = "com.xiaomi.xmsf";
    
    /**
     * Lowercased so that the comparison in checkDevice, against a lowercased Build.BRAND, ignores
     * case.
     */
    private static final String XIAOMI = "Xiaomi".toLowerCase();
    /**
     * Read once when the class loads.
     */
    private static  String phoneBrand =Build.BRAND;

    /**
     * Returns true only when the brand matches and the xmsf package reports versionCode 105 or
     * higher. Every other path reports disableMipush and returns false, including a thrown
     * exception.
     */
    public static boolean checkDevice(Context context) {
        boolean flag=false;
        try {
            PackageManager pm = context.getPackageManager();
            if(TextUtils.equals(XIAOMI, phoneBrand.toLowerCase())){
                PackageInfo pi = pm.getPackageInfo(PACKAGE_XIAOMI, PackageManager.GET_SERVICES);
                // For example, versionCode 104 takes the else branch and reports disable, while
                // 105 reports enable and sends the version.
                if(pi!=null && pi.versionCode >=105){
                    ReportClient reportClient = new ReportClient(context, "enableMipush");
                    Map<String, String> header = Config.getConnectHeader(context);
                    // The version is added as an extra field in the connect header map before it
                    // is posted.
                    header.put("versionCode", Integer.toString(pi.versionCode));
                    reportClient.postData(header);
                    UTHelper.generateMiPushMsg(context, "enableMipush", Integer.toString(pi.versionCode));
                    Log.d(TAG, "MiPushRegistar checkDevice flag=true");
                    flag=true;
                }else{
                    ReportClient reportClient = new ReportClient(context, "disableMipush");
                    Map<String, String> header = Config.getConnectHeader(context);
                    reportClient.postData(header);
                    UTHelper.generateMiPushMsg(context, "disableMipush", null);
                    Log.d(TAG, "MiPushRegistar checkDevice flag=false");
                }
            }else{
                ReportClient reportClient = new ReportClient(context, "disableMipush");
                Map<String, String> header = Config.getConnectHeader(context);
                reportClient.postData(header);
                UTHelper.generateMiPushMsg(context, "disableMipush", null);
                Log.d(TAG, "MiPushRegistar checkDevice flag=false");
            }
         
        } catch (Throwable pnfe) {
            ReportClient reportClient = new ReportClient(context, "disableMipush");
            Map<String, String> header = Config.getConnectHeader(context);
            reportClient.postData(header);
            UTHelper.generateMiPushMsg(context, "disableMipush", null);
            Log.d(TAG, "MiPushRegistar checkDevice error="+pnfe);
            Log.d(TAG, "MiPushRegistar checkDevice flag=false");
        }
        return flag;
    }

    public static void register(final Context context, final String appId, final String appKey) {
        try {
    	        Log.d(TAG, "mipush register begin...........");
    	        // Both conditions must hold: the existing token is re-sent on channel "1" without
    	        // contacting MiPush.
    	        if(AgooSettings.isRegistered(context) && hasMiPushDeviceToken(context)){
    	            String token = context.getSharedPreferences("pref_xiaomi", Context.MODE_MULTI_PROCESS).getString("xiaomi_regid", "");
    	            Log.d(TAG, "mipush register report...........regId="+token);
    	            // An empty stored value falls through to a fresh registration.
    	            if(!TextUtils.isEmpty(token)){
    	                IntentUtil.sendOtherChannel(context, token, "1");
    	                return;
    	            }
    	        }
    	        
    		Runnable runnable = new Runnable() {
                    @Override
                    public void run() { 
                         registerMiPush(appId, appKey, context);
                    }
                };
                // Registration runs off the caller's thread; exceptions inside run are not caught
                // by the outer try, but registerMiPush catches its own.
                new Thread(runnable).start();
        } catch (Throwable e) {
        }

    }
    
    private static void registerMiPush(String appId, String appKey, Context context){
        // A stored token is still re-registered when AgooSettings reports a registration timeout.
        if(!hasMiPushDeviceToken(context)||AgooSettings.hasRegisterTimeout(context)){
            try{
                MiPushClient.registerPush(context,appId, appKey);
            }catch(Throwable e){
                Log.d(TAG, "registerMiPush handleRegistrar error="+e);
            }
        }
    }
    
    /**
     * Returns false for a missing or empty regId and also when reading the preferences throws.
     */
    public static boolean hasMiPushDeviceToken(Context context) {
        try {
            String token = context.getSharedPreferences("pref_xiaomi", Context.MODE_MULTI_PROCESS).getString("xiaomi_regid", "");
            if(!TextUtils.isEmpty(token)){
                return true;
            }
        } catch (Throwable t) {
        }
        return false;
    }
    
    
    public static void unregister(final Context context) {
        try{
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // The regId is removed after unregistering so that hasMiPushDeviceToken
                    // returns false and a later register contacts MiPush again.
                    MiPushClient.unregisterPush(context);
                    SharedPreferences sp = context.getSharedPreferences("pref_xiaomi", Context.MODE_MULTI_PROCESS);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.remove("xiaomi_regid");
                    // commit writes synchronously, which blocks only this background thread.
                    editor.commit();
    
                }
            };
            new Thread(runnable).start();
        }catch(Throwable t){
            Log.d(TAG, "MiPush unregister error="+t);
        }
        
    }

}
