/*
 * Has no stored value. Each getValue call reads XState under the key "netType", so the result
 * reflects XState at call time and may be null.
 */
package mtopsdk.mtop.protocol;


import mtopsdk.xstate.XState;

/**
 * 网络类型
 *
 */

public class NetTypeParamReader implements ParamReader {

    public NetTypeParamReader() {
        
    }

    @Override
    public String getKey() {
        return "netType";
    }

    /**
     * 走默认实现
     */
    @Override
    public String getValue() {
            return XState.getValue(getKey());
        
    }

}
