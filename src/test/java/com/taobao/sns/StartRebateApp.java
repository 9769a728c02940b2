package com.taobao.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.etao.app.base.R;
import com.taobao.sns.activity.LaunchActivity;
import com.telnenor.aladdin.app.StartPointsApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import gateway.MtopGateway;

import static com.telnenor.aladdin.app.StartPointsApp.settle;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of the rebate app (see README): the host's part only. Robolectric creates the
 * Application named in src/main/rebate/AndroidManifest.xml (ISApplication); this starts LaunchActivity
 * with the gateway stand-in answering from src/test/resources/gateway/rebate, follows the screens the
 * app starts (on a first run the guide, whose last page a person drags up), then prints the visible
 * texts of the screen it ends on and saves its screenshot to target/rebate-app.png.
 * Run: mvn test -Dtest=StartRebateApp -Dpoints.skip=true
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRebateApp {
    private static final MtopGateway gateway = new MtopGateway();

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway.start(new File("src/test/resources/gateway/rebate"));
        gateway.useForClient();
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
    }

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        for (int i = 0; i < 4; i++) {
            settle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && screen instanceof LaunchActivity) {
                // The guide: a person swipes to its last page and drags it up.
                ViewPager pager = (ViewPager) screen.findViewById(R.id.launch_viewpager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                settle();
                dragUp((View) pager.getParent());
                continue;
            }
            if (next == null) {
                break;
            }
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        settle();

        StartPointsApp.show(screen, new File("target/rebate-app.png"));
    }

    private static void dragUp(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y - 200, 0));
    }
}
