/*
 * Tests where the splash hands on, depending on the stored flag version. A low flag version leads
 * to the guide and then the tabs; a high one leads straight to the tabs. afterSplash runs the
 * splash's 2 s on the main looper and returns the intent it started. tabs starts MainTabActivity
 * with that intent and lists its four tab screens as short class names, the current one first.
 */
package com.telnenor.aladdin.app.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TabHost;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.manager.SharePreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The expected tab screens in the order tabs() lists them; TaskActivity, the current tab,
     * comes first.
     */
    private static final String TABS = "TaskActivity DiscoveryActivity IncomeActivity MeActivity";

    /** Starts the splash and returns the screen it hands on to after its 2 s. */
    static Intent afterSplash() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Runs the 2 s of queued main-looper work, after which the splash must be finishing and
        // must have started its next screen.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(welcome.get().isFinishing());
        // Returns the intent of the activity started last, which the test then asserts on or
        // builds.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screens of the tab host's four tabs, the current one first. */
    static String tabs(Intent intent) {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        ShadowTabHost host = shadowOf((TabHost) main.findViewById(R.id.host));
        // The current tab comes first, followed by the find, income and me tabs looked up by tag.
        StringBuilder tabs = new StringBuilder(screen(host.getCurrentTabSpec()));
        for (String tag : new String[] {MainTabActivity.TAB_FIND, MainTabActivity.TAB_INCOME, MainTabActivity.TAB_ME}) {
            tabs.append(' ').append(screen(host.getSpecByTag(tag)));
        }
        return tabs.toString();
    }

    private static String screen(TabHost.TabSpec tab) {
        // getShortClassName gives ".ui.TaskActivity" for a class under the app package; dropping
        // ".ui." leaves "TaskActivity".
        return shadowOf(tab).getContentAsIntent().getComponent().getShortClassName().replace(".ui.", "");
    }

    @Test
    public void firstRunShowsTheGuideThenTheTabs() {
        // Flag version 0 makes this run count as a first run, so the splash opens the guide; the
        // next test sets Integer.MAX_VALUE to skip it.
        SharePreferencesManager.getInstance().setFlagVersion(0);
        Intent guide = afterSplash();
        assertEquals(WhatsnewActivity.class.getName(), guide.getComponent().getClassName());

        WhatsnewActivity whatsnew = Robolectric.buildActivity(WhatsnewActivity.class, guide).setup().get();
        ViewPager pager = (ViewPager) whatsnew.findViewById(R.id.whatsnew_viewpager);
        // Page 2 is the third and last guide page; its button leads on to the tabs.
        pager.setCurrentItem(2);
        findButton(pager.getChildAt(2)).performClick();

        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(TABS, tabs(main));
    }

    @Test
    public void laterRunGoesStraightToTheTabs() {
        SharePreferencesManager.getInstance().setFlagVersion(Integer.MAX_VALUE);
        Intent main = afterSplash();
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(TABS, tabs(main));
    }

    /**
     * Depth-first search: returns the first Button in child order, or null if the tree has none.
     */
    private static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = findButton(((ViewGroup) view).getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }
}
