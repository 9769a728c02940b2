/*
 * Checks the messages screen and the unread mark a pushed message leaves. Each test signs in first
 * through UserCentreJobs; page helpers come from UserCentreJobs.Pages. The first test opens the
 * messages page and waits for a known message. It checks that a first-tab request from offset zero
 * was among the new ones, then clicks a message and the settings row and reads the started
 * intents. The second test feeds the push handler a system-message link. It then follows the mark
 * from the user centre to the messages tab titles and back.
 */
package com.taobao.sns.app.message;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.agoo.NativeHandle;
import com.taobao.sns.app.agoo.PushNotifyInfo;
import com.taobao.sns.app.setting.NotificationSettingActivity;
import com.taobao.sns.app.uc.UserCenterActivity;
import com.taobao.sns.app.uc.UserCentreJobs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.taobao.sns.RebateJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages (rebate manifest): the discount messages of each tab, and the unread mark a pushed message leaves. */
@RunWith(RobolectricTestRunner.class)
public class MessagesRebateTest extends UserCentreJobs.Pages {

    @Before
    public void signIn() throws Exception {
        UserCentreJobs.signIn();
    }

    @Test
    public void listsTheMessagesOfTheTabAndOpensTheirSettings() throws Exception {
        // List requests sent before this page opened are counted, so only the new ones are scanned
        // below.
        int asked = sent("com.etao.wanke.user.message.list").size();
        MessageActivity page = Robolectric.buildActivity(MessageActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        UserCentreJobs.await(() -> find(root, "你收藏的商品降价了") != null);
        // the first tab's list was asked for from its start (the second tab's request may go first)
        List<String> requests = sent("com.etao.wanke.user.message.list");
        boolean firstTabAsked = false;
        for (String data : requests.subList(asked, requests.size())) {
            JSONObject request = new JSONObject(data);
            // The flag stays true once any request matches both the first tab's type and a start
            // offset of zero.
            firstTabAsked |= "yhtx".equals(request.getString("msg_type")) && "0".equals(request.getString("s"));
        }
        assertTrue(firstTabAsked);

        // a message opens its address
        RecyclerView list = (RecyclerView) page.findViewById(R.id.msg_fragment_recylerview);
        // Clicking the first row starts an activity whose "url" extra is the message's address.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("etao://ws-collect",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));

        // clickRow finds the settings row by its label and clicks it; the next started activity is
        // the settings page.
        clickRow(root, "消息设置");
        assertEquals(NotificationSettingActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushedMessageMarksTheUserCentreAndItsTabUntilRead() throws Exception {
        ActivityController<UserCenterActivity> uc = Robolectric.buildActivity(UserCenterActivity.class).setup();
        // The unread mark in the user-centre header is hidden before any push arrives.
        View mark = uc.get().findViewById(R.id.user_center_header_view_right_notify);
        assertFalse(mark.isShown());

        // the push handler's broadcast for a system message
        PushNotifyInfo push = new PushNotifyInfo();
        // The tab query names the system tab, which the messages page marks later.
        push.jumpUrl = "etao://ws-message?tab=xtxx";
        // nativeHandle returns true when it handles this link itself.
        assertTrue(NativeHandle.nativeHandle(new Bundle(), push, RuntimeEnvironment.getApplication()));
        // Idling the main looper delivers the broadcast before the mark is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(mark.isShown());

        // the messages page marks the system tab; back in the user centre the mark is gone
        uc.pause();
        ActivityController<MessageActivity> messages = Robolectric.buildActivity(MessageActivity.class).setup();
        View titles = messages.get().findViewById(R.id.message_tab_titleview);
        // Each tab's mark sits beside the title text, so it is looked up in the title's parent;
        // only the system tab shows one.
        assertFalse(((View) find(titles, "优惠提醒").getParent()).findViewById(R.id.msg_title_notify).isShown());
        assertTrue(((View) find(titles, "系统消息").getParent()).findViewById(R.id.msg_title_notify).isShown());
        messages.pause();
        uc.resume();
        // After the messages page was seen, resuming the user centre hides its mark.
        assertFalse(mark.isShown());
    }
}
