/*
 * Pairs the fixed key "v" with the value given to the constructor. No default is looked up, so a
 * reader built with null returns null.
 */
package mtopsdk.mtop.protocol;


/**
 * api版本
 *
 */

public class ApiVersionParamReader implements ParamReader {

    private String value;

    public ApiVersionParamReader(String value) {
        this.value = value;
    }
    
    
    /**
     * 获取Key
     *
     * @return the key
     */
    @Override
    public String getKey() {
        return "v";

    }

  
    @Override
    public String getValue() {
            return value;

    }

}
