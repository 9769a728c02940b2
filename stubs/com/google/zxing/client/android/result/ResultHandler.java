// Stand-in for the Barcode Scanner app's result handler (com.google.zxing.client.android.result.ResultHandler,
// app sources, not served): holds a code parsed by zxing core and tells its type.
package com.google.zxing.client.android.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public class ResultHandler {

    private final Activity activity;
    private final ParsedResult result;

    public ResultHandler(Activity activity, ParsedResult result) {
        this.activity = activity;
        this.result = result;
    }

    public ParsedResult getResult() {
        return result;
    }

    public ParsedResultType getType() {
        return result.getType();
    }
}
