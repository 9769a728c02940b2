/*
 * Captcha handling backed by the Mtop anti-attack helpers. parseIntent must run first to store the
 * CheckCodeDO from the intent's "checkcode" extra. parseCheckCodeImageData then fetches the image
 * from that object's imageUrl, and parseCheckCodeValidateResult checks a user-entered code against
 * it. Each helper call returns a Result, and only a successful one has its model used. cancel
 * clears the helper's loaded flag.
 */
package mtopsdk.extra.antiattack;

import android.content.Intent;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.antiattack.AntiAttackUtil;
import mtopsdk.mtop.antiattack.CheckCodeDO;
import mtopsdk.mtop.util.Result;


/**
 * This class represents Mtop implementation of ICheckCodeValidate.
 */
public class MtopCheckCodeValidate implements ICheckCodeValidate {

    private static final String TAG = "MtopCheckCodeValidate";

    /**
     * Set only by parseIntent; it stays null if the intent is null or has no usable extra.
     */
    private CheckCodeDO         checkCodeDO;


    @Override
    public void parseIntent(Intent intent) {
        if (intent != null) {
            try {
                this.checkCodeDO = (CheckCodeDO) intent.getSerializableExtra("checkcode");
            } catch (Exception e) {
                TBSdkLog.e(TAG, "parse CheckCodeDO from intent bundle error");
            }
        }
    }

    @Override
    public byte[] parseCheckCodeImageData() {
        // Stays null when no check code is held, when imageUrl is blank, or when the fetch does
        // not succeed.
        byte[] imageData = null;
        if (checkCodeDO != null) {
            if (!StringUtils.isBlank(checkCodeDO.imageUrl)) {

                Result<byte[]> result = AntiAttackUtil.parseCheckCodeImageData(checkCodeDO.imageUrl);
                if (result.isSuccess()) {
                    imageData = result.getModel();
                }
            }
        }
        return imageData;
    }

    @Override
    public boolean parseCheckCodeValidateResult(String code) {
        boolean result = true;
        if (this.checkCodeDO == null) {
            // With no check code to validate against, the entry counts as accepted.
            result = true;
        } else {

            Result<Boolean> checkCodeResult = AntiAttackUtil.parseCheckCodeValidateResult(code, checkCodeDO);
            if (checkCodeResult.isSuccess()) {
                result = checkCodeResult.getModel();
            } else {
                // A failed helper call counts as a wrong code rather than a pass.
                result = false;
            }
        }
        return result;
    }

    @Override
    public void cancel() {
        AntiAttackUtil.removeLoadedFlag();
    }
}
