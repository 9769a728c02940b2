/*
 * Supplies the "sid" parameter from the constructor value or, when that is null, from XState under
 * the same key.
 */
package mtopsdk.mtop.protocol;


import mtopsdk.xstate.XState;

/**
 * 登录标识
 *
 */

public class SidParamReader implements ParamReader {

    private String value;

    public SidParamReader() {
    }

    
    public SidParamReader(String value) {
        this.value = value;
    }
    
    
    @Override
    public String getKey() {
        return "sid";

    }

  
    /**
     * 若创建对象时value为空则走默认实现
     */
    @Override
    public String getValue() {
        // The XState result is returned but not stored, so a reader built without a value looks it
        // up again on every call.
        if(value == null){
            return XState.getValue(getKey());
        } else{
            return value;
        }
    }

}
