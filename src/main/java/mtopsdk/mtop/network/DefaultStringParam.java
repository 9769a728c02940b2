package mtopsdk.mtop.network;

import anetwork.channel.Param;

import com.taobao.nbcache.BuildConfign;

public class DefaultStringParam implements Param {

    private String key;
    private String value;

    public DefaultStringParam(String key, String value) {
        this.key     = key;
        this.value   = value;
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
