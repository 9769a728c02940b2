/*
 * Returns the constructor's value under the fixed key "extdata" with no default, so a null value
 * stays null.
 */
package mtopsdk.mtop.protocol;


/**
 * 扩展数据内容，原样返回
 */
public class ExtDataParamReader implements ParamReader {

    private String value;

    public ExtDataParamReader(String value) {
        this.value = value;
    }

    
    @Override
    public String getKey() {

        return "extdata";

    }

    @Override
    public String getValue() {

        return value;

    }

}
