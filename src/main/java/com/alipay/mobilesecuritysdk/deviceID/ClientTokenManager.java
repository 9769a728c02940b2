/*
 * Builds a client token by HMAC-SHA1 digesting the apdid followed by the apdidc, then encrypting
 * that digest with the current millisecond time under the shared seed.
 */
package com.alipay.mobilesecuritysdk.deviceID;

import com.alipay.mobilesecuritysdk.model.ApdidInfo;
import com.alipay.mobilesecuritysdk.util.CommonUtils;
import com.alipay.mobilesecuritysdk.util.CryptoUtil;


public class ClientTokenManager {
    public static String generateToken(ApdidInfo apdidInfo) {
        String token = null;
        // Both ids must be non-blank, otherwise no token is produced.
        if(((apdidInfo == null) || (CommonUtils.isBlank(apdidInfo.getApdidc()))) || (CommonUtils.isBlank(apdidInfo.getApdid()))) {
            return null;
        }

        String hemac = CryptoUtil.digestWithHmacSha1(apdidInfo.getApdid() + apdidInfo.getApdidc());
        if(hemac != null) {
            // The timestamp suffix makes each call return a different token for the same ids.
            token = SecurityUtils.encrypt(SecurityUtils.getSeed(), hemac + "_" + System.currentTimeMillis());
        }

        return token;
    }
}
