/*
 * Checks three delivery rules of EventCenter under Robolectric. First, a SimpleEventHandler bound
 * to a page is not registered while the page is only created, toasts errors for its chosen tags
 * once the page starts and resumes, and is unregistered after destroy. Second, an anonymous
 * subclass receives events through its onEvent and onEventMainThread methods. Third,
 * onEventMainThread receives on the main looper an event posted from another thread. Main-thread
 * deliveries are queued, so tests idle the main looper before checking them.
 */
package com.taobao.sns.event;

import android.app.Application;
import android.os.Looper;

import com.taobao.sns.SnsCore;
import com.taobao.sns.configCenter.ConfigEvent;
import com.taobao.sns.lifecycle.XActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The event bus: a handler bound to a page hears events while the page lives; main-thread handlers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventCenterTest {

    /**
     * An XActivity with nothing added, used as the page a handler is bound to.
     */
    public static class Page extends XActivity {
    }

    /**
     * Keeps the thread and event of the last onEventMainThread call, so a test can check both
     * where and what was delivered.
     */
    public static class MainThreadListener {
        Thread thread;
        ConfigEvent event;

        public void onEventMainThread(ConfigEvent event) {
            this.thread = Thread.currentThread();
            this.event = event;
        }
    }

    @Test
    public void handlerBoundToAPageToastsItsErrorsWhileThePageLives() {
        SnsCore.start();
        ActivityController<Page> page = Robolectric.buildActivity(Page.class).create();
        // This handler shows toasts only for errors tagged "add-comment-7".
        SimpleEventHandler handler = EventCenter.bindContainerAndHandler(page.get(), new SimpleEventHandler())
                .showToastErrorTipForTheseDataTags(new String[]{"add-comment-7"});

        // Posted while the page is only created: the handler is not registered yet, so no toast
        // appears.
        new ErrorMessageDataEvent(null, "add-comment-7", "评论失败").post();
        assertFalse(EventCenter.getInstance().isRegistered(handler));
        assertNull(ShadowToast.getTextOfLatestToast());

        page.start().resume();
        new ErrorMessageDataEvent(null, "add-comment-7", "评论失败").post();
        // This tag was not listed for the handler, so exactly one toast shows, carrying the first
        // error's message.
        new ErrorMessageDataEvent(null, "other", "别的错误").post();
        assertEquals("评论失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        // Destroying the page takes the handler off the bus again.
        page.pause().stop().destroy();
        assertFalse(EventCenter.getInstance().isRegistered(handler));
    }

    @Test
    public void anonymousHandlersGetTheirEvents() {
        final List<Object> heard = new ArrayList<>();
        // Handler methods are declared on the anonymous subclass, and the bus still finds them by
        // their names.
        SimpleEventHandler handler = new SimpleEventHandler() {
            public void onEvent(ConfigEvent event) {
                heard.add(event);
            }

            public void onEventMainThread(ErrorMessageDataEvent event) {
                heard.add(event);
            }
        }.tryToRegisterIfNot();
        ConfigEvent config = new ConfigEvent();
        ErrorMessageDataEvent error = new ErrorMessageDataEvent(null, "tag", "message");
        EventCenter.getInstance().post(config);
        error.post();
        // The main-thread handler's event waits on the main looper, so idling delivers it, and
        // heard then lists both events in posting order.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(config, error), heard);
        // The bus is a shared instance, so the handler is removed to keep it out of later tests.
        handler.tryToUnregister();
    }

    @Test
    public void mainThreadHandlersGetEventsPostedFromOtherThreads() throws Exception {
        MainThreadListener listener = new MainThreadListener();
        EventCenter.getInstance().register(listener);
        ConfigEvent event = new ConfigEvent();
        // Posts from a thread other than the main one.
        Thread poster = new Thread(() -> EventCenter.getInstance().post(event));
        poster.start();
        poster.join();
        // Not delivered yet: after join the event still waits in the main looper's queue.
        assertNull(listener.event);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(event, listener.event);
        // The handler ran on the main looper's thread, not on the poster thread.
        assertSame(Looper.getMainLooper().getThread(), listener.thread);
        EventCenter.getInstance().unregister(listener);
    }
}
