/*
 * Returns the device utdid for a context by delegating to UTDevice.
 */
package com.telnenor.aladdin.app.utdid;

import android.content.Context;

import com.telnenor.aladdin.app.utdid.device.UTDevice;

public class Utdid {
	public static String getUtdid(Context context) {
        return UTDevice.getUtdid(context);
    }

}
