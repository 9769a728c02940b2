/*
 * Supplies the "imei" parameter. An explicit constructor value wins; otherwise XState is asked for
 * the same key.
 */
package mtopsdk.mtop.protocol;


import mtopsdk.xstate.XState;

/**
 * Imei
 *
 */

public class ImeiParamReader implements ParamReader {

    private String value;

    public ImeiParamReader() {
    }

    
    public ImeiParamReader(String value) {
        this.value = value;
    }
    
    @Override
    public String getKey() {
        return "imei";
    }

    /**
     * 若创建对象时value为空则走默认实现
     */
    @Override
    public String getValue() {
        // The no-argument constructor leaves value null, which routes every call to XState without
        // storing the answer.
        if(value == null){
            return XState.getValue(getKey());
        } else{
            return value;
        }
       
    }

}
