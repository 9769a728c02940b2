/*
 * Captcha handling backed by the ACCS anti-brush helpers. parseIntent stores the CheckCodeDO taken
 * from the intent's "checkcode" extra. The image and validate calls use that stored object and act
 * as no-ops until one is present. cancel reports a failed result to the helper.
 */
package mtopsdk.extra.antiattack;

import android.content.Context;
import android.content.Intent;

import com.taobao.accs.antibrush.AntiBrush;
import com.taobao.accs.antibrush.CheckCodeDO;
import com.taobao.accs.utl.ALog;


public class AccsCheckCodeValidate implements ICheckCodeValidate {
    private CheckCodeDO mCheckCodeDO;
    private Context     mContext;

    public AccsCheckCodeValidate(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public byte[] parseCheckCodeImageData() {
        // Null until parseIntent finds a check code; without one there is no image to fetch.
        return mCheckCodeDO == null ? null : AntiBrush.parseCheckCodeImageData(mContext, mCheckCodeDO.imageUrl);
    }

    @Override
    public boolean parseCheckCodeValidateResult(String codeString) {
        // When no check code was parsed, validation counts as passed.
        return mCheckCodeDO == null ? true : AntiBrush.parseCheckCodeValidateResult(mContext, codeString, mCheckCodeDO);
    }

    @Override
    public void parseIntent(Intent intent) {
        try {
            if (intent != null) {
                // A null intent, or an extra that fails the cast, leaves the previous value in
                // place; the exception is only logged.
                mCheckCodeDO = (CheckCodeDO) intent.getSerializableExtra("checkcode");
            }
        } catch (Exception e) {
            ALog.e("AccsCheckCodeValidate", "parseIntent fail", e);
        }
    }

    @Override
    public void cancel() {
        AntiBrush.onResult(mContext, false);
    }
}
