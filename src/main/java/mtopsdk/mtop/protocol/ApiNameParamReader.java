/*
 * Holds a value supplied by the caller and reports it under the fixed key "api". getValue returns
 * exactly what the constructor received, null included.
 */
package mtopsdk.mtop.protocol;


/**
 * api参数读取器
 *
 */
public class ApiNameParamReader implements ParamReader {

    private String value;

    public ApiNameParamReader(String value) {
        this.value = value;
    }

    
    
    /**
     * 获取Key
     *
     * @return the key
     */
    @Override
    public String getKey() {
        return "api";

    }

    @Override
    public String getValue() {
            return value;

    }

}
