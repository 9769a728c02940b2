/*
 * Supplies the "ecode" parameter from the constructor value or, when that is null, from XState
 * under the same key.
 */
package mtopsdk.mtop.protocol;


import mtopsdk.xstate.XState;

/**
 * 唯一标识
 *
 */
public class EcodeParamReader implements ParamReader {

    private String value;

    public EcodeParamReader() {
    }

    public EcodeParamReader(String value) {
        this.value = value;
    }

    
    @Override
    public String getKey() {
        return "ecode";
    }

    /**
     * 若创建对象时value为空则走默认实现
     */
    @Override
    public String getValue() {
        // Unlike the device id reader, the looked-up value is not cached, so every call made while
        // value is null queries XState again.
        if (value == null) {
            return XState.getValue(getKey());

        } else {
            return value;
        }
    }

}
