package com.telnenor.aladdin.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.telnenor.aladdin.app.ui.MainTabActivity;
import com.telnenor.aladdin.app.ui.WelcomeActivity;
import com.telnenor.aladdin.app.ui.WhatsnewActivity;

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
 * The start command of the points app (see README): the host's part only. Robolectric creates the
 * Application named in the manifest; this starts WelcomeActivity with the gateway stand-in answering
 * from src/test/resources/gateway/points, follows the screens the app starts (on a first run the
 * guide, whose last page leads on), then prints the visible texts of the screen it ends on and saves
 * its screenshot to target/points-app.png. Run: mvn test -Dtest=StartPointsApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartPointsApp {
    private static final MtopGateway gateway = new MtopGateway();

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway.start(new File("src/test/resources/gateway/points"));
        gateway.useForClient();
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
    }

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (int i = 0; i < 4; i++) {
            settle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && screen instanceof WhatsnewActivity) {
                // The guide: a person swipes to its last page and taps its button.
                ((ViewPager) screen.findViewById(R.id.whatsnew_viewpager)).setCurrentItem(2);
                settle();
                findButton(screen.getWindow().getDecorView()).performClick();
                continue;
            }
            if (next == null) {
                break;
            }
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        settle();
        if (screen instanceof MainTabActivity) {
            // Robolectric's TabHost keeps its tabs to itself: the host starts the current tab's screen
            // and puts it in the tab content, as the platform's LocalActivityManager does.
            Intent tab = shadowOf(shadowOf((TabHost) screen.findViewById(R.id.host)).getCurrentTabSpec()).getContentAsIntent();
            Activity content = Robolectric.buildActivity(
                    Class.forName(tab.getComponent().getClassName()).asSubclass(Activity.class), tab)
                    .create().start().postCreate(null).resume().get();
            ((ViewGroup) screen.findViewById(android.R.id.tabcontent)).addView(content.getWindow().getDecorView());
            settle();
        }

        show(screen, new File("target/points-app.png"));
    }

    /** Prints the visible texts of the screen and saves its screenshot (also used by StartRebateApp). */
    public static void show(Activity screen, File png) throws Exception {
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    /** Lets the main looper run what is due, and what the app's background requests post back. */
    public static void settle() throws InterruptedException {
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

    private static View findButton(View view) {
        if (view.isShown() && view instanceof android.widget.Button) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
