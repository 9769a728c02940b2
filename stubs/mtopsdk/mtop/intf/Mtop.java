// Stand-in for the mtop client SDK's entry point (the maker's proprietary SDK). It builds requests
// for the gateway stand-in: the gateway's base URL comes from the system property "mtop.gateway",
// else the environment variable "MTOP_GATEWAY" (e.g. http://127.0.0.1:PORT); with neither set,
// every request ends as a network error. App keys, app version, device id and the environment are
// accepted and not used, since the stand-in signs nothing and has one gateway.
package mtopsdk.mtop.intf;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;

public class Mtop {
    public static final String GATEWAY_PROPERTY = "mtop.gateway";
    public static final String GATEWAY_ENV = "MTOP_GATEWAY";

    private static final Mtop instance = new Mtop();

    public static Mtop instance(Context context) {
        return instance;
    }

    public static Mtop instance(Context context, String ttid) {
        return instance;
    }

    public static void setAppKeyIndex(int onlineIndex, int dailyIndex) {
    }

    public static void setAppVersion(String appVersion) {
    }

    public void switchEnvMode(EnvModeEnum envMode) {
    }

    public void registerDeviceId(String deviceId) {
    }

    public void logSwitch(boolean open) {
        TBSdkLog.setPrintLog(open);
    }

    public MtopBuilder build(MtopRequest request, String ttid) {
        return new MtopBuilder(request);
    }

    /**
     * Reads the request object's private API_NAME, VERSION, NEED_ECODE and NEED_SESSION fields;
     * its other non-null fields become the JSON data.
     */
    public MtopBuilder build(IMTOPDataObject requestObject, String ttid) {
        MtopRequest request = new MtopRequest();
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        try {
            for (Class<?> c = requestObject.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    String name = field.getName();
                    Object value = field.get(requestObject);
                    if ("API_NAME".equals(name)) {
                        request.setApiName((String) value);
                    } else if ("VERSION".equals(name)) {
                        request.setVersion((String) value);
                    } else if ("NEED_ECODE".equals(name)) {
                        request.setNeedEcode(Boolean.TRUE.equals(value));
                    } else if ("NEED_SESSION".equals(name)) {
                        request.setNeedSession(Boolean.TRUE.equals(value));
                    } else if (value != null && !data.containsKey(name)) {
                        data.put(name, value);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        request.setData(JSON.toJSONString(data));
        return new MtopBuilder(request);
    }

    static String getGatewayUrl() {
        String url = System.getProperty(GATEWAY_PROPERTY);
        return url != null && url.length() > 0 ? url : System.getenv(GATEWAY_ENV);
    }
}
