/*
 * Runs the task detail page against the "list" data folder through TaskScreens. Tapping the first
 * task opens the two-web-view page and marks that task clicked. Left flings bring in the next
 * unclicked task in the other view, and a right fling closes the page. The share dot shows until
 * the first share. The share page asks the gateway for a token, copies it to the clipboard and
 * opens the chosen app. The last test checks TaskDataModule's choice of next task directly on
 * parsed JSON. The gateway and session are static in TaskScreens, so @After stops and logs out
 * after every test.
 */
package com.telnenor.aladdin.app.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.model.TaskDataModule;
import com.telnenor.aladdin.app.model.TaskResponseData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.telnenor.aladdin.app.ui.TaskScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A task's detail page (two web views, swipes, the first-time share dot) and sharing the task. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailTest {

    @After
    public void tearDown() {
        stopGateway();
        login(false);
    }

    /** Opens the task list and taps its first task: the detail page's intent. */
    private static Intent tapFirstTask() throws Exception {
        // Builds the task tab through TaskTabTest and waits until its list holds 8 items. The tap
        // at position 4 is the one that opens task index 0, as the detail test asserts.
        TaskActivity task = TaskTabTest.start().get();
        ListView list = TaskTabTest.list(task);
        waitFor(() -> list.getAdapter().getCount() == 4 + 3 + 1);
        list.performItemClick(list.getChildAt(4), 4, list.getAdapter().getItemId(4));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A fling across the page, as the page's gesture detector reports it. */
    private static void swipe(DualCoreWebViewActivity detail, float fromX, float toX) throws Exception {
        // Reflection reaches the page's private gesture detector (field name as it stands) and
        // that detector's listener. The fling then goes straight to the page's handler without any
        // touch stream.
        java.lang.reflect.Field field = DualCoreWebViewActivity.class.getDeclaredField("mGestrueDetector");
        field.setAccessible(true);
        java.lang.reflect.Field listener = android.view.GestureDetector.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Both events share one down time, 50 ms apart. Velocity is the distance times 20: 400 to
        // 100 gives -6000 (leftward), and 100 to 400 gives 6000 (rightward).
        long time = SystemClock.uptimeMillis();
        ((android.view.GestureDetector.OnGestureListener) listener.get(field.get(detail))).onFling(
                MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 300, 0),
                MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, toX, 300, 0), (toX - fromX) * 20, 0);
    }

    @Test
    public void detailSwipesToTheNextUnclickedTaskAndCloses() throws Exception {
        startGateway("list");
        login(true);
        Intent open = tapFirstTask();
        assertEquals(DualCoreWebViewActivity.class.getName(), open.getComponent().getClassName());
        // The first tapped task opens at index 0, and opening it already marks task 1001 clicked.
        assertEquals(0, open.getIntExtra(DualCoreWebViewActivity.CUR_TASK_INDEX, -1));
        assertTrue(TaskDataModule.getInstance().isTaskClicked("1001"));

        DualCoreWebViewActivity detail = Robolectric.buildActivity(DualCoreWebViewActivity.class, open).setup().get();
        View first = detail.findViewById(R.id.web_page_webview1);
        View second = detail.findViewById(R.id.web_page_webview2);
        View dot = detail.findViewById(R.id.task_share_indicator);
        // The share dot shows on the first open, before any share.
        assertEquals(View.VISIBLE, dot.getVisibility());

        Thread.sleep(3100); // a swipe within 1 s (3 s on 2G) of the last one only gets a toast
        // The preloaded task 1002 comes in; 1003 is loaded behind it.
        swipe(detail, 400, 100);
        // The swipe brings in task 1002 and marks it clicked. Task 1003 is only loaded behind it,
        // so it stays unclicked.
        assertTrue(TaskDataModule.getInstance().isTaskClicked("1002"));
        assertFalse(TaskDataModule.getInstance().isTaskClicked("1003"));
        assertEquals(View.VISIBLE, second.getVisibility());
        // Advancing the looper a second lets the switch finish, after which the first view is
        // hidden.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, first.getVisibility());

        // Sharing shows task 1002 (index 1); the dot goes and stays gone.
        detail.findViewById(R.id.title_share).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaskShareActivity.class.getName(), share.getComponent().getClassName());
        // The share page gets the index of the task now shown, 1 for task 1002, not the index the
        // page opened with.
        assertEquals(1, share.getIntExtra("taskIndex", -1));
        assertEquals(View.INVISIBLE, dot.getVisibility());
        // A new page on the same intent also hides the dot, so the shared state outlives the
        // activity that set it.
        DualCoreWebViewActivity again = Robolectric.buildActivity(DualCoreWebViewActivity.class, open).setup().get();
        assertEquals(View.INVISIBLE, again.findViewById(R.id.task_share_indicator).getVisibility());

        // The last task, 1003, preloaded behind 1002, comes in too.
        java.lang.reflect.Field lastSwipe = DualCoreWebViewActivity.class.getDeclaredField("lastNextPageTime");
        lastSwipe.setAccessible(true);
        // Zeroing the private last-swipe time lets the next fling through at once, without another
        // three-second sleep.
        lastSwipe.setLong(detail, 0);
        swipe(detail, 400, 100);
        assertTrue(TaskDataModule.getInstance().isTaskClicked("1003"));
        // The views alternate, so the third task comes in on the first view again.
        assertEquals(View.VISIBLE, first.getVisibility());

        // A right swipe closes the page.
        swipe(detail, 100, 400);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void shareGeneratesCopiesAndOpensTheApp() throws Exception {
        startGateway("list");
        login(true);
        tapFirstTask();
        // WeChat is installed.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm");
        // Registers a launcher activity for the package and installs it, so the package manager
        // can resolve the app's launch intent.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.tencent.mm";
        info.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launch, info);
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);

        // Index 0 is task 1001, whose title and id appear in the generate request checked below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskShareActivity.class).putExtra("taskIndex", 0);
        TaskShareActivity share = Robolectric.buildActivity(TaskShareActivity.class, intent).setup().get();
        TextView token = (TextView) share.findViewById(R.id.share_token_tv);
        // Polls until the token from the generate answer is shown.
        waitFor(() -> "￥AbCd1234￥".equals(token.getText().toString()));
        String data = sent("mtop.taobao.wireless.share.password.generate").get(0);
        assertTrue(data, data.contains("小花服饰 答题送") && data.contains("taskId=1001"));
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("￥AbCd1234￥", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        GridView grid = (GridView) share.findViewById(R.id.share_gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The launch intent may name the app by package or by component, so either is accepted.
        assertEquals("com.tencent.mm", opened.getPackage() != null ? opened.getPackage() : opened.getComponent().getPackageName());
        assertTrue(share.isFinishing());
    }

    @Test
    public void theNextTaskIsTheFirstUnclickedUndoneOneAfterTheShownOne() {
        // This shop snippet is appended to tasks 1 to 3 and to the official task; task 4 gets
        // none.
        String shop = ",\"shopCover\":{\"shopId\":\"4\",\"sellerId\":\"2\"},\"creativeCover\":{}";
        TaskResponseData page = com.alibaba.fastjson.JSON.parseObject("{\"total\":5,\"result\":["
                + "{\"cpaTaskId\":\"1\",\"isCompletedTask\":true" + shop + "},{\"cpaTaskId\":\"2\"" + shop + "},"
                + "{\"cpaTaskId\":\"3\"" + shop + "},{\"cpaTaskId\":\"4\"}],"
                + "\"officialTask\":{\"cpaTaskId\":\"0\"" + shop.replace("{}", "{\"landingUrl\":\"http://wao.m.taobao.com/o.html\"}") + "}}",
                TaskResponseData.class);
        TaskDataModule tasks = TaskDataModule.getInstance();
        // Loads the parsed page into the shared module, then clears every clicked mark and marks
        // only task 2 as seen.
        tasks.updateTaskList(page, true);
        tasks.resetClickedStatus();
        tasks.setTaskClicked("2");
        // The official task leads, on its own landing page; then 1 (done) and 2 (seen) are passed over;
        // task 4, with no shop, was never listed.
        assertTrue(tasks.getNextTaskUrl(-1).url.startsWith("http://wao.m.taobao.com/o.html?ttid="));
        // From index 0, task 1 (done) and task 2 (seen) are skipped, so task 3 is next.
        assertEquals("3", tasks.getNextTaskUrl(0).cpsTaskId);
        // From index 3, no qualifying task follows, so the result is null.
        assertNull(tasks.getNextTaskUrl(3));
    }
}
