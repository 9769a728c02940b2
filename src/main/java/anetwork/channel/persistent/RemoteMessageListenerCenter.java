/*
 * Static registry mapping upper-cased command names to lists of remote message listeners, with
 * every access synchronized on the map. Registering under ALL first removes the listener from
 * every list so that it ends up only under ALL, while registering under another command is skipped
 * when ALL already holds the listener. Lookups upper-case the command the same way, and removal
 * scans every list using equalListener.
 */
package anetwork.channel.persistent;

import android.os.RemoteException;

import anetwork.channel.aidl.ParcelableMsgListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import mtopsdk.common.util.TBSdkLog;

public class RemoteMessageListenerCenter {
    public static final String KEY_ALL = "ALL";
    private static final String TAG = "ANet.RemoteMessageListenerCenter";
    /**
     * Keys are upper-cased commands; each list is kept free of duplicates by contains, and the map
     * itself is the monitor for all access.
     */
    static HashMap<String,ArrayList<ParcelableMsgListener>> listenerMap = new HashMap<String,ArrayList<ParcelableMsgListener>>();
    public static void addListener(ParcelableMsgListener listener,String command){
        if(command!=null && listener!=null){
            // Upper-casing makes "login" and "LOGIN" the same key; getUserListenerList does the
            // same.
            command = command.toUpperCase();
            if(KEY_ALL.equalsIgnoreCase(command)){
                // A listener earlier registered for, say, "PUSH" is stripped from that list here
                // and then added only to the ALL list below.
                removeListener(listener);
            }else{
                synchronized (listenerMap) {
                    // 如果 all 包含这个listener,直接返回
                    ArrayList<ParcelableMsgListener> listeners = listenerMap.get(KEY_ALL);
                    // A listener already under ALL is not registered again for a single command.
                    if (listeners != null && listeners.contains(listener)) {
                        return;
                    }
                }
            }
            synchronized (listenerMap){
                ArrayList<ParcelableMsgListener> listeners = listenerMap.get(command);
                // The list is created on first use; for an existing list the put below stores the
                // same object again.
                listeners = listeners!=null ? listeners : new ArrayList<ParcelableMsgListener>();
                // Duplicate checks use the listener's equals, while removal matches with
                // equalListener.
                if(!listeners.contains(listener)){
                    listeners.add(listener);
                }
                listenerMap.put(command,listeners);
                TBSdkLog.i(TAG,"[addListener] listenerMap:"+listenerMap);
            }
        }
    }


    public static ArrayList<ParcelableMsgListener> getUserListenerList(String command){
        ArrayList<ParcelableMsgListener> listeners = null;
        if(command!=null){
            synchronized (listenerMap){
                command = command.toUpperCase();
                listeners = listenerMap.get(command);
            }
        }
        // Returns the list object stored in the map, or null when the command is null or unknown.
        return listeners;
    }

    public static void removeListener(ParcelableMsgListener listener){
        if(listener!=null){
            synchronized (listenerMap){
                for(String key:listenerMap.keySet()){
                    ArrayList<ParcelableMsgListener> listeners = listenerMap.get(key);
                    if(listeners!=null) {
                        // Removing through the iterator avoids ConcurrentModificationException;
                        // the map's keys are not changed, so emptied lists stay as entries.
                        Iterator<ParcelableMsgListener> it = listeners.iterator();
                        while (it.hasNext()) {
                            ParcelableMsgListener iMsgListener = it.next();
                            try {
                                if (iMsgListener.equalListener(listener)) {
                                    TBSdkLog.e(TAG,iMsgListener + "删除listener:" + listener);
                                    it.remove();
                                }
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if(listeners!=null){
                        TBSdkLog.i(TAG,key+"  前listeners"+listeners.size());
                        TBSdkLog.i(TAG,"后listeners"+listeners.size());
                    }
                    TBSdkLog.i(TAG,"[removeListener]"+listenerMap);
                }
            }

        }
    }
}
