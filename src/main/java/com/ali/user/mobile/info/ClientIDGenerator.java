/*
 * Builds a client ID of the form imsi|imei, where each segment is 15 letters or digits, and stores
 * it under "clientId" in the "aliuserSP" preferences. getInstance returns a lazily created
 * singleton, and init simply delegates to initClientId. initClientId reads the telephony IDs and,
 * when a well-formed ID is already stored, keeps each stored segment unless the device reports a
 * conflicting valid value. Unusable values are replaced by a timestamp. Every path normalizes the
 * result, commits it and returns it.
 */
package com.ali.user.mobile.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.AliUserLog;

import java.text.SimpleDateFormat;

public class ClientIDGenerator {
	/**
	 * Matches strings made only of zeros, which isValid rejects.
	 */
	public static final String ANY_ZERO_STR = "[0]+";
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmssSSS");
	public static final int IMEI_LEN = 15;
	public static final int CLIENT_KEY_MAX_LENGTH = 10;
	public static final String CLIENT_ID_SEP = "|";
	public static final String REG_CLIENT_ID_SEP = "\\|";
	/**
	 * isValid rejects trimmed values of this length or shorter.
	 */
	public static final int HARDWARD_INVALID_LEN = 5;
	public static final String NULL = "null";
	public static final String UNKNOWN = "unknown";
	private static final String TAG = "ClientIDGenerator";
	private static volatile ClientIDGenerator INSTANCE;

	private ClientIDGenerator() {
	}

	public static ClientIDGenerator getInstance() {
		if (INSTANCE == null) {
			// The second null check stops two threads that both passed the first check from each
			// creating an instance.
			synchronized (NULL) {
				if (INSTANCE == null) {
					INSTANCE = new ClientIDGenerator();
				}
			}
		}
		return INSTANCE;
	}

	/**
	 * 获得当前的Client id
	 */
	public String init() {
		return initClientId();
	}

	/**
	 * 初始化设备唯一标识，格式为imsi|imei，每段15位，
	 * 非数字和字母的字符替换为0，结果保存到SharedPreferences
	 */
	public String initClientId() {
		SharedPreferences settings = DataProviderFactory.getApplicationContext()
				.getSharedPreferences("aliuserSP", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// 获取设备ID
		String imei = null;
		String imsi = null;

		// If either call throws, for example without phone-state permission, any value already
		// read is kept. Only a value still null falls back to a timestamp.
		try {
			TelephonyManager telMgr = (TelephonyManager) DataProviderFactory.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			imei = telMgr.getDeviceId();
			AliUserLog.d(TAG, "origin imei:" + imei);
			imsi = telMgr.getSubscriberId();
			AliUserLog.d(TAG, "origin imsi:" + imsi);
		} catch (Exception e) {
			AliUserLog.w(TAG, "Get deviceId error,generate", e);
			if (imei == null) {
				imei = getTimeStamp();
			}
			if (imsi == null) {
				imsi = getTimeStamp();
			}
			AliUserLog.w(TAG, "generate imei=" + imei + ",imsi=" + imsi);
		}

		String clientId = settings.getString("clientId", "");
		AliUserLog.d(TAG, "saved clientid:" + clientId);
		String result = "";
		// A valid stored ID is exactly 31 characters, so its first 15 are the imsi segment and its
		// last 15 the imei segment.
		if (isValidClientID(clientId)) {
			AliUserLog.d(TAG, "client id is valid:" + clientId);
			String saveImsi = clientId.substring(0, IMEI_LEN);
			if (isValid(imsi)) {
				String tempImsi = replaceNonHexChar(imsi);
				if (tempImsi.length() > IMEI_LEN) {
					tempImsi = tempImsi.substring(0, IMEI_LEN);
				}
				// Example: a device value of "98765432" keeps a stored segment "987654321234567",
				// because the stored segment starts with it. A different value replaces the
				// segment with the raw device string, which normalization then trims and cleans.
				if (!saveImsi.startsWith(tempImsi)) {
					saveImsi = imsi;
				}
			}

			String saveImei = clientId.substring(clientId.length() - IMEI_LEN, clientId.length());

			if (isValid(imei)) {
				String tempImei = replaceNonHexChar(imei);
				if (tempImei.length() > IMEI_LEN) {
					tempImei = tempImei.substring(0, IMEI_LEN);
				}
				if (!saveImei.startsWith(tempImei)) {
					saveImei = imei;
				}
			}
			
			AliUserLog.d(TAG, "client id is valid:" + saveImsi + "|" + saveImei);
			// 规格化处理
			result = normalizedClientId(saveImsi, saveImei);
			AliUserLog.d(TAG, "normarlize, imsi:" + imsi + ",imei:" + imei + ",newClientId:" + result);
			editor.putString("clientId", result);
			editor.commit();
		} else {
			AliUserLog.d(TAG, "client is is not valid, imei:" + imei + ",imsi:" + imsi);
			// 规格化处理
			if (!isValid(imei)) {
				imei = getTimeStamp();
			}
			if (!isValid(imsi)) {
				imsi = getTimeStamp();
			}
			result = normalizedClientId(imsi, imei);
			AliUserLog.d(TAG, "normalize, imei:" + imei + ",imsi:" + imsi + ",newClientId:" + result);
			editor.putString("clientId", result);
			editor.commit();
		}
		return result;
	}
	
	/**
	 * 判断imei或者imsi是否合法
	 * 
	 * @param imsiOrimei
	 * @return 合法则返回true; 不合法返回false
	 */
	private boolean isValid(String imsiOrimei) {
		boolean result = false;
		if (imsiOrimei != null && imsiOrimei.trim().length() != 0) {
			String imsiOrimeiTrim = imsiOrimei.trim();
			// Example: "000000" fails the all-zero check, "12345" fails the length check (5 is not
			// above 5), and "Unknown" fails the case-insensitive match.
			if (!imsiOrimeiTrim.equalsIgnoreCase(UNKNOWN) && !imsiOrimeiTrim.equalsIgnoreCase(NULL) && 
					!imsiOrimeiTrim.matches(ANY_ZERO_STR) && imsiOrimeiTrim.length() > HARDWARD_INVALID_LEN) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 判断client id是否合法
	 * 
	 * @param clientID
	 * @return 合法则true; 不合法则false
	 */
	private boolean isValidClientID(final String clientID) {
		boolean result = false;
		if (TextUtils.isEmpty(clientID)) {
			result = false;
		} else {
			// Exactly 15 ASCII letters or digits, a literal '|' (escaped), then 15 more.
			result = clientID.matches("[[a-z][A-Z][0-9]]{" + IMEI_LEN +"}\\" 
												+ CLIENT_ID_SEP + "[[a-z][A-Z][0-9]]{" + IMEI_LEN + "}");
		}
		
		return result;
	}
	/**
	 * 规格化Imsi或者imei
	 * 
	 * @param imeiOrImsi 合法imsi或者imei
	 * @return 返回normalized Imsi或者imei
	 */
	private String normalize(String imeiOrImsi) {
		String result = "";
		
		if (!isValid(imeiOrImsi)) {
			imeiOrImsi = getTimeStamp();
		}
		// Short values are padded and long ones cut to 15 characters. Example: "12345678" becomes
		// "123456781234567".
		imeiOrImsi = (imeiOrImsi + "123456789012345").substring(0, IMEI_LEN);
		result = replaceNonHexChar(imeiOrImsi);
		
		return result;
	}
	
	/**
	 * 将不是数字或字母的字符改成0
	 * 
	 * @param clientId imeiOrImsi
	 */
	private String replaceNonHexChar(String clientId) {
		String result = clientId;
		// A null or empty input is returned unchanged.
		if (!TextUtils.isEmpty(clientId)) {
			byte[] byteClientId = clientId.getBytes();
			for (int i = 0; i < byteClientId.length; i++) {
				if (!isDigitOrAlphaBelta(byteClientId[i])) {
					byteClientId[i] = '0';
				}
			}
			result = new String(byteClientId);
		}
		return result;
	}
	
	/**
	 * 是数字位或者为字母型
	 * 
	 * @return 若为数字或字母则为true
	 */
	private boolean isDigitOrAlphaBelta(byte c) {
		return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
	}
	
	/**
	 * 规格化imsi和imei
	 * 
	 * @param imsi imsi
	 * @param imei imei
	 * @return 返回normalized ClientID
	 */
	private String normalizedClientId(final String imsi, final String imei) {
		// With ASCII segments the result has the format isValidClientID accepts, so the next run
		// can reuse it.
		String result = normalize(imsi) + CLIENT_ID_SEP + normalize(imei);

		return result;
	}

	public String getTimeStamp() {

		String result = format.format(Long.valueOf(System.currentTimeMillis()));
		return result;
	}
}
