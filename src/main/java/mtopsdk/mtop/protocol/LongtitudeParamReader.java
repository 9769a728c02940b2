/*
 * Supplies the "lng" parameter from the constructor, falling back to XState under the key "lng"
 * when no value was given.
 */
package mtopsdk.mtop.protocol;


import mtopsdk.xstate.XState;

/**
 * 经度
 *
 */

public class LongtitudeParamReader implements ParamReader {

    private String value;

    public LongtitudeParamReader() {
    }

    
    public LongtitudeParamReader(String value) {
        this.value = value;
    }
    
    
    /**
     * 获取Key
     *
     * @return the key
     */
    @Override
    public String getKey() {
        return "lng";

    }


    /**
     * 若创建对象时value为空则走默认实现
     */
    @Override
    public String getValue() {
        // getKey() doubles as the lookup key, so the request key and the XState key stay
        // identical. The fallback is not cached and is read again on each call.
        if (value == null) {
            return XState.getValue(getKey());

        } else {
            return value;
        }
    }

}
