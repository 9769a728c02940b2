/*
 * Stand-in for the hybrid web view SDK's event result (android.taobao.windvane.service.WVEventResult):
 * a listener returns one with isSuccess true when it has handled the event.
 */
package android.taobao.windvane.service;

public class WVEventResult {

    public boolean isSuccess;

    public WVEventResult(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
