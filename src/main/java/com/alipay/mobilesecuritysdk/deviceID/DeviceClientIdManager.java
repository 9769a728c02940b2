/*
 * Produces and stores a device client id. An IMEI, or a random UUID when there is none, is hashed,
 * prefixed with two fixed tag bytes and two version bytes, mixed with a six-byte verify code and
 * Base64 encoded. getApdidc first tries the copy kept encrypted in private SharedPreferences,
 * generates a new id only when that copy is blank, and then writes the result back. The static
 * Profile reads the stored value, and SecurityUtils with its seed encrypts and decrypts it.
 */
package com.alipay.mobilesecuritysdk.deviceID;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.mobilesecuritysdk.util.Base64Util;
import com.alipay.mobilesecuritysdk.util.ByteUtil;
import com.alipay.mobilesecuritysdk.util.CommonUtils;
import com.alipay.mobilesecuritysdk.util.HotpExUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;


public class DeviceClientIdManager {
    /**
     * UNVERIF_APDIDC_LENGTH + DEFAULT_VERCODE_LENGTH = FORMAL_APDIDC_LENGTH (24 + 6 = 30).
     */
    private static final int DEFAULT_VERCODE_LENGTH = 6;
    private static final int FORMAL_APDIDC_LENGTH = 30;
    public static final String PREFS_NAME;
    public static final String PRIVATE_NAME;
    private static Profile profile;
    private static final byte[] TAG_BYTE;
    private static final int UNVERIF_APDIDC_LENGTH = 24;
    private static final byte[] VERSION_BYTE;

    /**
     * Output positions, in ascending order, that receive the six verify-code bytes; all lie below
     * 24, so every verify byte is placed before the 24 source bytes run out.
     */
    private static final int[] CODE_DICTIONARY_001 = {7, 14, 15, 17, 21, 23};
    static {
        PRIVATE_NAME = "apdidc_id";
        PREFS_NAME = "apdidc_id";
        profile = new Profile();
        byte[] bytes = new byte[2];
        bytes[0] = (byte)0x7F;
        bytes[1] = (byte)0x7E;
        TAG_BYTE = bytes;
        bytes = new byte[2];
        bytes[0] = (byte)0x90;
        bytes[1] = (byte)0x86;
        VERSION_BYTE = bytes;
    }

    public static String getApdidc(Context context) {
        String apdidc = DeviceClientIdManager.getPrivateApdidc(context);
        if(CommonUtils.isBlank(apdidc)) {
            CollectDeviceInfo info = CollectDeviceInfo.getInstance();
            apdidc = DeviceClientIdManager.generateApdidc(info.getImei(context));
        }

        // Runs even when the id was read from storage, so the value is re-encrypted and rewritten
        // on every call.
        DeviceClientIdManager.setPrivateApdidc(context, apdidc);
        return apdidc;
    }

    public static String generateApdidc(String imei) {
        if(CommonUtils.isBlank(imei)) {
            // Without an IMEI the id is random, so it differs each time a new one has to be
            // generated.
            imei = UUID.randomUUID().toString();
        }

        byte[] apdidcSha1 = CommonUtils.sha1ByByte(imei);
        byte[] apdidcPre = new byte[UNVERIF_APDIDC_LENGTH];
        ByteUtil.appendByteArray(apdidcPre, DeviceClientIdManager.TAG_BYTE, 0);
        ByteUtil.appendByteArray(apdidcPre, DeviceClientIdManager.VERSION_BYTE, DeviceClientIdManager.TAG_BYTE.length);
        // Layout is bytes 0-1 tag, bytes 2-3 version, then the digest from offset 4; a 20-byte
        // SHA-1 digest fills the 24-byte buffer exactly.
        ByteUtil.appendByteArray(apdidcPre, apdidcSha1, DeviceClientIdManager.TAG_BYTE.length + DeviceClientIdManager.VERSION_BYTE.length);
        byte[] apdidc = DeviceClientIdManager.mixVerifyCode(apdidcPre);
        return apdidc != null ? Base64Util.encode(apdidc) : null;
    }

    // Interleaves the HOTP verify code bytes into the dictionary positions of the 30-byte result.
    private static byte[] mixVerifyCode(byte[] ori_apdidc) {
        if(ori_apdidc == null) {
            return null;
        }

        byte[] apdidc = new byte[FORMAL_APDIDC_LENGTH];
        try {
            // HotpExUtil must return at least six bytes, one per dictionary entry; otherwise the
            // indexing below throws and the method returns null.
            byte[] apdidc_ver = HotpExUtil.process(ori_apdidc, DEFAULT_VERCODE_LENGTH);

            int i = 0;
            int[] useDictionary = CODE_DICTIONARY_001;
            int k = 0;
            int index;
            for(index = 0; index < FORMAL_APDIDC_LENGTH; ++index) {
                boolean hit = false;
                int j = 0;
                while(j < useDictionary.length) {
                    if(index == useDictionary[j]) {
                        hit = true;
                        break;
                    }
                    else {
                        ++j;
                        continue;
                    }
                }

                // Example: index 7 takes verify byte 0, while index 8 takes source byte 7, because
                // indexes 0-6 already used source bytes 0-6.
                if(hit) {
                    apdidc[index] = apdidc_ver[i];
                    ++i;
                }
                else {
                    apdidc[index] = ori_apdidc[k];
                    ++k;
                }

                // Stops once all 24 source bytes are placed, which happens at index 29, the last
                // slot of the 30-byte result.
                if(k >= ori_apdidc.length) {
                    break;
                }
            }

            return apdidc;
        }
        catch(Exception e) {
            return null;
        }
    }

    public static String getPrivateApdidc(Context context) {
        String encryptedApdidc = DeviceClientIdManager.profile.GetDataFromSharedPre(context.getSharedPreferences(DeviceClientIdManager.PREFS_NAME, Context.MODE_PRIVATE), DeviceClientIdManager.PRIVATE_NAME);
        // A blank stored value yields null, which makes getApdidc generate a new id.
        return CommonUtils.isBlank(encryptedApdidc) ? null : SecurityUtils.decrypt(SecurityUtils.getSeed(), encryptedApdidc);
    }

    public static void setPrivateApdidc(Context context, String apdidc) {
        SharedPreferences pref;
        try {
            String enStr = SecurityUtils.encrypt(SecurityUtils.getSeed(), apdidc);
            if(!CommonUtils.isBlank(enStr)) {
                pref = context.getSharedPreferences(DeviceClientIdManager.PREFS_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editorTmp = pref.edit();
                if(editorTmp != null) {
                    // clear() wipes every other key in this preferences file, leaving only the
                    // encrypted id.
                    editorTmp.clear();
                }
                editorTmp.putString(DeviceClientIdManager.PRIVATE_NAME, enStr);
                editorTmp.commit();
            }
        }
        catch(Exception e) {
            // Failures are only logged, and getApdidc still returns its id even when it was not
            // stored.
            DeviceClientIdManager.Log(LOG.getStackString(e));
        }
    }

    private static void Log(String ex) {
        List<String> arr_ex = new ArrayList<String>();
        arr_ex.add(ex);
        LOG.logMessage(arr_ex);
    }
}
