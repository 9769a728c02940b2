/*
 * Counts requests and failures inside fixed wall-clock windows of intervalMillis and reports
 * whether the failures in the current window have reached a threshold. Each public method works
 * out the current window index as the current time divided by the interval and compares it with
 * the stored timezone. When the index has moved on, the caller that wins compareAndSet calls
 * reset, which clears total, failed and the error codes. Atomic counters and a
 * CopyOnWriteArrayList let several threads update the counts without locks.
 */
package mtopsdk.mtop.dispatch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 请求入口统计信息
 */
public class DispatchStatistics implements IMTOPDataObject {
    private static final String TAG = "mtopsdk.DispatchStatistics";

    /**
     * 统计的时间区间(单位:毫秒)
     */
    private long       intervalMillis = 60 * 1000;
    /**
     * 要统计的错误码
     */
    private List<Integer> errorCodeList;
    private long       threshold      = 5;

    /**
     * 请求总数
     */
    private AtomicLong total  = new AtomicLong(0);
    /**
     * 请求失败数
     */
    private AtomicLong failed = new AtomicLong(0);
    /**
     * 统计时间区间标记
     */
    private AtomicLong timezone;

    /**
     * interval is given in seconds, so 30 becomes 30000 ms; zero or a negative value keeps the 60
     * s default. The field default of 5 for threshold is always replaced by the argument.
     */
    public DispatchStatistics(long interval, long threshold) {
        if (interval > 0) {
            this.intervalMillis = (interval * 1000);
        }
        // Window index: with now = 125000 ms and a 60000 ms interval, this is 2, and it stays 2
        // until 180000 ms.
        this.timezone       = new AtomicLong(System.currentTimeMillis() / intervalMillis);
        errorCodeList = new CopyOnWriteArrayList<Integer>();
        this.threshold = threshold;
    }

    /**
     * 是否已经超过统计阈值
     * @return true/false
     */
    public boolean isOverThreshold() {
        boolean     result         = false;
        long        currentTimezone  = timezone.get();
        long        currentMillis = (System.currentTimeMillis() / intervalMillis);
        // Same window: the stored failure count decides, and reaching the threshold exactly
        // already counts as over.
        if (currentTimezone == currentMillis) {
            result = (failed.get() >= threshold);
            if (result) {
                log("OverThreshold");
            }
        } else if(timezone.compareAndSet(currentTimezone,currentMillis)){
            // This thread moved the window forward, so the old window's counts are dropped and the
            // result stays false.
            log("OverTimezone");
            reset();
        }else{
            // Another thread changed timezone between the read and the CAS, so the current failure
            // count is used as it stands.
            result = (failed.get() >= threshold);
        }
        return result;
    }

    /**
     * 请求失败(失败数+1，并记录错误码)
     * @param errcode 错误码
     * @return 返回当前统计区间内失败总数
     */
    public long failed(int errcode) {
        long        currentTimezone  = timezone.get();
        long        currentMillis = (System.currentTimeMillis() / intervalMillis);
        if (currentTimezone == currentMillis) {
            errorCodeList.add(errcode);
            return failed.incrementAndGet();
        } else{
            // Only the CAS winner resets, so concurrent callers in a new window do not clear each
            // other's increments twice.
            if(timezone.compareAndSet(currentTimezone,currentMillis)){
                reset();
            }
            // The failure is recorded whether or not this thread did the reset, so the returned
            // count includes it.
            errorCodeList.add(errcode);
            return failed.incrementAndGet();
        }
    }

    /**
     * 请求数+1
     * @return 返回当前统计区间内请求总数
     */
    public long incr() {
        long        currentTimezone  = timezone.get();
        long        currentMillis = (System.currentTimeMillis() / intervalMillis);
        if (currentTimezone == currentMillis) {
            return total.incrementAndGet();
        } else{
            if(timezone.compareAndSet(currentTimezone,currentMillis)){
                reset();
            }
            return total.incrementAndGet();
        }
    }

    /**
     * 获取错误码List
     * @return 错误码列表
     */
    public List<Integer> getErrorCodeList(){
        return errorCodeList;
    }

    /**
     * 重置统计数据
     */
    public void reset() {
        // Leaves timezone untouched; calling this directly empties the counts but keeps the
        // current window.
        total.set(0);
        failed.set(0);
        errorCodeList.clear();
    }

    private void log(String type) {
        if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.ErrorEnable)) {
            StringBuilder sb = new StringBuilder("[DispatchStatistics(");
            sb.append("threshold=").append(threshold);
            sb.append(",interval=").append(intervalMillis / 1000);
            sb.append(")]");
            sb.append("  type=").append(type);
            sb.append(", total=").append(total.get());
            sb.append(", failed=").append(failed.get());
            sb.append(", timezone=").append(timezone.get());
            sb.append(", errcodeList=").append(errorCodeList);
            TBSdkLog.e(TAG, sb.toString());
        }
    }

}
