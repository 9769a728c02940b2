/*
 * Works out, once per instance, how the device reaches the network and whether traffic must go
 * through a fixed proxy. The constructor calls checkNetworkType, which reads the active
 * NetworkInfo. A wifi connection sets the type directly; any other connection first goes through
 * checkApn to pick WAP proxy settings from the APN, then through checkMoblieType to map the
 * subtype name to a generation label. Results sit in instance fields read by plain getters, so
 * they reflect the state at construction and are never refreshed, while the static helpers
 * isNetworkConnected and getWifiProxy query the system on every call.
 */
package org.android.agoo.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import org.android.agoo.util.PhoneUtil;
import org.android.agoo.util.StringUtils;
import org.apache.http.HttpHost;


public class ConnectManager {
    
    private static final String TAG = "ConnectManager";
    
    static final String TYPE_WIFI = "wifi";

    static final String TYPE_UNKNOWN = "unknown";

    static final String TYPE_NONE = "none";

    static final String TYPE_2G = "2g";

    static final String TYPE_3G = "3g";
    
    static final String TYPE_4G = "4g";

    static final String WIFI = "wifi";

    static final String MOBILE = "mobile";

    static final String GSM = "gsm";

    static final String EDGE = "edge";

    static final String GPRS = "gprs";

    static final String CDMA = "cdma";
    
    static final String EHRPD = "ehrpd";

    static final String UMTS = "umts";

    static final String ONEXRTT = "1xrtt";

    static final String EVDO0 = "evdo0";

    static final String EVDOA = "evdoa";

    static final String EVDOB = "evdob";

    static final String HSUPA = "hsupa";

    static final String HSDPA = "hsdpa";

    static final String HSPA = "hspa";

    static final String HSPA_PLUS = "hspa+";

    static final String WIMAX = "wimax";

    static final String LTE = "lte";
    
    static final String UMB = "umb";

    /**
     * Stays null when there is no active network, when checkNetworkType swallows an exception, or
     * when a mobile subtype matches none of the lists in checkMoblieType.
     */
    private String mNetType;

    private boolean mUseWap = false;

    /**
     * Set only together with mUseWap = true in checkApn; otherwise it stays null and mPort stays
     * 0.
     */
    private String mProxy;

    private int mPort;

    private String mApn;
    
    /**
     * Read once in the constructor; getProvidersName matches only its leading digits.
     */
    private String imsi;

    @SuppressWarnings("unused")
    public ConnectManager(Context context) {
        // Network state is read before the IMSI, and both are captured only here.
        checkNetworkType(context);
        imsi = PhoneUtil.getImsi(context);
    }

    /**
     * Precondition: network is non-null, which checkNetworkType ensures. Stores the upper-cased,
     * trimmed APN and turns the proxy on with a fixed host and port 80 when the APN contains one
     * of the WAP markers. For example, an APN of " cmwap " becomes "CMWAP", matches the first
     * group and sets host 10.0.0.172. Any other APN, or a null extra info, leaves mUseWap false
     * and mProxy unchanged.
     */
    private final void checkApn(Context context, NetworkInfo network) {
        try {
            if (network.getExtraInfo() != null) {
                String apn = network.getExtraInfo().toUpperCase().trim();

                if (apn != null) {
                    mApn = apn;
                    if (apn.indexOf("CMWAP") != -1
                            || apn.indexOf("UNIWAP") != -1
                            || apn.indexOf("3GWAP") != -1) {
                        mUseWap = true;
                        mProxy = "10.0.0.172";
                        mPort = 80;
                        // Returns early so the fallthrough below does not reset mUseWap to false.
                        return;
                    } else if (apn.indexOf("CTWAP") != -1) {
                        mUseWap = true;
                        mProxy = "10.0.0.200";
                        mPort = 80;
                        return;
                    }
                }
            }

            mUseWap = false;
        } catch (Throwable e) {
            // A failure is printed, and fields keep whatever was set before the error.
            e.printStackTrace();
        }
    }

    /**
     * Picks a branch by the active network's type name, compared in lower case against "wifi". On
     * a mobile network the APN is checked before the subtype, so mApn and the proxy fields are
     * filled even when the subtype turns out unknown.
     */
    @SuppressWarnings({
            "unused", "deprecation"
    })
    private final void checkNetworkType(Context context) {
        try {
            ConnectivityManager connectManager = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);

            final NetworkInfo activeInfo = connectManager
                    .getActiveNetworkInfo();

            // No active network leaves every field at its default.
            if (activeInfo != null) {
                // 1.先判断wifi
                if (WIFI.equals(activeInfo.getTypeName().toLowerCase())) {
                    mNetType = "wifi";
                    mUseWap = false;
                } else {
                    checkApn(context, activeInfo);
                    // 2.判断2G/3G/4G
                    String subtypeName = activeInfo.getSubtypeName()
                            .toLowerCase();
                    // Reached only when getSubtypeName returned non-null; a null name throws in
                    // toLowerCase and the silent catch leaves mNetType null.
                    checkMoblieType(subtypeName);
                }

            }
        } catch (Throwable e) {
            
        }
    }
    
    /**
     * Returns true when the active network is connected or connecting; no active network or any
     * exception yields false.
     */
    public static final boolean isNetworkConnected(Context context){
    	try {
    		ConnectivityManager connectManager = (ConnectivityManager) context.getApplicationContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    		final NetworkInfo activeInfo =connectManager.getActiveNetworkInfo();
    		if(activeInfo != null){
    			return activeInfo.isConnectedOrConnecting();
    		}
		} catch (Throwable e) {
		}
    	return false;
    }

    /**
     * Maps a lower-cased subtype name to a generation label. Empty gives TYPE_NONE, "edge" gives
     * TYPE_2G, "cdma" or any name starting with it gives TYPE_3G, and "lte" gives TYPE_4G. A name
     * in none of the lists, such as "wimax", leaves mNetType unchanged.
     */
    @SuppressWarnings("unused")
    private final void checkMoblieType(String subtypeName) {
        // Unknown subtype
        if (TextUtils.isEmpty(subtypeName)) {
            mNetType = TYPE_NONE;
          // 2G
        } else if (subtypeName.equals(GSM) || subtypeName.equals(GPRS)
                || subtypeName.equals(EDGE)) {
            mNetType = TYPE_2G;
          // 3G
        } else if (subtypeName.startsWith(CDMA) || subtypeName.equals(UMTS)
                || subtypeName.equals(ONEXRTT) || subtypeName.equals(EHRPD)
                || subtypeName.equals(EVDO0) || subtypeName.equals(EVDOA)
                || subtypeName.equals(EVDOB) || subtypeName.equals(HSUPA)
                || subtypeName.equals(HSDPA) || subtypeName.equals(HSPA)) {
            mNetType = TYPE_3G;
          // 4G
        } else if (subtypeName.equals(LTE) || subtypeName.equals(UMB)
                || subtypeName.equals(HSPA_PLUS)) {
            mNetType = TYPE_4G;
        }
    }

    public final boolean isWapNetwork() {
        return mUseWap;
    }

    public final String getApn() {
        return mApn;
    }

    public final String getNetType() {
        return mNetType;
    }

    public final String getProxy() {
        return mProxy;
    }

    public final int getProxyPort() {
        return mPort;
    }

    /**
     * Returns a short code chosen by the IMSI's first five digits, checked in order; a null or
     * empty IMSI, or any other prefix, returns null.
     */
    public final String getProvidersName() {
        String ProvidersName = null;
        if (!TextUtils.isEmpty(imsi)) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                ProvidersName = "cm";
            } else if (imsi.startsWith("46001")) {
                ProvidersName = "cu";
            } else if (imsi.startsWith("46003")) {
                ProvidersName = "ct";
            }
        }
        return ProvidersName;

    }
    
    /**
     * Returns the configured proxy only when the active network is wifi, otherwise null. Before
     * Honeycomb it reads the android.net.Proxy defaults; from Honeycomb on it reads the
     * http.proxyHost and http.proxyPort system properties.
     */
    public static HttpHost getWifiProxy(Context context) {
		String netType = "";
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if ((networkInfo != null) && ("wifi".equals(networkInfo.getTypeName().toLowerCase()))) {
			netType = "wifi";
		}
		// Only a wifi connection can carry a proxy here
		if (TextUtils.equals(netType, "wifi"))
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				String host = Proxy.getDefaultHost();
				int port = Proxy.getDefaultPort();
		 		// A null default host means no proxy is set, and the port is then ignored.
		 		if (host != null) {
		 			HttpHost localhost = new HttpHost(host, port);
		 			return localhost;
		 		}
		 	} else {
		 		try {
		 			// The port is parsed before the host is checked; an unset or non-numeric port
		 			// throws NumberFormatException, which is caught so the method falls through to
		 			// null.
		 			int proxyPort = Integer.parseInt(System.getProperty("http.proxyPort"));
		 			String proxyHost = System.getProperty("http.proxyHost");
		 			if (!StringUtils.isEmpty(proxyHost)) {
		 				HttpHost localhost = new HttpHost(proxyHost, proxyPort);
		 				return localhost;
		 			}
		 		} catch (NumberFormatException e) {

		 		}
		 	}
		}

		return null;
	}
}
