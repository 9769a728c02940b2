package com.alibaba.mtl.appmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.mtl.appmonitor.model.AlarmEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppMonitorTest {

    @Test
    public void alarmCommitsAreCountedPerPageAndPoint() {
        AppMonitor.Alarm.commitSuccess("Page_Task", "DataList");
        AppMonitor.Alarm.commitSuccess("Page_Task", "DataList");
        AppMonitor.Alarm.commitFail("Page_Task", "DataList", "NETWORK_ERROR", "timeout");

        AlarmEvent event = (AlarmEvent) AppMonitor.eventRepo.getUploadEvent(AppMonitor.EVENT_ID_ALARM)
                .get("Page_Task$DataList");
        assertEquals(2, event.successCount);
        assertEquals(1, event.failCount);
        assertEquals(Integer.valueOf(1), event.errorCodeCount.get("NETWORK_ERROR"));
    }

    @Test
    public void initUploadsTheAlarmsAfterFiveMinutes() {
        AppMonitor.init(RuntimeEnvironment.getApplication());
        AppMonitor.Alarm.commitSuccess("UserRelative", "RemainTask");
        assertEquals(Integer.valueOf(1), AppMonitor.eventRepo.getEventCount(AppMonitor.EVENT_ID_ALARM));

        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.MINUTES);

        assertNull(AppMonitor.eventRepo.getEventCount(AppMonitor.EVENT_ID_ALARM));
    }
}
