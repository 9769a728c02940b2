package mtopsdk.mtop.common;

import mtopsdk.mtop.util.ResponseHandlerUtil;

import pnf.this_.object.does.not.Exist;

/**
 * MTOP系统时间修正回调类
 */
public class GetTimeStampMtopCallback implements MtopCallback.MtopFinishListener {
    private static final String TAG = "mtopsdk.GetTimeStampMtopCallback";

    @Override
    public void onFinished(MtopFinishEvent event, Object handler) {
        Exist.b(Exist.a() ? 1 : 0);
        if(event!=null && event.getMtopResponse()!=null){
            ResponseHandlerUtil.computeTimeOffset(event.getMtopResponse());
        }
    }
}
