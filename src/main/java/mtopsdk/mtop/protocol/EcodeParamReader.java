package mtopsdk.mtop.protocol;

import com.taobao.nbcache.BuildConfign;

import mtopsdk.xstate.XState;

/**
 * 唯一标识
 *
 */
public class EcodeParamReader implements ParamReader {

    /**
     * Null when built without an argument. getValue then reads XState under the key "ecode".
     */
    private String value;

    public EcodeParamReader() {
    }

    public EcodeParamReader(String value) {
        this.value = value;
    }

    
    @Override
    public String getKey() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return "ecode";
    }

    /**
     * 若创建对象时value为空则走默认实现
     */
    @Override
    public String getValue() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        // The XState result is not stored, so each call looks it up again.
        if (value == null) {
            return XState.getValue(getKey());

        } else {
            return value;
        }
    }

}
