package com.telnenor.aladdin.app.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.common.Controller;
import com.telnenor.aladdin.app.manager.TmsConfigManager;
import com.telnenor.aladdin.app.ui.view.PullToRefreshPagingListView;
import com.telnenor.aladdin.app.ui.view.pagingView.LoadingView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.telnenor.aladdin.app.ui.TaskScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The task tab: its list (paging, pull to refresh, load more, go top, the to-do dot, the remaining-chances bar) and its header views. */
@RunWith(RobolectricTestRunner.class)
public class TaskTabTest {
    private static final String SEARCH = "mtop.aladdin.abu.cpatask.search";

    @After
    public void tearDown() {
        stopGateway();
        login(false);
    }

    static ActivityController<TaskActivity> start() {
        return Robolectric.buildActivity(TaskActivity.class).setup();
    }

    static ListView list(TaskActivity task) {
        return ((PullToRefreshPagingListView) task.findViewById(R.id.task_list)).getRefreshableView();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** What the list does when pulled down and let go (its touch handling does not engage on this host). */
    static void pullDown(View view) throws Exception {
        java.lang.reflect.Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener) listener.get(view)).onRefresh((PullToRefreshBase) view);
    }

    @Test
    public void listLoadsPagesRefreshesAndGoesTop() throws Exception {
        startGateway("list");
        login(true);
        final TaskActivity task = start().get();
        final ListView list = list(task);
        // 4 header rows, the tasks, the load-more footer. The host's network is 2G: 10 a page.
        waitFor(() -> list.getAdapter().getCount() == 4 + 3 + 1);
        assertTrue(sent(SEARCH).get(0).contains("\"page\":1") && sent(SEARCH).get(0).contains("\"pageSize\":10"));
        assertEquals("小花服饰", text(list.getChildAt(4).findViewById(R.id.task_item_title)));
        assertEquals(View.VISIBLE, task.findViewById(R.id.task_message_indicator).getVisibility());
        assertEquals("今日剩余机会：6次", text(task.findViewById(R.id.task_count)));

        // Scrolling to the end loads page 2 (15 tasks in all: then there is no more); its rows follow page 1's.
        startGateway("list/next");
        list.setSelection(7);
        waitFor(() -> list.getAdapter().getCount() == 4 + 6 + 1);
        assertTrue(sent(SEARCH).get(0).contains("\"page\":2"));
        assertEquals("小花服饰", text(list.getAdapter().getView(4, null, list).findViewById(R.id.task_item_title)));
        assertEquals("果园鲜生", text(list.getAdapter().getView(7, null, list).findViewById(R.id.task_item_title)));
        assertEquals("没有更多任务了", ((LoadingView) list.getChildAt(list.getChildCount() - 1)).getTextView().getText().toString());
        View goTop = task.findViewById(R.id.go_top);
        assertEquals(View.VISIBLE, goTop.getVisibility());
        goTop.performClick();
        waitFor(() -> list.getFirstVisiblePosition() == 0 && goTop.getVisibility() == View.GONE);

        // Pulling down reloads page 1 and replaces the list.
        startGateway("list");
        pullDown(task.findViewById(R.id.task_list));
        waitFor(() -> sent(SEARCH).size() == 1 && list.getAdapter().getCount() == 4 + 3 + 1);
        assertTrue(sent(SEARCH).get(0).contains("\"page\":1"));
    }

    @Test
    public void emptyFailedAndNoNetworkAnswers() throws Exception {
        startGateway("empty");
        TaskActivity task = start().get();
        ListView list = list(task);
        waitFor(() -> list.getAdapter().getCount() == 4 + 1);
        assertEquals("没有更多任务了", ((LoadingView) list.getChildAt(list.getChildCount() - 1)).getTextView().getText().toString());
        // No session: neither the to-do dot nor the remaining-chances bar.
        assertEquals(View.INVISIBLE, task.findViewById(R.id.task_message_indicator).getVisibility());
        assertEquals(View.GONE, task.findViewById(R.id.task_count).getVisibility());

        // A failed answer is asked twice more, then the list gives way to the tap-to-reload text.
        startGateway("failed");
        TaskActivity failed = start().get();
        View reload = failed.findViewById(R.id.task_tv);
        waitFor(() -> reload.getVisibility() == View.VISIBLE);
        assertEquals(3, sent(SEARCH).size());
        assertEquals("加载失败，点击刷新", text(reload));
        assertEquals(View.GONE, failed.findViewById(R.id.task_list).getVisibility());

        // No network: asked once, and said so.
        stopGateway();
        TaskActivity offline = start().get();
        View message = offline.findViewById(R.id.task_tv);
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("网络好像出问题了呢，请检查网络连接后重试～", text(message));
    }

    @Test
    public void anAnswerWhoseDataDoesNotFitIsAFailedAnswer() throws Exception {
        startGateway("unfit");
        View reload = start().get().findViewById(R.id.task_tv);
        waitFor(() -> reload.getVisibility() == View.VISIBLE);
        assertEquals("加载失败，点击刷新", text(reload));
    }

    @Test
    public void followingAShopAsksForLoginFirst() throws Exception {
        startGateway("list");
        TaskActivity task = start().get();
        ListView list = list(task);
        waitFor(() -> list.getAdapter().getCount() == 4 + 3 + 1);
        TextView follow = (TextView) list.getChildAt(4).findViewById(R.id.task_item_favorate);
        assertEquals("30收藏", text(follow));
        follow.performClick();
        // No session: the tap goes to login, and nothing is sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, sent("mtop.aladdin.abu.user.focus.shop").size());

        login(true);
        follow.performClick();
        waitFor(() -> sent("mtop.aladdin.abu.user.focus.shop").size() == 1);
        String data = sent("mtop.aladdin.abu.user.focus.shop").get(0);
        assertTrue(data, data.contains("\"taskId\":1001") && data.contains("\"sellerId\":2001") && data.contains("\"status\":1"));
        waitFor(() -> "31收藏".equals(text(list.getChildAt(4).findViewById(R.id.task_item_favorate))));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageOnTap() throws Exception {
        startGateway("list");
        ListView list = list(start().get());
        waitFor(() -> list.getAdapter().getCount() == 4 + 3 + 1);
        startGateway("failed");
        list.setSelection(7);
        // Asked three times, then the footer offers a retry; page 2 is still the next page.
        waitFor(() -> sent(SEARCH).size() == 3);
        LoadingView footer = (LoadingView) list.getChildAt(list.getChildCount() - 1);
        waitFor(() -> "加载失败，点击刷新".equals(footer.getTextView().getText().toString()));
        startGateway("list");
        footer.performClick();
        waitFor(() -> list.getAdapter().getCount() == 4 + 6 + 1);
        assertTrue(sent(SEARCH).get(0).contains("\"page\":2"));
        // A total that the pages shown fill exactly leaves no next page.
        assertFalse(Controller.hasNextPage(20, 2, 10));
    }

    /** The page the last tap opened: the screen Controller chose and its address. */
    private static String opened() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent.getComponent().getShortClassName() + " " + intent.getStringExtra("web_page_url");
    }

    @Test
    public void headerViewsComeFromTheRemoteConfig() throws Exception {
        startGateway("header");
        // The screens have read the config (its asset) before the refresh sends the names it holds.
        TmsConfigManager.getBannerListTmsConfigData();
        TmsConfigManager.forceRefresh();
        waitFor(() -> !TmsConfigManager.getBannerListTmsConfigData().isEmpty());
        startGateway("empty");
        TaskActivity task = start().get();
        ListView list = list(task);
        waitFor(() -> list.getAdapter().getCount() == 4 + 1);

        View announcement = list.getChildAt(0);
        assertEquals("[公告]周末任务奖励翻倍", text(announcement.findViewById(R.id.announcement_text)));
        announcement.findViewById(R.id.announcement_text_layout).performClick();
        assertTrue(opened().startsWith(".ui.NormalWebViewActivity http://wao.m.taobao.com/main/notice.html?ttid="));
        list.getChildAt(1).findViewById(R.id.task_img).performClick();
        assertTrue(opened().startsWith(".ui.NormalWebViewActivity http://wao.m.taobao.com/main/b1.html?ttid="));
        // The config's item 0001 takes the place of the first of the four built-in icons.
        GridView icons = (GridView) list.getChildAt(2).findViewById(R.id.icon_gridview);
        assertEquals(4, icons.getCount());
        assertEquals("领积分", text(icons.getChildAt(0).findViewById(R.id.icon_title)));
        icons.getChildAt(0).findViewById(R.id.icon_img).performClick();
        assertTrue(opened().startsWith(".ui.NormalWebViewActivity http://wao.m.taobao.com/main/coin.html?ttid="));
        // A cell's view handed back for another cell shows that cell's item.
        View recycled = icons.getAdapter().getView(1, icons.getChildAt(0), icons);
        assertEquals(text(icons.getChildAt(1).findViewById(R.id.icon_title)), text(recycled.findViewById(R.id.icon_title)));

        // Closed, the announcement stays closed on the next start.
        announcement.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, announcement.getVisibility());
        ListView again = list(start().get());
        waitFor(() -> again.getChildCount() == 4 + 1);
        assertEquals(View.GONE, again.getChildAt(0).getVisibility());
    }

    @Test
    public void aConfigEntryWithoutTypeLeavesTheOthersRead() throws Exception {
        startGateway("untyped");
        TmsConfigManager.getBannerListTmsConfigData();
        TmsConfigManager.forceRefresh();
        waitFor(() -> !TmsConfigManager.getBannerListTmsConfigData().isEmpty());
    }
}
