/*
 * Supplies the "ttid" parameter. A value passed to the constructor is returned as is; otherwise
 * XState is asked for the value stored under "ttid".
 */
package mtopsdk.mtop.protocol;


import mtopsdk.xstate.XState;

/**
 * ttid参数，渠道号
 *
 */


public class TtidParamReader implements ParamReader {

    private String value;

    public TtidParamReader() {
    }
    
    
    public TtidParamReader(String value) {
        this.value = value;
    }
    
    
    /**
     * 获取Key
     *
     * @return the key
     */
    @Override
    public String getKey() {
        return "ttid";

    }


    /**
     * 若创建对象时value为空则走默认实现
     */
    @Override
    public String getValue() {
        // Because the XState result is not written back into value, each call on a reader built
        // without a value repeats the lookup and can see a changed result.
        if (value == null) {
            return XState.getValue(getKey());

        } else {
            return value;
        }
    }

}
