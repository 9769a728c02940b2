package mtopsdk.mtop.common;

import mtopsdk.mtop.util.ResponseHandlerUtil;

import com.taobao.nbcache.BuildConfign;

/**
 * MTOP系统时间修正回调类
 */
public class GetTimeStampMtopCallback implements MtopCallback.MtopFinishListener {
    private static final String TAG = "mtopsdk.GetTimeStampMtopCallback";

    @Override
    public void onFinished(MtopFinishEvent event, Object handler) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        if(event!=null && event.getMtopResponse()!=null){
            ResponseHandlerUtil.computeTimeOffset(event.getMtopResponse());
        }
    }
}
