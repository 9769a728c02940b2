/*
 * Stand-in for the hybrid web view SDK's page performance monitor
 * (android.taobao.windvane.monitor.WVMonitor). The stand-in collects no performance data.
 */
package android.taobao.windvane.monitor;

public class WVMonitor {

    public static void init() {
    }
}
