/*
 * Tests the password controller's check-then-lookup flow against a gateway answering from the
 * taopassword test data. lookUp puts the text into a TaoPasswordItem and starts the lookup with a
 * Steps listener. It then waits through PointsTests.settle until "finish" is recorded, and the
 * assertions read the step list and the result. The last lookup runs after the gateway has been
 * stopped, which yields the timeout error.
 */
package com.taobao.taopassword;

import android.app.Application;

import com.taobao.taopassword.data.TPCommonResult;
import com.taobao.taopassword.data.TPResult;
import com.taobao.taopassword.data.TaoPasswordItem;
import com.taobao.taopassword.get.TaoPasswordController;
import com.taobao.taopassword.listener.TaoPasswordLifeCircleListener;
import com.telnenor.aladdin.app.PointsTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import gateway.MtopGateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The share-password check and lookup the rebate app runs on clipboard text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaoPasswordGetTest {

    /** Records the steps; "finish" holds the result (or null) once the lookup ends. */
    static class Steps implements TaoPasswordLifeCircleListener {
        /**
         * Callbacks may run off the test thread while settle polls from it, so the list is
         * synchronized and result is volatile.
         */
        final List<String> steps = Collections.synchronizedList(new ArrayList<String>());
        volatile TPResult result;

        public void onCheckStart() { steps.add("checkStart"); }
        public void onCheckFinish(String type) { steps.add("checked:" + type); }
        public void onRequestStart() { steps.add("requestStart"); }
        /**
         * result is stored before "finish" is added, so once settle sees "finish" the result is
         * already readable.
         */
        public void onRequestFinish(TPResult r) { result = r; steps.add("finish"); }
        public void onRequestCancel() { steps.add("cancel"); }
    }

    private static Steps lookUp(String text) throws Exception {
        TaoPasswordItem item = new TaoPasswordItem();
        item.text = text;
        Steps steps = new Steps();
        TaoPasswordController.instance().getTaoPassword(RuntimeEnvironment.getApplication(), item, steps, "ttid-test");
        // settle gives up after about 5 s and returns false, which fails the test here instead of
        // hanging it.
        assertTrue(PointsTests.settle(() -> steps.steps.contains("finish")));
        return steps;
    }

    @Test
    public void passwordInTextIsLookedUpPlainTextIsNotAndAFailedLookupSaysWhy() throws Exception {
        MtopGateway gateway = PointsTests.startGateway(new File("src/test/resources/gateway/taopassword"));
        try {
            Steps found = lookUp("【宝贝】复制这条信息￥AbCd1234￥后打开");
            // Text holding a password is checked as type "tao" and then requested from the
            // gateway.
            assertEquals("[checkStart, checked:tao, requestStart, finish]", found.steps.toString());
            TPCommonResult result = (TPCommonResult) found.result;
            assertEquals("宝贝标题", result.title);
            assertEquals("好物推荐", result.text);
            assertEquals("http://a.m.taobao.com/i12345.htm", result.url);
            // password holds the whole text passed in, not only the part between the ￥ signs.
            assertEquals("【宝贝】复制这条信息￥AbCd1234￥后打开", result.password);
            assertEquals("9", result.extendsParams.get("price"));
            assertNull(result.errorCode);
            // The request carries the full text as passwordText.
            assertTrue(PointsTests.sent(gateway, "mtop.taobao.wireless.share.password.get").get(0)
                    .contains("\"passwordText\":\"【宝贝】复制这条信息￥AbCd1234￥后打开\""));

            Steps plain = lookUp("just some words");
            // Plain text ends right after the check, with no type, no request and a null result.
            assertEquals("[checkStart, finish]", plain.steps.toString());
            assertNull(plain.result);
            // Still one request: the plain text sent nothing to the gateway.
            assertEquals(1, PointsTests.sent(gateway, "mtop.taobao.wireless.share.password.get").size());
        } finally {
            gateway.stop();
        }
        Steps failed = lookUp("￥ZzYy9876￥");
        // With the gateway stopped, the lookup still finishes, and the result carries the
        // network-timeout error code.
        assertEquals("TPShareError_NetworkTimeout", failed.result.errorCode);
    }
}
