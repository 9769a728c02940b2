/*
 * Checks the oldest login form. Login with no account shows the account prompt, and with an
 * account but no password it shows the password prompt. The register link starts a web page, whose
 * title and loaded URL are asserted after building it from that started intent.
 */
package com.telnenor.aladdin.app.ui;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.telnenor.aladdin.app.LoginAccountActivity;
import com.telnenor.aladdin.app.PointsTests;
import com.telnenor.aladdin.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The login form of the oldest version and the web page it opens for registering. */
@RunWith(RobolectricTestRunner.class)
public class OlderLoginFormTest extends PointsTests.Process {

    @Test
    public void loginFormAsksForEachFieldAndOpensTheRegisterPage() {
        LoginAccountActivity form = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();
        // The form checks its fields in order: the account first, then the password. Filling the
        // account moves the toast on to the password prompt.
        form.login(null);
        assertEquals("账号/手机号/邮箱", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.login_account_etext)).setText("alice");
        form.login(null);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        form.toRegister(null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        // The page is built from the intent toRegister started, so its title and the URL its web
        // view loads are set up from that start.
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, next).setup().get();
        assertEquals("免费注册", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("http://u.m.taobao.com/reg/new_user.htm",
                shadowOf((WebView) page.findViewById(R.id.web_page_webview)).getLastLoadedUrl());
    }
}
