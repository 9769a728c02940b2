/*
 * Finds, loads and initializes a web engine core shipped as dex modules and native libraries,
 * using options and event callbacks gathered on a SetupTask before start(). start() either
 * switches to the system WebView or runs tasks one at a time on a shared setup HandlerThread,
 * queuing later tasks in pendingTasks. Each run() first scans candidate packages under a
 * class-wide lock and builds a class loader for the first acceptable one (runSetup). It then loads
 * the native libraries once (coreLoaded) and initializes the engine once on the UI thread
 * (initCore). Results, flags and errors go into static state and SDKFactory, and the next queued
 * task is posted when one finishes.
 */
package com.uc.webview.export.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.webkit.ValueCallback;

import com.uc.webview.export.annotations.Api;
import com.uc.webview.export.extension.BreakpadConfig;
import com.uc.webview.export.extension.NotAvailableUCListener;
import com.uc.webview.export.internal.BreakpadHelper;
import com.uc.webview.export.internal.SDKFactory;
import com.uc.webview.export.internal.interfaces.IWaStat;
import com.uc.webview.export.internal.library.NativeLibraries;
import com.uc.webview.export.internal.utility.Log;
import com.uc.webview.export.internal.utility.ReflectionUtil;
import com.uc.webview.export.internal.utility.SignatureVerifier;
import com.uc.webview.export.internal.utility.UCMPackageInfo;
import com.uc.webview.export.utility.download.UpdateTask;

import dalvik.system.DexClassLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@Api
public class SetupTask implements Runnable {
    /**
     * Result map of the first task whose scan succeeded; later tasks never replace it, and it is
     * reset to null when loading the native libraries fails.
     */
    private static HashMap<String, Object> setupResult = null;
    private static Object setupLock = new Object();
    /**
     * Last WebKitInitTask posted by initCore, exposed through getInitInUiThreadRun.
     */
    private static Runnable initInUiThreadRunnable = null;
    /**
     * Set once native libraries are loaded, or at once when the core factory class is already on
     * the class path; initCore does nothing before it is true.
     */
    private static boolean coreLoaded = false;
    /**
     * Set after the first initialization attempt, whether it succeeded or failed, so the engine is
     * initialized at most once per process.
     */
    private static boolean initDone = false;
    /**
     * Tasks started while the setup thread is busy; guarded by its own monitor and drained one per
     * finished run().
     */
    private static final LinkedList<Runnable> pendingTasks = new LinkedList<Runnable>();
    /**
     * Null when idle; created by start() and quit by run() once no task is pending.
     */
    private static HandlerThread setupThread = null;
    /**
     * True from API level 14 upward.
     */
    static final boolean handlerThreadSupported = Build.VERSION.SDK_INT >= 14;
    private HashMap<String, Object> options = new HashMap<String, Object>();
    /**
     * Slots, in order: setup, load, init, switch, exception, as filled by onEvent.
     */
    ValueCallback<SetupTask>[] eventCallbacks = new ValueCallback[5];
    /**
     * One-element holder for the last Throwable reported to the exception callback.
     */
    private final Object[] exceptionHolder = new Object[1];

    public SetupTask() {
    }

    /**
     * Copies option entries and the callback array into new containers, but the option values and
     * callback objects themselves are shared with the other task.
     */
    public SetupTask(SetupTask other) {
        this.options.putAll(other.options);
        this.eventCallbacks = other.eventCallbacks.clone();
    }

    /**
     * Returns a named subdirectory of the app-private "ucmsdk" directory, creating it and any
     * parents if missing; a failed mkdirs is not reported.
     */
    public static File getDir(Context context, String name) {
        File baseDir = context.getDir("ucmsdk", Context.MODE_PRIVATE);
        File dir = new File(baseDir, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Writes the embedded jar bytes into the cache directory and returns its File, whether or not
     * the write worked.
     */
    private static File prepareShellJar(Context context) {
        // Contents of sdk_shell_patch.jar (431 bytes)
        byte[] dxBytes = {80, 75, 3, 4, 20, 0, 0, 0, 8, 0, -42, 120, 54, 71, 12, 81, -70, 92, 3, 1, 0, 0, -52, 1, 0, 0, 11, 0, 28, 0, 99, 108, 97, 115, 115, 101, 115, 46, 100, 101, 120, 85, 84, 9, 0, 3, 4, -2, 0, 86, 4, -2, 0, 86, 117, 120, 11, 0, 1, 4, -23, 3, 0, 0, 4, -23, 3, 0, 0, 75, 73, -83, -32, 50, 48, 54, 101, -32, 52, -55, -34, -20, 111, -5, -24, 93, 70, -89, -11, 92, 81, -27, -14, -16, -9, -105, 119, -51, 42, 16, -23, 16, 59, -61, -56, -64, 80, -64, -64, -64, 80, 17, 102, 34, -60, 0, 5, 46, 64, 49, 54, 6, -120, 56, 51, 16, 119, 0, 49, 80, -120, 97, 10, 3, 2, 48, 1, -15, 2, -88, -8, 6, 32, -2, 3, -60, 23, -128, -8, 5, 16, 127, 0, 98, 78, -96, -124, 44, 16, 43, 0, -79, 30, 35, 68, 29, 19, -44, 60, 102, 40, 27, 25, 48, -94, -79, 97, 124, 22, 40, 109, -55, 8, -109, 99, 4, -53, -103, 48, 66, -28, 10, 4, 64, 60, 62, 6, 54, -101, -52, -68, -52, 18, 59, 6, 113, -97, -28, -4, 92, -3, -46, 100, -3, -14, -44, -92, -20, -52, 18, -3, -16, -44, -92, -80, -52, -44, 114, 107, 6, 33, -97, -84, -60, -78, 68, -3, -100, -60, -68, 116, 125, -1, -92, -84, -44, -28, 18, 107, 6, -58, 48, 6, 30, -88, 2, 61, -112, 44, 3, 75, 73, 70, 102, 49, -48, -17, -20, 124, 16, 39, 52, 54, -80, 92, 96, 100, -32, 70, 115, 35, -120, -122, -123, 15, -52, 79, 29, 80, 26, 22, 78, -84, 72, 97, -60, -122, 20, 78, -116, 10, 16, 54, 40, -84, -104, 20, 32, 114, -96, 48, 99, -122, -118, -125, -4, -59, 0, 101, -125, -3, 44, 0, 97, -125, -30, 4, 0, 80, 75, 1, 2, 30, 3, 20, 0, 0, 0, 8, 0, -42, 120, 54, 71, 12, 81, -70, 92, 3, 1, 0, 0, -52, 1, 0, 0, 11, 0, 24, 0, 0, 0, 0, 0, 0, 0, 0, 0, -76, -127, 0, 0, 0, 0, 99, 108, 97, 115, 115, 101, 115, 46, 100, 101, 120, 85, 84, 5, 0, 3, 4, -2, 0, 86, 117, 120, 11, 0, 1, 4, -23, 3, 0, 0, 4, -23, 3, 0, 0, 80, 75, 5, 6, 0, 0, 0, 0, 1, 0, 1, 0, 81, 0, 0, 0, 72, 1, 0, 0, 0, 0};
        File dexFile = new File(context.getCacheDir(), "sdk_shell_patch.jar");
        try {
            if (!dexFile.exists()) {
                dexFile.createNewFile();
            }
            // The length check makes the write happen only when the cached file is new or its size
            // differs from the 431 embedded bytes, so a correct copy is reused.
            if (dexFile.length() != 431) {
                FileOutputStream os = null;
                try {
                    os = new FileOutputStream(dexFile);
                    os.write(dxBytes);
                    if (os != null) {
                        try {
                            os.close();
                        } catch (Throwable th) {
                        }
                    }
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (Throwable closeError) {
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // On any I/O failure the file is deleted, so the caller's exists() check leaves it off
            // the class path.
            dexFile.delete();
        }
        return dexFile;
    }

    /**
     * Ignores null values and null or empty keys silently and returns this so calls can be
     * chained.
     */
    public SetupTask setup(String option, Object value) {
        if (!(value == null || option == null || option.length() == 0)) {
            this.options.put(option, value);
        }
        return this;
    }

    /**
     * Maps each of the five event names to a fixed slot; any other name, including a wrong case,
     * throws a RuntimeException, and a null event throws NullPointerException.
     */
    public SetupTask onEvent(String event, ValueCallback<SetupTask> callback) {
        if (event.equals("setup")) {
            this.eventCallbacks[0] = callback;
        } else if (event.equals("load")) {
            this.eventCallbacks[1] = callback;
        } else if (event.equals("init")) {
            this.eventCallbacks[2] = callback;
        } else if (event.equals("switch")) {
            this.eventCallbacks[3] = callback;
        } else if (event.equals("exception")) {
            this.eventCallbacks[4] = callback;
        } else {
            throw new RuntimeException("The given event:" + event + " is unknown.");
        }
        return this;
    }

    public Throwable getException() {
        return (Throwable) this.exceptionHolder[0];
    }

    /**
     * Null until some task's scan has succeeded, and again after a failed native load clears
     * setupResult.
     */
    public static UCMPackageInfo getLoadedUCMPackageInfo() {
        return setupResult != null ? (UCMPackageInfo) setupResult.get("UCMPackage") : null;
    }

    /**
     * Returns null when the key is absent; accepts a Boolean or a case-insensitive "true"/"false"
     * String, so "TRUE" gives true while "yes" or an Integer value throws.
     */
    private static final Boolean getBooleanOption(HashMap<String, Object> option, String key) {
        Object value = option.get(key);
        if (value != null) {
            if (value instanceof Boolean) {
                value = (Boolean) value;
            } else if (value instanceof String) {
                Boolean flag = "true".equalsIgnoreCase((String) value);
                if (!(flag || "false".equalsIgnoreCase((String) value))) {
                    throw new RuntimeException("String \"true\" or \"false\" or boolean value expected with key:" + key);
                }
                value = flag;
            } else {
                throw new RuntimeException("String \"true\" or \"false\" or boolean value expected with key:" + key);
            }
        }
        return (Boolean) value;
    }

    public void start() {
        // A global "swv" setting overrides any SYSTEM_WEBVIEW option the caller gave.
        if (SDKFactory.containsGlobalSetting("swv")) {
            this.options.put("SYSTEM_WEBVIEW", SDKFactory.getGlobalBooleanSetting("swv", false));
        }
        SDKFactory.sSetupStarted = true;
        SDKFactory.setContext((Context) this.options.get("CONTEXT"));
        SDKFactory.setSetupOptions(this.options);
        Boolean systemWebView = getBooleanOption(this.options, "SYSTEM_WEBVIEW");
        // Only when the system WebView is not requested does the task go through the setup thread;
        // otherwise it sets flag 1 and core type 2 and returns without scanning anything.
        if (systemWebView == null || !systemWebView.booleanValue()) {
            Integer webViewPolicy = (Integer) this.options.get("WEBVIEW_POLICY");
            if (webViewPolicy != null) {
                SDKFactory.sWebViewPolicy = webViewPolicy.intValue();
            }
            Boolean multiType = getBooleanOption(this.options, "MULTI_CORE_TYPE");
            if (multiType != null) {
                SDKFactory.sMultiCoreType = multiType.booleanValue();
            }
            // The pendingTasks monitor also guards setupThread, so a task is either handed to a
            // new thread or queued, never both; the queue is drained at the end of run().
            synchronized (pendingTasks) {
                if (setupThread == null) {
                    SetupHandlerThread thread = new SetupHandlerThread("ucsdk_setup", this);
                    setupThread = thread;
                    thread.start();
                } else {
                    pendingTasks.add(this);
                }
            }
            return;
        }
        SDKFactory.setFlags(1L);
        SDKFactory.setCoreType(2);
    }

    /**
     * Does nothing when the core factory class is already present; otherwise scans candidates and
     * records the chosen class loader and package in taskResult.
     */
    private void runSetup(HashMap<String, Object> taskResult, boolean coreFactoryPresent) {
        if (!coreFactoryPresent) {
            ValueCallback<SetupTask> callbackSetup = this.eventCallbacks[0];
            ValueCallback<SetupTask> callbackException = this.eventCallbacks[4];
            List<UCMPackageInfo> pkgLst = null;
            // Locks on the class object, so two tasks never scan or load candidates at the same
            // time.
            synchronized (SetupTask.class) {
                // Records the last failed check for statistics and the exception message, for
                // example 5 for a shell signature failure or 8 for an excluded version.
                int errAt = 0;
                try {
                    // Works on a copy so the scan sees a fixed set of options even if the caller
                    // keeps calling setup().
                    HashMap<String, Object> optionsCopy = new HashMap<>();
                    optionsCopy.putAll(this.options);
                    for (Map.Entry<String, Object> entry : optionsCopy.entrySet()) {
                        Log.d("SetupTask", "setup: option (" + entry.getKey() + "," + entry.getValue() + ")");
                    }
                    Context context = (Context) optionsCopy.get("CONTEXT");
                    taskResult.put("CONTEXT", context);
                    Log.d("SetupTask", "setup: CONTEXT=" + context);
                    String loadPolicy = (String) optionsCopy.get("loadPolicy");
                    if (loadPolicy == null) {
                        loadPolicy = "UCMOBILE_OR_SPECIFIED";
                    }
                    taskResult.put("loadPolicy", loadPolicy);
                    String dexFilePath = (String) optionsCopy.get("dexFilePath");
                    String soFilePath = (String) optionsCopy.get("soFilePath");
                    // isOnSdcard only matches paths that start with "/sdcard" once trimmed and
                    // lower-cased.
                    if (isOnSdcard(dexFilePath) || isOnSdcard(soFilePath)) {
                        errAt = 1;
                        throw new RuntimeException("dexFilePath or soFilePath can't be in sdcard ");
                    }
                    // The specified directory is searched only when the policy is not limited to
                    // the installed package and dexFilePath is non-empty.
                    if (!"UCMOBILE_ONLY".equals(loadPolicy) && dexFilePath != null && dexFilePath.length() != 0) {
                        Log.d("SetupTask", "setup: Searching specified dir=" + dexFilePath);
                        pkgLst = UCMPackageInfo.getUninstalledUCMPackageInfos(context, new File(dexFilePath), soFilePath, null);
                    }
                    // Unless the policy is SPECIFIED_ONLY, installed packages are added: after the
                    // specified ones for the specified-first policy, and before them for any other
                    // policy, including the default. That order decides which candidate is tried
                    // first.
                    if (!"SPECIFIED_ONLY".equals(loadPolicy)) {
                        Log.d("SetupTask", "setup: Searching UCMobile");
                        List<UCMPackageInfo> installedPkgLst = UCMPackageInfo.getInstalledUCMPackageInfos(context, "com.UCMobile");
                        if (pkgLst != null) {
                            if ("SPECIFIED_OR_UCMOBILE".equals(loadPolicy)) {
                                pkgLst.addAll(installedPkgLst);
                            } else {
                                pkgLst.addAll(0, installedPkgLst);
                            }
                        } else {
                            pkgLst = installedPkgLst;
                        }
                    }
                    if (pkgLst != null) {
                        for (UCMPackageInfo pkg : pkgLst) {
                            Log.d("SetupTask", "setup: UCMPackageInfo item: {" + pkg.pkgName + "," + ((String) pkg.coreImplModule.first) + "," + ((String) pkg.coreImplModule.second) + "," + pkg.soDirPath + "}");
                        }
                    }
                    Integer verifyPolicy = (Integer) optionsCopy.get("VERIFY_POLICY");
                    if (verifyPolicy == null) {
                        // Unless the caller says otherwise, the shell (1), browser (2) and core (4)
                        // signatures are all checked.
                        verifyPolicy = 1 | 2 | 4;
                    }
                    taskResult.put("VERIFY_POLICY", verifyPolicy);
                    // A null list gives code 2 and an empty one 3; both skip the loop, so the
                    // missing class loader below raises the error.
                    if (pkgLst == null) {
                        errAt = 2;
                    } else if (pkgLst.size() <= 0) {
                        errAt = 3;
                    } else {
                        Log.d("SetupTask", "setup: selecting ucmobile from list.");
                        String excludedVersions = (String) optionsCopy.get("core_ver_excludes");
                        ClassLoader pClassLoader = SetupTask.class.getClassLoader();
                        Iterator<UCMPackageInfo> it = pkgLst.iterator();
                        // Tries candidates in list order. Each failed check stores its code in
                        // errAt and moves on, and only the last failure's code survives.
                        while (it.hasNext()) {
                            UCMPackageInfo pkg = it.next();
                            try {
                                Log.d("SetupTask", "setup: check package: {" + pkg.pkgName + "," + ((String) pkg.coreImplModule.first) + "," + ((String) pkg.coreImplModule.second) + "," + pkg.soDirPath + "}");
                                File shellDir = new File((String) pkg.sdkShellModule.first).getParentFile();
                                // A specified package is skipped unless UpdateTask reports
                                // core.jar finished in the shell module's directory.
                                if ("specified".equals(pkg.pkgName) && !UpdateTask.isFinished(shellDir, "core.jar")) {
                                    Log.d("SetupTask", "setup: check finish download and extract = false.");
                                    errAt = 4;
                                    continue;
                                }
                                // With the default policy 7 the shell module is checked here; with
                                // policy 4, for example, only the core module is checked, after
                                // tryLoadUCCore.
                                if ((verifyPolicy.intValue() & 1) != 0 && !SignatureVerifier.verify(pkg.sdkShellModule.first, context, context, "com.UCMobile", null)) {
                                    Log.d("SetupTask", "setup: check sdk_shell signature = false.");
                                    errAt = 5;
                                    continue;
                                }
                                File sdkShellJarFile = prepareShellJar(context);
                                // The dex path joins the shell module and, when it exists, the
                                // prepared jar with ':', the dex path separator, and the shell
                                // module's second entry serves as the optimized directory.
                                ClassLoader loader = new FallbackDexClassLoader(((String) pkg.sdkShellModule.first) + (sdkShellJarFile.exists() ? ":" + sdkShellJarFile.getAbsolutePath() : ""), (String) pkg.sdkShellModule.second, pkg.soDirPath, pClassLoader);
                                // Version fields are copied into the exported Build class. If any
                                // lookup fails, API_LEVEL falls back to 1, although fields set
                                // before the failure keep their new values.
                                try {
                                    Class<?> build = Class.forName("com.uc.webview.browser.shell.Build$Version", false, loader);
                                    String ucmVersion = build.getField("NAME").get(null).toString();
                                    String supportSdkMin = build.getField("SUPPORT_SDK_MIN").get(null).toString();
                                    com.uc.webview.export.Build.UCM_VERSION = ucmVersion;
                                    com.uc.webview.export.Build.UCM_SUPPORT_SDK_MIN = supportSdkMin;
                                    com.uc.webview.export.Build.Version.API_LEVEL = build.getField("API_LEVEL").getInt(null);
                                } catch (Exception e) {
                                    com.uc.webview.export.Build.Version.API_LEVEL = 1;
                                }
                                try {
                                    com.uc.webview.export.Build.CORE_VERSION = Class.forName("com.uc.webview.browser.shell.Build", false, loader).getField("CORE_VERSION").get(null).toString();
                                } catch (Exception e) {
                                }
                                // The build-type check is waived for the package named
                                // "com.ucsdk.cts" or when grant_all_builds is true.
                                // Boolean.parseBoolean treats any string other than a
                                // case-insensitive "true" as false.
                                Boolean isGranted = false;
                                if (context.getPackageName().equals("com.ucsdk.cts")) {
                                    isGranted = true;
                                } else {
                                    Object grantAllBuilds = optionsCopy.get("grant_all_builds");
                                    if (grantAllBuilds != null) {
                                        if (grantAllBuilds instanceof String) {
                                            isGranted = Boolean.parseBoolean((String) grantAllBuilds);
                                        } else if (grantAllBuilds instanceof Boolean) {
                                            isGranted = (Boolean) grantAllBuilds;
                                        } else {
                                            throw new RuntimeException("The value: " + grantAllBuilds + " of key: grant_all_builds is error");
                                        }
                                    }
                                }
                                if (!isGranted.booleanValue()) {
                                    String buildType = (String) Class.forName("com.uc.webview.browser.shell.Build", false, loader).getField("TYPE").get(null);
                                    // Packages marked isSpecified pass regardless of build type;
                                    // the others need one of the two accepted TYPE prefixes.
                                    if (!pkg.isSpecified && !buildType.startsWith("ucrelease") && !buildType.startsWith("ucpatch")) {
                                        Log.d("SetupTask", "setup: check build type buildType = " + buildType);
                                        errAt = 7;
                                        continue;
                                    }
                                }
                                if (isExcludedVersion(excludedVersions, loader)) {
                                    Log.d("SetupTask", "setup: check excluded version = false.");
                                    errAt = 8;
                                    continue;
                                }
                                Class<?> authClass = loader.loadClass("com.uc.webview.browser.shell.SdkAuthentication");
                                // A failing tryLoadUCCore may carry its error code in the first four characters of the message.
                                int loadErrorCode = 0;
                                Object result;
                                Method tryLoadMethod = null;
                                // The three-argument form, which also receives the options, is
                                // preferred; if it is missing, the two-argument form is called
                                // below, and any exception it throws lands in the per-candidate
                                // catch.
                                try {
                                    tryLoadMethod = authClass.getMethod("tryLoadUCCore", Context.class, UCMPackageInfo.class, HashMap.class);
                                } catch (Exception e) {
                                }
                                if (tryLoadMethod != null) {
                                    try {
                                        result = ReflectionUtil.invoke(null, authClass, tryLoadMethod, new Object[]{context, pkg, optionsCopy});
                                    } catch (Exception e) {
                                        try {
                                            // For example, a message starting "9103" gives 9103
                                            // and becomes errAt below, while a message that is too
                                            // short or not numeric leaves the code at 0, so errAt
                                            // becomes 9.
                                            loadErrorCode = Integer.parseInt(e.getMessage().substring(0, 4));
                                        } catch (Exception parseError) {
                                        }
                                        Log.d("SetupTask", "setup: tryLoadUCCore(" + pkg.pkgName + ")=" + e.getMessage());
                                        result = null;
                                    }
                                } else {
                                    result = ReflectionUtil.invoke(authClass, "tryLoadUCCore", new Class[]{Context.class, UCMPackageInfo.class}, new Object[]{context, pkg});
                                }
                                // A true result still needs the browser and core module signatures
                                // allowed by the verify policy before the candidate is accepted.
                                if (result != null && ((Boolean) result).booleanValue()) {
                                    if ((verifyPolicy.intValue() & 2) != 0 && !SignatureVerifier.verify(pkg.browserIFModule.first, context, context, "com.UCMobile", null)
                                            || (verifyPolicy.intValue() & 4) != 0 && !SignatureVerifier.verify(pkg.coreImplModule.first, context, context, "com.UCMobile", null)) {
                                        Log.d("SetupTask", "setup: check core signature = false.");
                                        errAt = 10;
                                        continue;
                                    }
                                    // The engine loader puts the browser-interface and core
                                    // modules on one dex path. Class.forName throws rather than
                                    // returning null, so a missing class reaches the catch below.
                                    ClassLoader coreLoader = new FallbackDexClassLoader(((String) pkg.browserIFModule.first) + ":" + ((String) pkg.coreImplModule.first), (String) pkg.browserIFModule.second, pkg.soDirPath, pClassLoader);
                                    if (Class.forName("com.uc.webkit.WebView", false, coreLoader) == null) {
                                        Log.d("SetupTask", "setup: check dynamic load result = false");
                                        errAt = 11;
                                        continue;
                                    }
                                    // The compressed library archive is unpacked into the so
                                    // directory and deleted before the candidate is accepted, so
                                    // an unpack failure leaves this candidate unchosen.
                                    if (pkg.soDirPath != null && pkg.soDirPath.length() > 0) {
                                        decompress7zSo(context, pkg.soDirPath + "/libWebViewCore7z_UC.so", pkg.soDirPath, true);
                                    }
                                    taskResult.put("ClassLoader", coreLoader);
                                    taskResult.put("UCMPackage", pkg);
                                    break;
                                }
                                Log.d("SetupTask", "setup: tryLoadUCCore(" + pkg.pkgName + ")=" + result);
                                if (loadErrorCode > 9000) {
                                    errAt = loadErrorCode;
                                } else {
                                    errAt = 9;
                                }
                            } catch (Throwable t) {
                                // For unexpected errors, the hash of the exception class name
                                // serves as the code.
                                errAt = t.getClass().getName().hashCode();
                                Log.e("SetupTask", "setup", t);
                            }
                        }
                    }
                    if (!taskResult.containsKey("ClassLoader")) {
                        // The handler is told 1 when no candidate was found at all and 2 when
                        // candidates existed but none was accepted; the exception then carries
                        // errAt, for example "8: ...".
                        int errorCode = (pkgLst != null && pkgLst.size() != 0) ? 2 : 1;
                        Message m = Message.obtain();
                        m.what = 0;
                        m.arg1 = errorCode;
                        SDKFactory.getHandler().sendMessage(m);
                        throw new RuntimeException(errAt + ": Available UCMobile core not found for setup.");
                    }
                    SDKFactory.setNotAvailableUCListener((NotAvailableUCListener) null);
                    BreakpadConfig breakpadConfig = (BreakpadConfig) optionsCopy.get("BREAKPAD_CONFIG");
                    taskResult.put("BREAKPAD_CONFIG", breakpadConfig);
                    Log.d("SetupTask", "setup: BREAKPAD_CONFIG=" + breakpadConfig);
                    Boolean ac = getBooleanOption(optionsCopy, "AC");
                    taskResult.put("AC", ac);
                    Log.d("SetupTask", "setup: AC=" + ac);
                    // Only the first successful task publishes its result; run() later loads
                    // libraries only when setupResult is this task's own map.
                    synchronized (setupLock) {
                        if (setupResult == null) {
                            setupResult = taskResult;
                        }
                    }
                    // Exceptions thrown by callbacks are swallowed so they cannot turn a
                    // successful setup into a failure.
                    if (callbackSetup != null) {
                        try {
                            callbackSetup.onReceiveValue(this);
                        } catch (Throwable th) {
                        }
                    }
                } catch (Throwable th) {
                    // Any failure, including the missing-core exception above, is counted with
                    // errAt, kept in exceptionHolder and passed to the exception callback.
                    IWaStat.WaStat.stat("sdk_stp_le", errAt);
                    SDKFactory.sStatMap.put("sdk_eci", errAt);
                    this.exceptionHolder[0] = th;
                    if (callbackException != null) {
                        try {
                            callbackException.onReceiveValue(this);
                        } catch (Throwable callbackError) {
                        }
                    }
                }
            }
            // Flag 2 is set when any scanned candidate is named "specified", even if another
            // candidate was chosen.
            boolean hasSpecified = false;
            if (pkgLst != null) {
                for (UCMPackageInfo pkg : pkgLst) {
                    if ("specified".equals(pkg.pkgName)) {
                        hasSpecified = true;
                        break;
                    }
                }
            }
            if (hasSpecified) {
                SDKFactory.setFlags(2L);
            } else {
                SDKFactory.clearFlags(2L);
            }
        }
    }

    /**
     * Unpacks a 7z archive of native libraries into soPath unless the work is already judged
     * finished, and then optionally deletes the archive.
     */
    public static void decompress7zSo(final Context context, final String so7zFile, String soPath, boolean deleteFile) throws Exception {
        File folder = new File(soPath);
        File soPathSymbol = new File(folder, "4e806c4c57a605e6977d9d6ac045f133");
        File soPathSymbolTemp = new File(folder, "0ec41bd4a70f6449cf48c0bdb8f02b9a");
        // Finished means libWebCore_UC.so exists and either neither of two marker files exists or
        // one of two other markers exists. An interrupted run leaves the in-progress marker
        // without the done marker, so it counts as unfinished.
        boolean decompressFinish = new File(folder, "libWebCore_UC.so").exists()
                && (!soPathSymbolTemp.exists() && !new File(folder, "e3218dcadfd5601476f8c642ca5fe0c1").exists()
                || soPathSymbol.exists()
                || new File(folder, "5b5b38fc6526f5ea41ab996c22506dad").exists());
        if (!decompressFinish) {
            File file7z = new File(so7zFile);
            if (!file7z.exists()) {
                throw new Exception("7Z file:" + file7z.getAbsolutePath() + " not exists.");
            }
            // The done marker is removed and the in-progress marker created before unpacking, and
            // the done marker is created only after Utils.decompress returns, so a crash midway
            // forces a redo.
            soPathSymbol.delete();
            soPathSymbolTemp.createNewFile();
            Utils.decompress(true, context, so7zFile, soPath);
            soPathSymbol.createNewFile();
            if (deleteFile) {
                file7z.delete();
            }
        }
    }

    /**
     * Loads the native libraries from the first place that works and returns true on every path
     * that does not throw.
     */
    private static boolean loadNativeLibraries(BreakpadConfig breakpadConfig, String soLibPath, Context context) {
        if (breakpadConfig != null) {
            BreakpadHelper.configure(context, soLibPath, breakpadConfig);
        }
        boolean success = false;
        // A directory is used as is; an existing file stands for its parent directory. A path that
        // does not exist, or a load error, falls through to the fallbacks.
        if (!(soLibPath == null || soLibPath.length() == 0)) {
            try {
                File soLibFile = new File(soLibPath);
                if (soLibFile.isDirectory()) {
                    NativeLibraries.loadFrom(context, soLibPath);
                    success = true;
                } else if (soLibFile.exists()) {
                    NativeLibraries.loadFrom(context, soLibFile.getParent());
                    success = true;
                }
            } catch (Throwable th) {
            }
        }
        if (!success) {
            try {
                File fileSdcard = new File(context.getApplicationInfo().dataDir + "/app_plugins_lib/" + "libWebCore_UC.so");
                File filePackage = null;
                // First fallback is app_plugins_lib under the app data directory, then its lib
                // directory; if neither holds libWebCore_UC.so, the library is loaded by name from
                // the system search path.
                if (!fileSdcard.exists()) {
                    filePackage = new File(context.getApplicationInfo().dataDir + "/lib/" + "libWebCore_UC.so");
                }
                if (filePackage == null || filePackage.exists()) {
                    NativeLibraries.loadFrom(context, filePackage == null ? fileSdcard.getParent() : filePackage.getParent());
                    success = true;
                } else {
                    System.loadLibrary("WebCore_UC");
                    success = true;
                }
            } catch (Exception e) {
            }
        }
        // Last attempt; unlike the ones above, an error here is not caught and reaches the caller.
        if (!success) {
            System.loadLibrary("WebCore_UC");
        }
        return true;
    }

    /**
     * Uses the caller's class loader; the class being there means the core is already built into
     * the app.
     */
    private static boolean isCoreFactoryPresent() {
        try {
            Class.forName("com.uc.webkit.sdk.CoreFactoryImpl");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static Runnable getInitInUiThreadRun() {
        return initInUiThreadRunnable;
    }

    private static boolean isOnSdcard(String dirPath) {
        if (dirPath == null || !dirPath.trim().toLowerCase().startsWith("/sdcard")) {
            return false;
        }
        return true;
    }

    /**
     * Reads the first line of the "sdk_1" file in another package's files directory, using a
     * package context created with flag 2 (CONTEXT_IGNORE_SECURITY).
     */
    private static String getSoPathFromFile(Context thisContext, String pkgName) {
        File fileAppPath;
        try {
            fileAppPath = thisContext.createPackageContext(pkgName, 2).getFileStreamPath("sdk_1");
            if (!fileAppPath.exists()) {
                return null;
            }
        } catch (Exception e) {
            Log.i("SetupTask", "getSoPathFromFile", e);
            return null;
        }
        BufferedReader rd = null;
        FileReader fr = null;
        try {
            String soLibPath;
            try {
                fr = new FileReader(fileAppPath);
                rd = new BufferedReader(fr, 500);
                soLibPath = rd.readLine();
                // The trimmed line is returned only when it names an existing path; an empty file,
                // a missing path or any read error gives null.
                if (soLibPath != null) {
                    soLibPath = soLibPath.trim();
                    if (!new File(soLibPath).exists()) {
                        soLibPath = null;
                    }
                }
            } catch (Exception e) {
                if (rd != null) {
                    rd.close();
                }
                if (fr != null) {
                    fr.close();
                }
                return null;
            } catch (Throwable th) {
                if (rd != null) {
                    rd.close();
                }
                if (fr != null) {
                    fr.close();
                }
                throw th;
            }
            rd.close();
            fr.close();
            return soLibPath;
        } catch (Exception e) {
            Log.i("SetupTask", "getSoPathFromFile", e);
            return null;
        }
    }

    /**
     * Runs the UI-thread initialization once, after the native libraries are loaded, and blocks
     * this setup thread until it ends.
     */
    private void initCore(Context context) {
        ValueCallback<SetupTask> callbackException = this.eventCallbacks[4];
        synchronized (setupLock) {
            // Without loaded libraries, an uninitialized factory falls back to core type 2.
            if (!initDone && coreLoaded) {
                try {
                    NativeLibraries.prepare(context);
                    WebKitInitTask task = new WebKitInitTask(this, context);
                    initInUiThreadRunnable = task;
                    SDKFactory.postToUiThread(task);
                    // Polls the task's done field every 100 ms; the setupLock is held the whole
                    // time, so other tasks wait for initialization.
                    while (!task.done) {
                        Thread.sleep(100);
                    }
                    if (task.error != null) {
                        throw task.error;
                    }
                    SDKFactory.finishInit();
                    SDKFactory.postInit(context);
                } catch (Throwable th) {
                    Log.e("SetupTask", "init", th);
                    IWaStat.WaStat.stat("sdk_stp_le", th.getClass().getName().hashCode());
                    SDKFactory.setCoreType(2);
                    this.exceptionHolder[0] = th;
                    if (callbackException != null) {
                        try {
                            callbackException.onReceiveValue(this);
                        } catch (Throwable callbackError) {
                        }
                    }
                }
                // Set even after a failure, so later tasks never retry initialization.
                initDone = true;
                if (!(setupResult == null || setupResult.get("BREAKPAD_CONFIG") == null)) {
                    BreakpadHelper.start();
                }
            } else if (!SDKFactory.isInitialized()) {
                SDKFactory.setCoreType(2);
            }
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        // Setup blocks while polling the UI thread, so calling run() on the main thread is
        // rejected.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("Download should not run in UI thread.");
        }
        Context context = (Context) this.options.get("CONTEXT");
        if (context == null) {
            throw new RuntimeException("OPTION_CONTEXT is required for setup.");
        }
        boolean coreFactoryPresent = isCoreFactoryPresent();
        try {
            HashMap<String, Object> taskResult = new HashMap<>();
            // Statistics are recorded only for runs that start before the factory is initialized,
            // as step counters for setup, load and init.
            boolean needStat = !SDKFactory.isInitialized();
            if (needStat) {
                IWaStat.WaStat.stat("sdk_stp");
            }
            runSetup(taskResult, coreFactoryPresent);
            if (needStat && setupResult != null) {
                IWaStat.WaStat.stat("sdk_stp_s");
            }
            if (!coreLoaded) {
                ValueCallback<SetupTask> callbackLoad = this.eventCallbacks[1];
                ValueCallback<SetupTask> callbackException = this.eventCallbacks[4];
                // When the core factory is already present, no libraries are loaded here and the
                // load type is 1.
                if (coreFactoryPresent) {
                    coreLoaded = true;
                    SDKFactory.sLoadType = 1;
                } else if (setupResult != null && setupResult == taskResult) {
                    synchronized (setupLock) {
                        try {
                            SDKFactory.sClassLoader = (ClassLoader) setupResult.get("ClassLoader");
                            Log.d("SetupTask", "load,SDKFactory.sClassLoader[" + SDKFactory.sClassLoader.hashCode() + "]");
                            Boolean ac = getBooleanOption(setupResult, "AC");
                            SDKFactory.setAcMode(ac != null && ac.booleanValue() ? 1 : 0);
                            UCMPackageInfo info = (UCMPackageInfo) setupResult.get("UCMPackage");
                            String soDirPath = info.soDirPath;
                            // For installed packages, a path read from that package's sdk_1 file
                            // overrides the package's own so directory when one is found.
                            if (!"specified".equals(info.pkgName)) {
                                String path = getSoPathFromFile(context, info.pkgName);
                                Log.i("SetupTask", "getSoPathFromFile=" + path);
                                if (path != null) {
                                    soDirPath = path;
                                }
                            }
                            loadNativeLibraries((BreakpadConfig) setupResult.get("BREAKPAD_CONFIG"), soDirPath, context);
                            String type = (String) taskResult.get("loadPolicy");
                            StringBuilder loadInfo = new StringBuilder();
                            loadInfo.append("Type:").append(type);
                            if (info.pkgName != null) {
                                loadInfo.append("\nPackage Name:").append(info.pkgName);
                            }
                            loadInfo.append("\nSo files path:").append(info.soDirPath).append("\nDex files:\n").append((String) info.sdkShellModule.first).append("\n").append((String) info.browserIFModule.first).append("\n").append((String) info.coreImplModule.first);
                            SDKFactory.setLoadInfo(loadInfo.toString());
                            // Load type 2 means the specified package was chosen and 3 means an
                            // installed package was chosen.
                            if ("specified".equals(info.pkgName)) {
                                SDKFactory.sLoadType = 2;
                            } else {
                                SDKFactory.sLoadType = 3;
                            }
                            coreLoaded = true;
                            if (callbackLoad != null) {
                                try {
                                    callbackLoad.onReceiveValue(this);
                                } catch (Throwable callbackError) {
                                }
                            }
                        } catch (Throwable e) {
                            Log.e("SetupTask", "load", e);
                            // Clearing the published result makes the next task able to publish
                            // its own result and retry loading.
                            setupResult = null;
                            IWaStat.WaStat.stat("sdk_stp_le", e.getClass().getName().hashCode());
                            this.exceptionHolder[0] = e;
                            if (callbackException != null) {
                                try {
                                    callbackException.onReceiveValue(this);
                                } catch (Throwable callbackError) {
                                }
                            }
                        }
                    }
                }
            }
            if (needStat && coreLoaded) {
                IWaStat.WaStat.stat("sdk_stp_l");
            }
            initCore(context);
            if (needStat && SDKFactory.isInitialized() && SDKFactory.getCoreType() != 2) {
                IWaStat.WaStat.stat("sdk_stp_i");
            }
        } catch (Throwable t) {
        }
        // When nothing is queued, the thread quits and the slot is cleared so the next start()
        // makes a new thread; otherwise the oldest queued task is posted to the current thread's
        // looper.
        synchronized (pendingTasks) {
            if (pendingTasks.size() <= 0) {
                setupThread.quit();
                setupThread = null;
            } else if (setupThread != null) {
                new Handler(setupThread.getLooper()).post(pendingTasks.poll());
            }
        }
    }

    private static final boolean isExcludedVersion(String excludeRules, ClassLoader loader) {
        if (excludeRules != null && excludeRules.length() > 0) {
            try {
                String[] excludes = excludeRules.split(",");
                if (excludes.length > 0) {
                    String coreVersion = Class.forName("com.uc.webview.browser.shell.Build", false, loader).getField("CORE_VERSION").get(null).toString();
                    Log.d("SetupTask", "isExcludedVersion: excludeRules=" + excludeRules + ", coreVersion=" + coreVersion);
                    if (coreVersion != null && coreVersion.length() > 0) {
                        for (String exclude : excludes) {
                            String trimmed = exclude.trim();
                            if (trimmed.length() > 0 && coreVersion.contains(trimmed)) {
                                return true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * True only on the current setup thread; false whenever none is running.
     */
    public static boolean isSetupThread() {
        return Thread.currentThread() == setupThread;
    }

    /**
     * Looks in its own dex files first and then asks the parent, so classes in the loaded modules
     * win over those the parent could also supply.
     */
    public static final class FallbackDexClassLoader extends DexClassLoader {
        public FallbackDexClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
            super(dexPath, optimizedDirectory, librarySearchPath, parent);
        }

        @Override
        @SuppressLint({"NewApi"})
        protected final Class<?> findClass(String name) throws ClassNotFoundException {
            Class<?> found;
            try {
                found = super.findClass(name);
            } catch (Exception e) {
                // A ClassNotFoundException from the own dex path becomes null and the lookup falls
                // through to the parent's loadClass, whose own exception is what callers then see.
                found = null;
            }
            if (found != null) {
                return found;
            }
            return getParent().loadClass(name);
        }
    }
}
