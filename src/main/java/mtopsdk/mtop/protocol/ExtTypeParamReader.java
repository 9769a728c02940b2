package mtopsdk.mtop.protocol;

import com.taobao.nbcache.BuildConfign;

/**
 * 扩展数据类型，原样返回
 */
public class ExtTypeParamReader implements ParamReader {

    /**
     * Returned as given. There is no default lookup, so null stays null.
     */
    private String value;

    public ExtTypeParamReader(String value) {
        this.value = value;
    }

    
    @Override
    public String getKey() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);

        // The key is the lowercase string "exttype".
        return "exttype";

    }

    @Override
    public String getValue() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);

        return value;

    }

}
