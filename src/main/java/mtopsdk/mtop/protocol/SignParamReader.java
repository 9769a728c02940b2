/*
 * Returns the constructor's value under the fixed key "sign". The value is used as given, with no
 * computation or fallback in this class.
 */
package mtopsdk.mtop.protocol;


/**
 * 签名
 *
 */

public class SignParamReader implements ParamReader {

    private String value;

    public SignParamReader(String value) {
        this.value = value;
    }

    
    /**
     * 获取Key
     *
     * @return the key
     */
    @Override
    public String getKey() {
        return "sign";

    }

  
    @Override
    public String getValue() {
            return value;

    }

}
