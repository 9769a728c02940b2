package com.taobao.sns;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.activity.LaunchActivity;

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
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import gateway.MtopGateway;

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

        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/rebate-app.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    private static void dragUp(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    /** Lets the main looper run what is due, and what the app's background requests post back. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
