package sdk;

import android.app.Application;
import android.os.Build;

import com.ali.user.mobile.app.report.ReportDeviceService;
import com.ali.user.mobile.app.report.ReportLocationService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobilelbs.common.service.facade.vo.Location;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;
import com.telnenor.aladdin.app.PointsTests;

import gateway.MtopGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The sign-in SDK's device and location reports, sent over its RPC to the gateway. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportServicesTest {

    private MtopGateway gateway;

    @Before
    public void startGateway() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK is initialized before its gateway starts, in each test.
        Login.init(app, "test-ttid", "1.0", LoginEnvType.ONLINE);
        gateway = PointsTests.startGateway(new File("src/test/resources/gateway/sdk-reports"));
    }

    @After
    public void stopGateway() {
        // Stopped after every test; the next test starts its own gateway.
        gateway.stop();
    }

    @Test
    public void deviceReportSendsScreenOsAndSensorMask() {
        new ReportDeviceService().reportDeviceInfo();

        List<String> sent = PointsTests.sent(gateway, "com.alipay.alideviceinfo.rpc.DeviceInfoFacade.reportDeviceInfo");
        assertEquals(1, sent.size());
        JSONObject report = JSON.parseObject(sent.get(0));
        assertEquals("ANDROID", report.getString("os"));
        // px puts height first: h 640 and w 360 must give "640x360".
        assertEquals(report.getString("h") + "x" + report.getString("w"), report.getString("px"));
        // sens is eight fixed letters, each followed by 0 or 1, for example G1T0L0A1M0D0W0P0.
        assertTrue(report.getString("sens"), report.getString("sens").matches("G[01]T[01]L[01]A[01]M[01]D[01]W[01]P[01]"));
    }

    @Test
    public void deviceReportSendsTheManufacturer() {
        new ReportDeviceService().reportDeviceInfo();

        List<String> sent = PointsTests.sent(gateway, "com.alipay.alideviceinfo.rpc.DeviceInfoFacade.reportDeviceInfo");
        // The value must equal Build.MANUFACTURER as Robolectric reports it.
        assertEquals(Build.MANUFACTURER, JSON.parseObject(sent.get(0)).getString("manufacture"));
    }

    @Test
    public void locationReportIsSentAsJsonAndARefusalIsOnlyLogged() {
        Location location = new Location();
        location.latitude = 30.25;
        location.longitude = 120.5;
        new ReportLocationService().reportLocation(location);   // no answer for this API: the RPC fails

        // The request is still recorded exactly once although the RPC fails, and reportLocation
        // returns without throwing.
        List<String> sent = PointsTests.sent(gateway, "com.alipay.alideviceinfo.rpc.DeviceLocationFacade.reportDeviceLocation");
        assertEquals(1, sent.size());
        // lbsInfo is itself a JSON string inside the report, so it is parsed a second time into a
        // Location.
        Location reported = JSON.parseObject(JSON.parseObject(sent.get(0)).getString("lbsInfo"), Location.class);
        // A delta of 0 works because 30.25 and 120.5 are exact in binary and survive the JSON
        // round trip unchanged.
        assertEquals(30.25, reported.latitude, 0);
        assertEquals(120.5, reported.longitude, 0);
    }
}
