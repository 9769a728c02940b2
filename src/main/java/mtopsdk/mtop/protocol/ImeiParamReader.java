package mtopsdk.mtop.protocol;

import com.taobao.nbcache.BuildConfign;

import mtopsdk.xstate.XState;

/**
 * Imei
 *
 */

public class ImeiParamReader implements ParamReader {

    /**
     * Null when built without an argument. getValue then reads XState under the key "imei".
     */
    private String value;

    public ImeiParamReader() {
    }

    
    public ImeiParamReader(String value) {
        this.value = value;
    }
    
    @Override
    public String getKey() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return "imei";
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
