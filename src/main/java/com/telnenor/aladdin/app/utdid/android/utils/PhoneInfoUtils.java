/*
 * Reads telephony identifiers. getImei and getImsi ask TelephonyManager, and when that yields
 * nothing they fall back to getUniqueID, which builds a random Base64 id. That fallback differs on
 * every call, so callers get no stable value when the real id is unavailable.
 */
package com.telnenor.aladdin.app.utdid.android.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;


import java.util.Random;

public class PhoneInfoUtils {

	public static String getImei(Context context) {
		String imei = null;
		try {
			if (null != context) {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if (null != tm)
					imei = tm.getDeviceId();
			}
		}
		catch (Exception e) {

		}
		// A null context, a missing service, an empty result or any caught exception, such as a
		// permission failure, all end up here.
		if (StringUtils.isEmpty(imei)) {
			imei = getUniqueID();
		}
		return imei;
	}

	public static String getImsi(Context context) {
		String imsi = null;
		try {
			if (null != context) {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if (null != tm) {
					imsi = tm.getSubscriberId();
				}
			}
		}
		catch (Exception e) {

		}
		if (StringUtils.isEmpty(imsi)) {
			imsi = getUniqueID();

		}

		return imsi;
	}

	/**
	 * Builds a 16-byte id from time, nano time and two random ints, Base64 encoded.
	 */
	public final static String getUniqueID() {
		// The epoch seconds truncated to 32 bits, the low 32 bits of nanoTime and two random ints
		// each fill 4 big-endian bytes, at offsets 0, 4, 8 and 12.
		int t = (int) (System.currentTimeMillis() / 1000);
		int nt = (int) System.nanoTime();
		int ir = new Random().nextInt();
		int ir2 = new Random().nextInt();
		byte[] buId = new byte[16];
		byte[] bt = IntUtils.getBytes(t);
		byte[] bnt = IntUtils.getBytes(nt);
		byte[] bir = IntUtils.getBytes(ir);
		byte[] bir2 = IntUtils.getBytes(ir2);
		System.arraycopy(bt, 0, buId, 0, 4);
		System.arraycopy(bnt, 0, buId, 4, 4);
		System.arraycopy(bir, 0, buId, 8, 4);
		System.arraycopy(bir2, 0, buId, 12, 4);
		// The 16 bytes encode to 24 Base64 characters, and NO_WRAP keeps line breaks out.
		String suId = Base64.encodeToString(buId, Base64.NO_WRAP);
		return suId;
	}

}
