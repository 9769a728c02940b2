/*
 * Stand-in for the sign-in SDK's app data registry (com.ali.user.mobile.app.dataprovider.DataProviderFactory).
 * The data provider holds the ttid the app gave Login.init and the app key of the setting "app.key"
 * (or APP_KEY); the product version is the app's version name.
 */
package com.ali.user.mobile.app.dataprovider;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ali.user.mobile.app.init.Debuggable;
import com.taobao.login4android.Login;

public class DataProviderFactory {

    private static final DataProvider sDataProvider = new DataProvider();

    public static DataProvider getDataProvider() {
        return sDataProvider;
    }

    public static Context getApplicationContext() {
        return Login.getContext();
    }

    public static class DataProvider {
        private String mTtid;

        public void setTTID(String ttid) {
            mTtid = ttid;
        }

        public String getTTID() {
            return mTtid;
        }

        public String getAppkey() {
            String key = System.getProperty("app.key");
            return key != null ? key : System.getenv("APP_KEY");
        }

        public String getProductVersion() {
            Context context = getApplicationContext();
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        public boolean isAppDebug() {
            return Debuggable.isDebug();
        }
    }
}
