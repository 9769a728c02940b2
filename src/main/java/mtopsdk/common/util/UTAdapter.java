/*
 * Forwards tracking events to a static commitEvent method of com.taobao.statistic.TBS$Ext found by
 * reflection, so when that class cannot be loaded every commit quietly does nothing. Each of the
 * four commit overloads builds an argument array and asks one of three lookup methods for a
 * matching commitEvent: the two- and three-argument overloads share getMethod, and the other two
 * use getNetPerfMethod and getNetExcepMethod. Each lookup tries once, records that it tried, and
 * caches its Method, which is null on failure, while all three write the same shared cls field.
 * unInit clears the tried flags so the next commit repeats the lookup, and every failure is logged
 * as a warning and swallowed.
 */
package mtopsdk.common.util;

import java.lang.reflect.Method;


/**
 * Universal Tracking是TBS提供的一个面向淘宝客户端和手机淘宝的统一的埋点SDK,方便各团队完成业务的埋点.
 * <p>
 * UTAdapter的作用是提供统一的接口去commit上传UT埋点数据.
 * 目前UT对外提供三个接口,mtopsdk对应commit这三个接口的参数也不一样,但是实质都是调用相同的UT接口,通过link到UT的jar包来调用
 * <p>
 * mtopsdk不会强制要求一定要link到UT的jar包,如果link到了就会统一由UT来上传数据,如果没有UTAdapter等于是个空壳子,相应的数据不会上传
 */
public class UTAdapter {
    private static final String TAG = "mtopsdk.UTAdapter";
    /**
     * 默认上传的MTOPSDK的tag
     */
    private static final String MTOPSDK_UT_TAG = "MTOPSDK";
    /**
     * 默认上传的MTOPSDK的tag 前缀
     */
    private static final String MTOPSDK_UT_TAG_PREFIX = MTOPSDK_UT_TAG+".";
    /**
     * mtop sdk统计做多个异常类型区分的事件id
     */
    public static final int MTOPSDK_EVENT_ERROR = 64391;
    /**
     * mtop sdk用来做通用错误码统计的事件id
     */
    public static final int MTOPSDK_EVENT_ERROR_COMMON = 64390;
    /**
     * mtop sdk用来做性能统计的事件id
     */
    public static final int MTOPSDK_EVENT_PERFORMANCE = 64301;
    /**
     * Indicates the mtop sdk event id used by the Cache and networkPriority module.
     */
    public static final int MTOPSDK_EVENT_CACHE = 64302;
    /**
     * mtop sdk用来做文件上传性能统计的事件id
     */
    public static final int MTOPSDK_EVENT_FILE_UPLOAD = 64303;
    /**
     * mtop sdk对link multiplexing的性能统计事件id
     */
    public static final int MTOPSDK_EVENT_PERFORMANCE_STATISTICS = 64351;
    /**
     * link multiplexing power statistical event id is 64350.
     */
    public static final int MTOPSDK_EVENT_LINK_MULTIPLEXING = 64350;

    /**
     * Class object of TBS$Ext, written by whichever lookup runs and checked by every commit before
     * invoking; it stays null until a lookup loads the class.
     */
    private static Class<?> cls = null;
    private static Method commitMethod = null;
    /**
     * True once getMethod has attempted the lookup, whether or not it succeeded; while set,
     * commitMethod is returned without touching reflection.
     */
    private static boolean getMethod = false;

    /**
     * Cached lookup for the six-argument overload, guarded by its own tried flag in the same way
     * as commitMethod.
     */
    private static Method netPerfCommitMethod = null;
    private static boolean netPerfGetMethod = false;

    /**
     * Cached lookup for the four-argument overload, guarded by its own tried flag.
     */
    private static Method netExcepCommitMethod = null;
    private static boolean netExcepGetMethod = false;

    /**
     * commitEvent without arg and use default pageName "MTOPSDK"
     *
     * @param eventId
     * @param uiName
     */
    public static void commit(int eventId, String uiName) {
        try {
            // eventId is boxed here and unboxed by reflection to fit the int parameter of
            // commitEvent(String, int, Object); uiName goes into the Object parameter.
            Object[] param = new Object[]{MTOPSDK_UT_TAG, eventId, uiName};
            Method cmMethod = getMethod();
            if (cmMethod != null) {
                if (null != cls) {
                    // commitEvent is static, so Method.invoke ignores the receiver argument and
                    // passing cls has no effect on the call.
                    cmMethod.invoke(cls, param);
                }
            }
        } catch (Exception e) {
            TBSdkLog.w(TAG, StackTraceUtil.getCustomStackTrace(e, "UTAdapter commit(int eventId, String msg) failed ---"));
        }
    }


    /**
     * commitEvent with custom pageName and other args
     *
     * @param pageName
     * @param eventId
     * @param uiName
     */
    public static void commit(String pageName, int eventId, String uiName) {
        try {
            // Prefixes the page name, so pageName "Net" is sent as "MTOPSDK.Net"; a null pageName
            // becomes "MTOPSDK.null" through string concatenation.
            Object[] param = new Object[]{MTOPSDK_UT_TAG_PREFIX + pageName, eventId, uiName};
            Method cmMethod = getMethod();
            if (cmMethod != null) {
                if (null != cls) {
                    cmMethod.invoke(cls, param);
                }
            }
        } catch (Exception e) {
            TBSdkLog.w(TAG, StackTraceUtil.getCustomStackTrace(e, "UTAdapter commit(String pageName,int eventId, String msg) failed ---"));
        }
    }

    /**
     * commitEvent with more args
     *
     * @param pageName
     * @param eventId
     * @param arg1
     * @param arg2
     * @param arg3
     * @param kvs
     */
    public static void commit(String pageName, int eventId, Object arg1, Object arg2, Object arg3, String... kvs) {
        try {
            // pageName goes out without the MTOPSDK prefix, and kvs stays a single String[]
            // element so it matches the trailing String[] parameter instead of being spread into
            // separate arguments.
            Object[] param = new Object[]{pageName, eventId, arg1, arg2, arg3, kvs};
            Class<?>[] paramType = new Class<?>[]{String.class, int.class, Object.class, Object.class, Object.class, String[].class};
            // After the first lookup has run, the cached result comes back no matter which
            // paramType is passed here.
            Method cmMethod = getNetPerfMethod(paramType);
            if (cmMethod != null) {
                if (null != cls) {
                    cmMethod.invoke(cls, param);
                }
            }
        } catch (Exception e) {
            TBSdkLog.w(TAG, StackTraceUtil.getCustomStackTrace(e, "UTAdapter commit(String pageName,int eventId, Object arg1,Object arg2,Object arg3,String ... kvs) failed ---"));
        }
    }

    /**
     * commitEvent with more args and without pageName
     *
     * @param eventId
     * @param arg1
     * @param arg2
     * @param arg3
     */
    public static void commit(int eventId, Object arg1, Object arg2, Object arg3) {
        try {
            Object[] param = new Object[]{eventId, arg1, arg2, arg3};
            Class<?>[] paramType = new Class<?>[]{int.class, Object.class, Object.class, Object.class};
            // Same one-time caching as the six-argument path, with its own flag and Method field.
            Method cmMethod = getNetExcepMethod(paramType);
            if (cmMethod != null) {
                if (null != cls) {
                    cmMethod.invoke(cls, param);
                }
            }
        } catch (Exception e) {
            TBSdkLog.w(TAG, StackTraceUtil.getCustomStackTrace(e, "UTAdapter commit(int eventId, Object arg1,Object arg2,Object arg3) failed---"));
        }
    }

    public static Method getMethod() {
        if (getMethod) {
            return commitMethod;
        }
        try {
            //UT uses a static nested class: the plugin class is com.taobao.statistic.TBS, so load com.taobao.statistic.TBS$Ext
            String pluginClassName = "com.taobao.statistic.TBS$Ext";
            String pluginMethodName = "commitEvent";

            Class<?>[] paramType = new Class<?>[]{String.class, int.class, Object.class};
            ClassLoader loader = UTAdapter.class.getClassLoader();
            // Loads through this class's own loader; a ClassNotFoundException lands in the catch
            // and leaves commitMethod null.
            cls = loader.loadClass(pluginClassName);
            if (cls != null) {
                commitMethod = cls.getDeclaredMethod(pluginMethodName, paramType);
            }
        } catch (Exception e) {
            TBSdkLog.w(TAG, StackTraceUtil.getCustomStackTrace(e, "Connot Found \"TBS.Ext.commitEvent(String, int, Object)\" Method ---"));
        }

        // Set even after a failure, so an absent library costs a single lookup and later commits
        // return at once until unInit.
        getMethod = true;
        return commitMethod;
    }

    public static Method getNetPerfMethod(Class<?>[] paramType) {
        if (netPerfGetMethod) {
            return netPerfCommitMethod;
        }

        try {
            String pluginClassName = "com.taobao.statistic.TBS$Ext";
            String pluginMethodName = "commitEvent";

            ClassLoader loader = UTAdapter.class.getClassLoader();
            // Overwrites the shared cls that all commit overloads check before invoking.
            cls = loader.loadClass(pluginClassName);
            if (cls != null) {
                netPerfCommitMethod = cls.getDeclaredMethod(pluginMethodName, paramType);
            }
        } catch (Exception e) {
            TBSdkLog.w(TAG, StackTraceUtil.getCustomStackTrace(e, "Connot Found \"TBS.Ext.commitEvent(String, int, Object, Object, Object, String...)\" Method ---"));
        }

        netPerfGetMethod = true;

        return netPerfCommitMethod;
    }

    public static Method getNetExcepMethod(Class<?>[] paramType) {
        if (netExcepGetMethod) {
            return netExcepCommitMethod;
        }

        try {
            String pluginClassName = "com.taobao.statistic.TBS$Ext";
            String pluginMethodName = "commitEvent";

            ClassLoader loader = UTAdapter.class.getClassLoader();
            cls = loader.loadClass(pluginClassName);
            if (cls != null) {
                netExcepCommitMethod = cls.getDeclaredMethod(pluginMethodName, paramType);
            }
        } catch (Exception e) {
            TBSdkLog.w(TAG, StackTraceUtil.getCustomStackTrace(e, "Connot Found \"TBS.Ext.commitEvent(int, Object, Object, Object)\" Method ---"));
        }

        netExcepGetMethod = true;

        return netExcepCommitMethod;
    }

    /**
     * Only the tried flags are reset; the cached Method fields and cls stay in place until the
     * next lookup replaces them.
     */
    public static void unInit() {
        getMethod = false;
        netPerfGetMethod = false;
        netExcepGetMethod = false;
    }
}
