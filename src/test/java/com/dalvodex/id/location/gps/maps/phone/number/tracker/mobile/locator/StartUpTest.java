package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowSettings;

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
        CountryPick.adLoaded = false;
        HomePage.isOverlayVisible = false;
    }

    /** Next opens CountryPick and clears the first-launch flag, so a second start goes once to CountryPick. */
    @Test
    public void nextOpensCountryPickAndLaterStartsSkipTheTutorial() {
        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        first.findViewById(R.id.btn_next).performClick();
        assertOpened(first, CountryPick.class);
        assertTrue(first.isFinishing());

        first.getSharedPreferences("moreapps", 0).edit().putBoolean("isFirst", false).commit();
        WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(second.isFinishing());
        assertOpened(second, CountryPick.class);
        assertNull(shadowOf(second).getNextStartedActivity());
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
                shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .setActiveNetworkInfo(null);
            }
            CountryPick pick = Robolectric.buildActivity(CountryPick.class).setup().get();
            assertEquals(View.GONE, pick.findViewById(R.id.searcheasynew).getVisibility());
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

        int[] buttons = {R.id.search, R.id.compass_easy, R.id.compass_new, R.id.callblock,
                R.id.contacts, R.id.std_easy, R.id.isd_easy, R.id.settings, R.id.rate_app};
        Class<?>[] screens = {SearchEasy.class, CompassMainActivity.class, CompassMainActivity.class,
                CallBlock.class, Contacts.class, STDcodes.class, ISDcodes.class,
                PreferenceClass.class, MainActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertOpened(home, screens[i]);
        }

        home.findViewById(R.id.moreapps).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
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

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void assertOpened(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
    }
}
