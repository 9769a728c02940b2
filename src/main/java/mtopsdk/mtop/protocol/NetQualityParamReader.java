/*
 * Has no stored value. Each getValue call reads XState under the key "nq", so the result reflects
 * XState at call time and may be null.
 */
package mtopsdk.mtop.protocol;


import mtopsdk.xstate.XState;

/**
 * 网络质量
 *
 */

public class NetQualityParamReader implements ParamReader {

    public NetQualityParamReader() {
    }


    @Override
    public String getKey() {
        return "nq";
    }

    /**
     * 走默认实现
     */
    @Override
    public String getValue() {
            return XState.getValue(getKey());
    }

}
