/*
 * Lazily created request to the system-time API. decodeResult reads field t of the data object as
 * a long, which TimeUtil treats as the server clock reading.
 */
package com.taobao.sns.configCenter;

import com.taobao.sns.json.SafeJSONObject;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.rx.RxMtopRequest;

public class TimeModel extends RxMtopRequest<TimeModel.TimeData> {
    private static TimeModel instance;

    public class TimeData {
        long time;

        public TimeData(long time) {
            this.time = time;
        }
    }

    private TimeModel() {
        setApiInfo(ApiInfo.API_GET_SYSTIME);
    }

    public static TimeModel getInstance() {
        if (null == instance) {
            instance = new TimeModel();
        }
        return instance;
    }

    @Override
    public TimeData decodeResult(SafeJSONObject json) {
        SafeJSONObject data = json.optJSONObject("data");
        return new TimeData(data.optLong("t"));
    }
}
