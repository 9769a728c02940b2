/*
 * Supplies "deviceId" from the constructor value, else from XState under that key, else from the
 * global device id in SDKConfig.
 */
package mtopsdk.mtop.protocol;


import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.xstate.XState;

/**
 * 设备id唯一标识
 *
 */
public class DeviceIdParamReader implements ParamReader {

    private String value;

    public DeviceIdParamReader() {
    }

    public DeviceIdParamReader(String value) {
        this.value = value;
    }
    
    
    @Override
    public String getKey() {
        return "deviceId";
    }

    /**
     * 若创建对象时value为空则走默认实现
     */
    @Override
    public String getValue() {
        // The fallback result is written back into value, so once a non-null id is found later
        // calls skip both lookups. If both lookups return null, value stays null and the next call
        // tries again.
        if (value == null) {
            value = XState.getValue(getKey());
            if (value == null) {
            	value = SDKConfig.getInstance().getGlobalDeviceId();
            }
        } 
        return value;

    }

}
