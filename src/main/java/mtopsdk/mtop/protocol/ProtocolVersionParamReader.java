/*
 * Reports the constructor's value under the fixed key "pv". There is no fallback, so a reader
 * built with null yields null.
 */
package mtopsdk.mtop.protocol;


/**
 * 协议版本号
 *
 */


public class ProtocolVersionParamReader implements ParamReader {

    private String value;

    public ProtocolVersionParamReader(String value) {
        this.value = value;
    }


    /**
     * 获取Key
     *
     * @return the key
     */
    @Override
    public String getKey() {
        return "pv";

    }


    @Override
    public String getValue() {
            return value;

    }

}
