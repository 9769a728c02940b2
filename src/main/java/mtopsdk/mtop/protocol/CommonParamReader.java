package mtopsdk.mtop.protocol;

import com.taobao.nbcache.BuildConfign;

/**
 * 通用参数读取器
 *
 */
public class CommonParamReader implements ParamReader {

    /**
     * Key and value both come from the caller and are returned unchanged. Neither is checked for
     * null or empty.
     */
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
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return key;
    }

    @Override
    public String getValue() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return value;
    }

}
