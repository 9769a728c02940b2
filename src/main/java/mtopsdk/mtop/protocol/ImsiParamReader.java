package mtopsdk.mtop.protocol;

import com.taobao.nbcache.BuildConfign;

import mtopsdk.xstate.XState;

/**
 * IMSI
 *
 */
public class ImsiParamReader implements ParamReader {

    /**
     * Null when built without an argument. getValue then reads XState under the key "imsi".
     */
    private String value;

    public ImsiParamReader() {
    }

    
    public ImsiParamReader(String value) {
        this.value = value;
    }
    
    @Override
    public String getKey() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return "imsi";
    }

    /**
     * 若创建对象时value为空则走默认实现
     */
    @Override
    public String getValue() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        // The XState result is not stored, so every call queries XState again.
        if(value == null){
            return XState.getValue(getKey());
        } else{
            return value;
        }
       
    }

}
