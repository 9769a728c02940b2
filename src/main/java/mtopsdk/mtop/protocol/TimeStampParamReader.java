/*
 * Supplies the "t" parameter: either the value given to the constructor or, when none was given,
 * SDKUtils.getCorrectionTime() converted with String.valueOf.
 */
package mtopsdk.mtop.protocol;


import mtopsdk.mtop.global.SDKUtils;

/**
 * 时间戳
 *
 */
public class TimeStampParamReader implements ParamReader {

    private String value;

    public TimeStampParamReader() {
    }

    public TimeStampParamReader(String value) {
        this.value = value;
    }

    
    @Override
    public String getKey() {
        return "t";
    }

    /**
     * 若创建对象时value为空则走默认实现
     */
    @Override
    public String getValue() {
        // The computed time is stored in value, so repeated calls on one reader return the same
        // timestamp rather than a fresh one.
        if (value == null) {
            value = String.valueOf(SDKUtils.getCorrectionTime());
        }

        return value;
    }

}
