package mtopsdk.mtop.protocol;

import com.taobao.nbcache.BuildConfign;

/**
 * api版本
 *
 */

public class ApiVersionParamReader implements ParamReader {

    /**
     * Set once by the constructor. There is no fallback, so a null value stays null.
     */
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
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return "v";

    }

  
    /**
     * Returns the value exactly as it was passed in.
     */
    @Override
    public String getValue() {
            BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
            return value;

    }

}
