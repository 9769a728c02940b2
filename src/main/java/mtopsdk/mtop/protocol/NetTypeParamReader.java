package mtopsdk.mtop.protocol;

import com.taobao.nbcache.BuildConfign;

import mtopsdk.xstate.XState;

/**
 * 网络类型
 *
 */

public class NetTypeParamReader implements ParamReader {

    /**
     * Holds no value. getValue always reads XState under "netType", so results can differ from
     * call to call.
     */
    public NetTypeParamReader() {
        
    }

    @Override
    public String getKey() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return "netType";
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
