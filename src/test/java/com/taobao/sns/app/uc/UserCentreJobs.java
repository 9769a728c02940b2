package com.taobao.sns.app.uc;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.Callable;

import com.taobao.login4android.Login;
import com.taobao.sns.RebateJobs;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.user.UserDataModel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import gateway.MtopGateway;
import in.srain.cube.request.RequestCacheManager;

import static com.taobao.sns.RebateJobs.gateway;
import static com.taobao.sns.RebateJobs.sent;
import static com.taobao.sns.RebateJobs.waitFor;

/**
 * The gateway stand-in for the user centre, settings and message tests: it answers from a copy of
 * src/test/resources/gateway/rebate-usercenter, so a test can serve another answer, and it is
 * RebateJobs' gateway, so RebateJobs.sent and waitFor see its requests.
 */
public class UserCentreJobs {

    /** The set-up of the user centre's tests: the gateway for the class, a fresh start each test. */
    public abstract static class Pages {
        @BeforeClass
        public static void startGateway() throws Exception {
            UserCentreJobs.startGateway();
        }

        @AfterClass
        public static void stop() {
            System.clearProperty("login.account");
            RebateJobs.stopGateway();
        }

        @Before
        public void freshInstall() throws Exception {
            freshStart();
        }
    }

    /** Signs the account "tester" in through the sign-in stand-in. */
    public static void signIn() throws Exception {
        System.setProperty("login.account", "tester");
        Login.login(false);
        await(() -> UserDataModel.getInstance().hasSignedIn());
    }
    private static Path data;

    /** Started before the app is created, so the app's start talks to it too. */
    public static void startGateway() throws IOException {
        data = Files.createTempDirectory("rebate-usercenter");
        defaultAnswers();
        gateway = new MtopGateway();
        gateway.start(data.toFile());
        gateway.useForClient();
    }

    /** RebateJobs.waitFor with more time: the first start of the app in a run takes a while. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 15 && !condition.call(); i++) {
            try {
                waitFor(condition);
            } catch (AssertionError e) {
                if (i == 14) {
                    throw e;
                }
            }
        }
    }

    /** The data of the latest request of the API the gateway got. */
    public static String last(String api) {
        List<String> data = sent(api);
        return data.get(data.size() - 1);
    }

    /** Serves the answers of src/test/resources/gateway/rebate-usercenter again. */
    public static void defaultAnswers() throws IOException {
        for (File f : new File("src/test/resources/gateway/rebate-usercenter").listFiles()) {
            Files.copy(f.toPath(), data.resolve(f.getName()), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Serves another answer for the API from now on. */
    public static void answer(String apiAtVersion, String json) throws IOException {
        Files.write(data.resolve(apiAtVersion + ".json"), json.getBytes("UTF-8"));
    }

    /** As in a fresh process on a fresh install: the answers of the data folder, no screens of earlier tests on the router's stack, no kept answers. */
    public static void freshStart() throws IOException {
        defaultAnswers();
        PageRouter.getInstance().finishAll();
        freshRequestCache();
    }

    /**
     * As on a fresh install: the request cache goes to a folder that outlives the test (the host
     * can write "/request-prod", which a device cannot), so a cached answer of another run is dropped.
     */
    public static void freshRequestCache() {
        RequestCacheManager.getInstance().clearMemoryCache();
        RequestCacheManager.getInstance().clearDiskCache();
    }
}
