/*
 * Returns the constructor's value under the fixed key "exttype" with no default, so a null value
 * stays null.
 */
package mtopsdk.mtop.protocol;


/**
 * 扩展数据类型，原样返回
 */
public class ExtTypeParamReader implements ParamReader {

    private String value;

    public ExtTypeParamReader(String value) {
        this.value = value;
    }

    
    @Override
    public String getKey() {

        return "exttype";

    }

    @Override
    public String getValue() {

        return value;

    }

}
