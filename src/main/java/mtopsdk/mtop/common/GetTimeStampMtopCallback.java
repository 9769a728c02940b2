/*
 * Finish listener that passes any non-null MTOP response to ResponseHandlerUtil.computeTimeOffset
 * and ignores the handler argument.
 */
package mtopsdk.mtop.common;

import mtopsdk.mtop.util.ResponseHandlerUtil;


/**
 * MTOP系统时间修正回调类
 */
public class GetTimeStampMtopCallback implements MtopCallback.MtopFinishListener {
    private static final String TAG = "mtopsdk.GetTimeStampMtopCallback";

    @Override
    public void onFinished(MtopFinishEvent event, Object handler) {
        if(event!=null && event.getMtopResponse()!=null){
            ResponseHandlerUtil.computeTimeOffset(event.getMtopResponse());
        }
    }
}
