/*
 * Reacts to broadcasts by refreshing the resident notification, but only while the notify switch
 * is on. On boot completion it shows the not-logged-in layout. On any other action it scans all
 * networks; for each connected one it starts a login or requests user info, then redraws the
 * notification with task data.
 */
package com.telnenor.aladdin.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.telnenor.aladdin.app.manager.SettingsManager;
import com.telnenor.aladdin.app.model.RunTimeAccount;
import com.taobao.login4android.Login;

public class BootReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The switch is checked before the action, so with it off, neither boot nor network events
        // touch login or the notification.
        if (!SettingsManager.getNotifyConfig().isShowNotifySwitch())
            return;
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
        {
            
            ResidentNotificationModule.getInstance().changeToLogin(); // 默认登录未
            Log.i("BootReceiver", "android.intent.action.BOOT_COMPLETED");
        }
        else
        {
            // Every action other than boot completion lands here; the action itself is not
            // checked.
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null)
            {
                Log.i("BootReceiver", "netWork.Unavailabel");
            }
            else
            {
                NetworkInfo[] netWorkInfos = connectivityManager.getAllNetworkInfo();
                if (netWorkInfos != null)
                {
                    for (int i = 0; i < netWorkInfos.length; i++)
                    {
                        NetworkInfo.State state = netWorkInfos[i].getState();
                        // This body runs once per connected entry, so two connected networks
                        // trigger the login or user-info request, and the update, twice.
                        if (NetworkInfo.State.CONNECTED == state)
                        {
                            Log.i("BootReceiver", "netWork.Availabel"); // 自动登陆
                            if (!RunTimeAccount.getInstance().isLogin())
                                Login.login(false);
                            else
                                RunTimeAccount.getInstance().requestUserInfo();
                            ResidentNotificationModule.getInstance().updateUserTaskInfo();
                        }
                    }
                }
            }
        }
    }
}
