/*
 * Supplies the "appKey" parameter, either from the constructor or, when none was given, from
 * XState under the same key.
 */
package mtopsdk.mtop.protocol;


import mtopsdk.xstate.XState;

/**
 * 业务appKey
 *
 */

public class AppKeyParamReader implements ParamReader {

    private String value;

    public AppKeyParamReader() {
    }

    
    public AppKeyParamReader(String value) {
        this.value = value;
    }
    
    
    /**
     * 获取Key
     *
     * @return the key
     */
    @Override
    public String getKey() {
        return "appKey";

    }

  
    /**
     * 若创建对象时value为空则走默认实现
     */
    @Override
    public String getValue() {
        // The no-argument constructor leaves value null, so each call reads XState afresh because
        // the lookup result is never stored in value.
        if(value == null){
            return XState.getValue(getKey());
        } else{
            return value;
        }
    }

}
