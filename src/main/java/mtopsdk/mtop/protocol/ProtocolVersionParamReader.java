package mtopsdk.mtop.protocol;

import com.taobao.nbcache.BuildConfign;

/**
 * 协议版本号
 *
 */


public class ProtocolVersionParamReader implements ParamReader {

    /**
     * Set by the constructor and returned unchanged. There is no default, so null stays null.
     */
    private String value;

    public ProtocolVersionParamReader(String value) {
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
        // The key is the short form "pv".
        return "pv";

    }


    @Override
    public String getValue() {
            BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
            return value;

    }

}
