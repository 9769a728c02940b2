/*
 * Returns the constructor's value under the fixed key "data", with no default and no change to the
 * value.
 */
package mtopsdk.mtop.protocol;


/**
 * 数据载荷
 *
 */
public class DataParamReader implements ParamReader {

    private String value;

    public DataParamReader(String value) {
        this.value = value;
    }

    
    @Override
    public String getKey() {
        return "data";
    }

    @Override
    public String getValue() {
       return value;
    }

}
