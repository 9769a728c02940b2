/*
 * Decodes a response into a Result that keeps only the number of entries in the data object's
 * tab_list array, and nothing else from the payload.
 */
package com.taobao.sns.app.superrebate.rx;

import com.taobao.sns.json.SafeJSONArray;
import com.taobao.sns.json.SafeJSONObject;
import com.taobao.sns.request.rx.RxMtopRequest;

import java.util.concurrent.TimeUnit;

public class SuperRebateRxMtopRequest extends RxMtopRequest <SuperRebateRxMtopRequest.Result>{

    @Override
    public Result decodeResult(SafeJSONObject jsonObject) {
        try {
            // A zero timeout makes TimeUnit.sleep return immediately, so decoding is not delayed.
            TimeUnit.SECONDS.sleep(0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return new Result(jsonObject);
    }

    public static class Result {
        public int mLength;

        public Result(SafeJSONObject jsonObj) {
            // Reads data.tab_list and stores its length, so a response with five tabs yields
            // mLength 5.
            SafeJSONObject dataobj = jsonObj.optJSONObject("data");
            SafeJSONArray catearray = dataobj.optJSONArray("tab_list");
            mLength = catearray.length();
        }

    }
}
