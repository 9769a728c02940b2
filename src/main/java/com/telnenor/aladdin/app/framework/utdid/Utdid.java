/*
 * Delegates the device ID lookup to UTDevice.getUtdid and returns its result unchanged.
 */
package com.telnenor.aladdin.app.framework.utdid;

import android.content.Context;

import com.telnenor.aladdin.app.framework.utdid.device.UTDevice;

public class Utdid {
    
    public static String getUtdid(Context context) {
    	return UTDevice.getUtdid(context);
    }
    
}
