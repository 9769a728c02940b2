/*
 * Works the same way as CommonParamReader: both key and value come from the constructor and are
 * returned unchanged, with no default lookup.
 */
package mtopsdk.mtop.protocol;


public class SdkPropertyParamReader implements ParamReader{

    private String key;
    
    private String value;

    public SdkPropertyParamReader(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getKey() {
       return key;
    }

    @Override
    public String getValue() {
        return value;
    }

}
