/*
 * Reacts to broadcasts only while the notification switch in settings is on. On boot-completed it
 * refreshes the resident notification's task info. Any other action starts a connectivity check.
 * For each connected network it starts a login if no user is logged in, or otherwise requests user
 * info. It then updates the resident notification and the widget.
 */
package com.telnenor.aladdin.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.telnenor.aladdin.app.manager.AccountManager;
import com.telnenor.aladdin.app.manager.ResidentNotificationManager;
import com.telnenor.aladdin.app.manager.SettingsManager;
import com.taobao.login4android.Login;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the switch is off, the boot and network cases are both skipped.
        if(!SettingsManager.getNotifyConfig().isShowNotifySwitch()) return;
        if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())){
            ResidentNotificationManager.getInstance().updateUserTaskInfo();
            Log.i("BootReceiver","android.intent.action.BOOT_COMPLETED");
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // A null connectivity service only produces a log line; no refresh happens.
            if(connectivityManager == null){
                Log.i("BootReceiver","netWork.Unavailabel");
            } else {
                NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
                if(networkInfos != null){
                    // The loop does not stop at the first connected network, so two connected
                    // networks run the login or refresh and the updates twice.
                    for(int i=0;i<networkInfos.length;i++){
                        if(networkInfos[i].getState() == NetworkInfo.State.CONNECTED){
                            Log.i("BootReceiver","netWork.Availabel");
                            if(!AccountManager.isLogin()){
                                Login.login(false);
                            }else{
                                AccountManager.requestUserInfo();
                            }
                            ResidentNotificationManager.update();
                            MGBWidgetProvider.updateWidgetInfo();
                        }
                    }
                }
            }

        }
    }

}
