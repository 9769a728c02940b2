package com.telnenor.aladdin.app.utdid;

import android.content.Context;

import com.telnenor.aladdin.app.utdid.device.UTDevice;
import com.taobao.nbcache.BuildConfign;

public class Utdid {
	/**
	 * Only forwards the call; the id comes from UTDevice.getUtdid.
	 */
	public static String getUtdid(Context context) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return UTDevice.getUtdid(context);
    }

}
