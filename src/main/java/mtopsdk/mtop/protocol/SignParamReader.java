package mtopsdk.mtop.protocol;

import com.taobao.nbcache.BuildConfign;

/**
 * 签名
 *
 */

public class SignParamReader implements ParamReader {

    /**
     * Returned exactly as given. This reader computes nothing, and a null stays null.
     */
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
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return "sign";

    }

  
    @Override
    public String getValue() {
            BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
            return value;

    }

}
