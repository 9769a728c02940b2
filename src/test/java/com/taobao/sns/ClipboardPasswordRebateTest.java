/*
 * Puts PASSWORD into the system clipboard and opens HomeActivity; the app looks the text up with
 * mtop.taobao.wireless.share.password.get and shows ISTaoTokenDetectDialog. A
 * com.etao.wanke.srp.detail request then fills in the price and rebate. The second test controls
 * whether the app counts as in the foreground through ActivityManager's process list, and counts
 * how often the lookup is sent. The third test checks how getAuctionIdFromUrl picks an item id,
 * and how the dialog looks when that id is -1.
 */
package com.taobao.sns;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.etao.app.home.HomeActivity;
import com.taobao.sns.activity.ISWebViewActivity;
import com.taobao.sns.activity.LaunchActivity;
import com.taobao.sns.app.taotoken.ISTaoTokenDetectController;
import com.taobao.sns.app.taotoken.ISTaoTokenDetectDialog;
import com.taobao.sns.app.taotoken.TaoTokenDetectDataModel;
import com.taobao.taopassword.data.TPCommonResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static com.taobao.sns.FollowUpJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share password in the clipboard (rebate manifest): on the first page shown after the app
 * comes to the foreground, the app looks the clipboard text up and shows the item's dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipboardPasswordRebateTest extends FollowUpJobs.Screens {
    /**
     * The dialog's title is the bracketed text, 夏季连衣裙, as checked below.
     */
    private static final String PASSWORD = "【夏季连衣裙】复制这条信息￥AbCd1234￥后打开";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void passwordInTheClipboardShowsTheItemWithItsRebateAndOpensIt() throws Exception {
        clipboard.setText(PASSWORD);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The wait covers both the dialog and its rebate text, since the rebate is shown only
        // after the detail answer fills it in.
        waitFor(() -> shown(ISTaoTokenDetectDialog.class) != null
                && text(shown(ISTaoTokenDetectDialog.class), R.id.dialog_taotoken_rebate_price).length() > 0);
        Dialog dialog = shown(ISTaoTokenDetectDialog.class);
        assertEquals("夏季连衣裙", text(dialog, R.id.dialog_taotoken_text));
        assertEquals("￥99.00", text(dialog, R.id.dialog_taotoken_price));
        assertEquals("返4.50", text(dialog, R.id.dialog_taotoken_rebate_price));
        assertEquals("查看宝贝", text(dialog, R.id.dialog_taotoken_ok));
        // The detail request carries item 12345.
        assertTrue(sent("com.etao.wanke.srp.detail").get(0).contains("12345"));
        // Once read, the clipboard is left empty.
        assertEquals("", clipboard.getText().toString());

        // The first button closes the dialog and opens ISWebViewActivity from home.
        dialog.findViewById(R.id.dialog_taotoken_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(ISWebViewActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theClipboardIsReadOnceEachReturnToTheForegroundNotOnTheSplash() throws Exception {
        clipboard.setText(PASSWORD);
        // LaunchActivity is set up first, yet only one lookup follows, the one sent once home is
        // shown; the splash reads nothing.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> shown(ISTaoTokenDetectDialog.class) != null);
        assertEquals(1, sent("mtop.taobao.wireless.share.password.get").size());
        shown(ISTaoTokenDetectDialog.class).dismiss();

        // Moving between the app's own pages reads nothing.
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The app's own process is listed as foreground, with pid 1 and no package list, so the
        // restart below counts as moving between the app's pages.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        clipboard.setText(PASSWORD);
        // A full trip through pause, stop, restart, start and resume, with the password put back
        // in the clipboard, still sends no new lookup.
        home.pause().stop().restart().start().resume();
        settle();
        assertEquals(1, sent("mtop.taobao.wireless.share.password.get").size());

        // Away from the foreground and back: read again.
        shadowOf(am).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        home.pause().stop();
        home.restart().start().resume();
        waitFor(() -> sent("mtop.taobao.wireless.share.password.get").size() == 2);
    }

    @Test
    public void anItemIdIsFoundOnlyInTheItemAddressesElseTheDialogShowsNoPrice() throws Exception {
        // An id is taken from the id parameter (42), or from item_id (7). A path such as i88.htm
        // gives 88, while ix.htm has no digits and gives -1. A URL on another host gives -1 even
        // when it has id=5.
        assertEquals(42, TaoTokenDetectDataModel.getAuctionIdFromUrl("https://detail.m.tmall.com/item.htm?spm=a&id=42"));
        assertEquals(7, TaoTokenDetectDataModel.getAuctionIdFromUrl("http://item.taobao.com/item.htm?item_id=7"));
        assertEquals(88, TaoTokenDetectDataModel.getAuctionIdFromUrl("http://a.m.tmall.com/i88.htm?x=1"));
        assertEquals(-1, TaoTokenDetectDataModel.getAuctionIdFromUrl("http://a.m.taobao.com/ix.htm"));
        assertEquals(-1, TaoTokenDetectDataModel.getAuctionIdFromUrl("http://m.etao.com/item.htm?id=5"));

        // Home is set up so the dialog has a page to show on.
        Robolectric.buildActivity(HomeActivity.class).setup();
        TPCommonResult result = new TPCommonResult();
        result.text = "活动页";
        result.url = "http://m.etao.com/act.html";
        // The activity page's URL gives id -1, which is passed straight to the dialog.
        ISTaoTokenDetectController.getInstance().showDialog(result, TaoTokenDetectDataModel.getAuctionIdFromUrl(result.url));
        Dialog dialog = shown(ISTaoTokenDetectDialog.class);
        assertEquals("去看看", text(dialog, R.id.dialog_taotoken_ok));
        // With id -1, the button reads 去看看 and the price stays invisible.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.dialog_taotoken_price).getVisibility());
        settle();
        // Pending work runs first, so a detail request would have been sent by now; none is sent
        // for id -1.
        assertTrue(sent("com.etao.wanke.srp.detail").isEmpty());
    }
}
