/*
 * Robolectric tests for the app's start-up path: the tutorial, CountryPick, FirstPage and
 * HomePage, and the screens that HomePage's buttons open. Screens are started with Robolectric's
 * ActivityController, and each started intent is read with shadowOf(...).getNextStartedActivity().
 * Timed steps are checked on both sides of their deadline with idleFor, which moves the paused
 * main looper's clock forward. The "moreapps" and "mypref" preferences and two static flags carry
 * state between screens, so reset clears those flags before each test.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.compass.CompassMainActivity;
import com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.rateapp.MainActivity;
import com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.tutorial.WelcomeActivity;
import com.hbb20.CountryCodePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Before
    public void reset() {
        // Static flags survive from one test to the next; clearing them makes the no-ad and
        // no-overlay paths the default.
        CountryPick.adLoaded = false;
        HomePage.isOverlayVisible = false;
    }

    /** Next opens CountryPick and clears the first-launch flag, so a second start goes once to CountryPick. */
    @Test
    public void nextOpensCountryPickAndLaterStartsSkipTheTutorial() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity first = controller.get();
        first.findViewById(R.id.btn_next).performClick();
        assertOpened(first, CountryPick.class);
        assertTrue(first.isFinishing());
        // Destroying the first screen stops its tutorial timer before the second start.
        controller.pause().stop().destroy();

        first.getSharedPreferences("moreapps", 0).edit().putBoolean("isFirst", false).commit();
        WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(second.isFinishing());
        assertOpened(second, CountryPick.class);
        // getNextStartedActivity consumes one intent at a time, so null here proves the second
        // start opened CountryPick exactly once.
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    /** The tutorial moves on one slide each tick, and its timer stops with the screen. */
    @Test
    public void tutorialSlidesOnePageEachTickUntilDestroyed() throws InterruptedException {
        // The slide index is static, so it is reset by reflection; otherwise the previous test's
        // slide would carry over.
        ReflectionHelpers.setStaticField(WelcomeActivity.class, "currentPage", 0);
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.view_pager);
        int[] pages = new int[3];
        for (int tick = 0; tick < 3; tick++) {
            // The timer posts from another thread in real time, so the test sleeps in 10 ms steps,
            // up to 3 s, until something is queued on the main looper.
            for (int wait = 0; shadowOf(Looper.getMainLooper()).isIdle() && wait < 300; wait++) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            pages[tick] = pager.getCurrentItem();
        }
        // Each tick shows the next slide (the very first tick, perhaps already run during the
        // start, shows slide 0 again).
        assertEquals((pages[0] + 1) % 4, pages[1]);
        // The modulo 4 means four slides, with the last wrapping to the first: from slide 3 the
        // next tick shows slide 0.
        assertEquals((pages[1] + 1) % 4, pages[2]);

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle(); // what the destroy itself posted
        // After 1.5 s of real time nothing may be queued; a timer still running with a shorter
        // period would post a tick and fail the check.
        Thread.sleep(1500);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The first run stores the picked country and, with no ad filled, opens FirstPage after its wait. */
    @Test
    public void firstRunStoresThePickedCountryThenOpensFirstPage() {
        CountryPick pick = Robolectric.buildActivity(CountryPick.class).setup().get();
        ((CountryCodePicker) pick.findViewById(R.id.ccp)).setCountryForNameCode("PK");
        pick.findViewById(R.id.searcheasynew).performClick();

        SharedPreferences prefs = pick.getSharedPreferences("mypref", 0);
        assertEquals("PK", prefs.getString("country", null));
        assertEquals("Pakistan", prefs.getString("countryname", null));
        assertEquals("+92", prefs.getString("countrycode", null));
        assertFalse(pick.getSharedPreferences("moreapps", 0).getBoolean("isFirst", true));
        assertEquals(View.GONE, pick.findViewById(R.id.ccp).getVisibility());

        idleFor(2900);
        assertNull(shadowOf(pick).getNextStartedActivity());
        // 2900 ms opens nothing and the next 100 ms opens FirstPage, so the wait is exactly 3 s
        // with no ad loaded.
        idleFor(100);
        assertOpened(pick, FirstPage.class);
    }

    /** A later run hides the picker and, online or offline, opens FirstPage after the loader's 4 s. */
    @Test
    public void laterRunsSkipThePickerAndOpenFirstPage() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("moreapps", 0).edit().putBoolean("isFirst", false).commit();
        for (boolean online : new boolean[]{true, false}) {
            if (!online) {
                // With no active network the device is offline; the second round proves the same 4
                // s timing applies then too.
                shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .setActiveNetworkInfo(null);
            }
            CountryPick pick = Robolectric.buildActivity(CountryPick.class).setup().get();
            assertEquals(View.GONE, pick.findViewById(R.id.searcheasynew).getVisibility());
            // 3900 ms plus 100 ms pins FirstPage to exactly 4 s after that round's CountryPick
            // starts.
            idleFor(3900);
            assertNull(shadowOf(pick).getNextStartedActivity());
            idleFor(100);
            assertOpened(pick, FirstPage.class);
        }
    }

    /** FirstPage's start button opens HomePage. */
    @Test
    public void firstPageStartOpensHome() {
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
        page.findViewById(R.id.start).performClick();
        assertOpened(page, HomePage.class);
    }

    /** With the overlay permission granted, Home opens nothing by itself and each button opens its screen. */
    @Test
    public void homeButtonsOpenTheirScreens() {
        ShadowSettings.setCanDrawOverlays(true);
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        assertNull(shadowOf(home).getNextStartedActivity());

        // Buttons and screens are paired by index; both compass buttons open CompassMainActivity.
        int[] buttons = {R.id.search, R.id.compass_easy, R.id.compass_new, R.id.callblock,
                R.id.contacts, R.id.std_easy, R.id.isd_easy, R.id.settings, R.id.rate_app};
        Class<?>[] screens = {SearchEasy.class, CompassMainActivity.class, CompassMainActivity.class,
                CallBlock.class, Contacts.class, STDcodes.class, ISDcodes.class,
                PreferenceClass.class, MainActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // Each assertion consumes its intent, so every click is checked by itself.
            assertOpened(home, screens[i]);
        }

        home.findViewById(R.id.moreapps).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // More apps opens a VIEW intent aimed at the Play Store host, not an activity of the app.
        assertEquals("play.google.com", Uri.parse(store.getDataString()).getHost());
    }

    /** Home opens Condition while the overlay permission is missing, and back opens FirstPage. */
    @Test
    public void homeAsksForOverlayAndBackOpensFirstPage() {
        ShadowSettings.setCanDrawOverlays(false);
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        assertOpened(home, Condition.class);

        home.onBackPressed();
        assertOpened(home, FirstPage.class);
        assertTrue(home.isFinishing());
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due in that time.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void assertOpened(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // A missing intent compares as null instead of throwing, so the failure names the expected
        // screen.
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
    }
}
