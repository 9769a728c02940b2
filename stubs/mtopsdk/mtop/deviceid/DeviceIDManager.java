// Stand-in for the mtop client SDK's device-id service (the maker's proprietary SDK). The id comes
// from the maker's server, which can't be had, so there is never a locally stored one: callers
// treat the empty result as "no device id yet".
package mtopsdk.mtop.deviceid;

import android.content.Context;

public class DeviceIDManager {
    private static final DeviceIDManager instance = new DeviceIDManager();

    public static DeviceIDManager getInstance() {
        return instance;
    }

    public String getLocalDeviceID(Context context, String appKey) {
        return null;
    }
}
