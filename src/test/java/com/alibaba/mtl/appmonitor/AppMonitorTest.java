/*
 * Commits two successes and one failure for a single page and monitor point. It then reads the
 * alarm event stored under the key "page$point" and checks both counts and the tally for each
 * error code.
 */
package com.alibaba.mtl.appmonitor;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.mtl.appmonitor.model.AlarmEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppMonitorTest {

    @Test
    public void alarmCommitsAreCountedPerPageAndPoint() {
        AppMonitor.eventRepo.getUploadEvent(AppMonitor.EVENT_ID_ALARM); // what other screens committed before
        AppMonitor.Alarm.commitSuccess("Page_Task", "DataList");
        AppMonitor.Alarm.commitSuccess("Page_Task", "DataList");
        AppMonitor.Alarm.commitFail("Page_Task", "DataList", "NETWORK_ERROR", "timeout");

        // The key joins the page and the point with "$".
        AlarmEvent event = (AlarmEvent) AppMonitor.eventRepo.getUploadEvent(AppMonitor.EVENT_ID_ALARM)
                .get("Page_Task$DataList");
        assertEquals(2, event.successCount);
        assertEquals(1, event.failCount);
        // Only the error code is tallied; the message "timeout" is not part of the key.
        assertEquals(Integer.valueOf(1), event.errorCodeCount.get("NETWORK_ERROR"));
    }
}
