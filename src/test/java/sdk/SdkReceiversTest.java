package sdk;

import android.app.Application;
import android.content.Intent;

import com.telnenor.aladdin.app.PointsTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import anetwork.channel.dns.DnsMgr;
import mtopsdk.mtop.MtopProxyBase;
import mtopsdk.mtop.antiattack.CheckCodeDO;
import mtopsdk.mtop.antiattack.CheckCodeValidateListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The SDK receivers the points app's manifest declares, each fed its broadcast. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkReceiversTest {

    @Test
    public void dnsBroadcastFillsTheChannelsHostTable() {
        Intent intent = new Intent("setaobao.bbox.DNS");
        intent.putExtra("host", "api.m.example");
        intent.putExtra("ips", new String[]{"192.0.2.7", "192.0.2.8"});
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        assertTrue(PointsTests.settle(() -> DnsMgr.getHackHost("api.m.example") != null));
        assertEquals(Arrays.asList("192.0.2.7", "192.0.2.8"), DnsMgr.getHackHost("api.m.example"));
    }

    @Test
    public void checkCodeBroadcastReachesTheValidateListenerOnlyWithAnImage() {
        final List<CheckCodeDO> shown = Collections.synchronizedList(new ArrayList<CheckCodeDO>());
        MtopProxyBase.checkCodeValidateListener = new CheckCodeValidateListener() {
            @Override
            public void doValidate(CheckCodeDO checkCodeDO) {
                shown.add(checkCodeDO);
            }
        };
        try {
            String action = "mtopsdk.mtop.antiattack.checkcode.validate.broadcast_action";
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra("checkcode", new CheckCodeDO()));
            CheckCodeDO code = new CheckCodeDO();
            code.imageUrl = "http://127.0.0.1/checkcode.png";
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra("checkcode", code));
            assertTrue(PointsTests.settle(() -> !shown.isEmpty()));
            PointsTests.idle();
            assertEquals(1, shown.size());
            assertEquals("http://127.0.0.1/checkcode.png", shown.get(0).imageUrl);
        } finally {
            MtopProxyBase.checkCodeValidateListener = null;
        }
    }
}
