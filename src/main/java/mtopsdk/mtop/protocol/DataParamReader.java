package mtopsdk.mtop.protocol;

import com.taobao.nbcache.BuildConfign;

/**
 * 数据载荷
 *
 */
public class DataParamReader implements ParamReader {

    /**
     * Returned exactly as given. There is no default lookup, so null stays null.
     */
    private String value;

    public DataParamReader(String value) {
        this.value = value;
    }

    
    @Override
    public String getKey() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return "data";
    }

    @Override
    public String getValue() {
       BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
       return value;
    }

}
