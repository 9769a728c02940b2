package mtopsdk.mtop.protocol;

import com.taobao.nbcache.BuildConfign;

public class SdkPropertyParamReader implements ParamReader{

    /**
     * Key and value both come from the caller and are returned unchanged, with no null or empty
     * check.
     */
    private String key;
    
    private String value;

    public SdkPropertyParamReader(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getKey() {
       BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
       return key;
    }

    @Override
    public String getValue() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return value;
    }

}
