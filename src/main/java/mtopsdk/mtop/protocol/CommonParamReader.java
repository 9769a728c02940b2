/*
 * Carries a key and value chosen by the caller and returns both unchanged. Neither is checked, so
 * nulls pass straight through to whoever reads them.
 */
package mtopsdk.mtop.protocol;


/**
 * 通用参数读取器
 *
 */
public class CommonParamReader implements ParamReader {

    private String key;

    private String value;

    public CommonParamReader(String key, String value) {
        this.key = key;
        this.value = value;
    }

    
    /**
     * 获取Key
     *
     * @return the key
     */
    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }

}
