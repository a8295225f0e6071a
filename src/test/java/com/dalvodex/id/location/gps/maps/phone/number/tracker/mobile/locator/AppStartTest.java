/*
 * Robolectric test that finds the launcher activity from the package manager's launch intent
 * instead of naming a class. It takes that activity through setup and prints every visible,
 * non-empty text in its window. It then checks the next button's visibility and text before taking
 * the activity down.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Starts the app from its manifest's launcher entry, as the README's start command does, and
 * prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsTheTutorialWithItsNextButton() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A null intent means the manifest declares no launcher activity for this package, so the
        // following assert fails first.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, so the layout is attached and
        // filled before the checks.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        Activity activity = controller.get();

        System.out.println("Started " + launcher.getSimpleName() + ", which shows:");
        print(activity.getWindow().getDecorView());
        Button next = (Button) activity.findViewById(R.id.btn_next);
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals("NEXT", next.getText().toString());
        controller.pause().stop().destroy();
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with all of its children, so only what the
        // screen actually shows is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
