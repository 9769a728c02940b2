// Stand-in for the Barcode Scanner app's scanning screen (com.google.zxing.client.android.CaptureActivity,
// app sources, not served). The camera and its preview are a device and are not rebuilt: this screen
// shows no preview. A decoded code comes in through handleDecode (e.g. from a test or a picture
// decoded with zxing core's MultiFormatReader), which parses it with zxing core's ResultParser and
// calls handleResult as the app's decode loop does; restartPreviewAfterDelay has no preview to
// restart.
package com.google.zxing.client.android;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;

import com.google.zxing.Result;
import com.google.zxing.client.android.result.ResultHandler;
import com.google.zxing.client.result.ResultParser;

public class CaptureActivity extends FragmentActivity {

    public void handleDecode(Result rawResult, Bitmap barcode) {
        handleResult(rawResult, new ResultHandler(this, ResultParser.parseResult(rawResult)), barcode);
    }

    public void handleResult(Result rawResult, ResultHandler resultHandler, Bitmap barcode) {
    }

    public void restartPreviewAfterDelay(long delayMS) {
        // no preview to restart
    }
}
