package mtopsdk.mtop.protocol;

import com.taobao.nbcache.BuildConfign;

import mtopsdk.xstate.XState;

/**
 * 网络质量
 *
 */

public class NetQualityParamReader implements ParamReader {

    /**
     * Holds no value. getValue always reads XState under "nq", so the result can change between
     * calls.
     */
    public NetQualityParamReader() {
    }


    @Override
    public String getKey() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return "nq";
    }

    /**
     * 走默认实现
     */
    @Override
    public String getValue() {
            BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
            return XState.getValue(getKey());
    }

}
