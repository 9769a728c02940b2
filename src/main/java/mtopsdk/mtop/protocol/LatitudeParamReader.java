/*
 * Supplies the "lat" parameter from the constructor, falling back to XState under the key "lat"
 * when no value was given.
 */
package mtopsdk.mtop.protocol;


import mtopsdk.xstate.XState;

/**
 * 纬度
 *
 */
public class LatitudeParamReader implements ParamReader {

    private String value;

    public LatitudeParamReader() {
    }

    
    public LatitudeParamReader(String value) {
        this.value = value;
    }
    
    
    /**
     * 获取Key
     *
     * @return the key
     */
    @Override
    public String getKey() {
        return "lat";

    }

  
    /**
     * 若创建对象时value为空则走默认实现
     */
    @Override
    public String getValue() {
        // getKey() doubles as the lookup key, so the request key and the XState key stay
        // identical. The fallback is not cached and is read again on each call.
        if(value == null){
            return XState.getValue(getKey());
        } else{
            return value;
        }
    }

}
