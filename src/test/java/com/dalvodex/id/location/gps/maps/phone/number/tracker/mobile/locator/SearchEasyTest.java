/*
 * Robolectric tests for the SearchEasy number lookup screen, with Geocoder replaced by the
 * CountryGeocoder shadow so results do not depend on the host. Each test saves a country name in
 * the "mypref" preferences, starts the activity, types a number and clicks submit. It then reads
 * the operator, state and country text views, the result layout's visibility, the map camera or
 * the latest toast. The static fields of SearchEasy and of the shadow are reset around every test
 * because they outlive a single test.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.hbb20.CountryCodePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchEasyTest.CountryGeocoder.class)
public class SearchEasyTest {

    /** The host has no geocoding service: while one is present, every place name is found at one point, or none. */
    @Implements(Geocoder.class)
    public static class CountryGeocoder {
        /**
         * Tests switch these flags to simulate a missing geocoder or a place that is not found;
         * tearDown restores both to true.
         */
        static boolean present = true;
        static boolean found = true;

        @Implementation
        protected static boolean isPresent() {
            return present;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            // The name is ignored, so every lookup that finds something lands on (30, 70), which
            // the Pakistani test expects as its camera target.
            if (!found) {
                return Collections.emptyList();
            }
            Address address = new Address(Locale.ENGLISH);
            address.setLatitude(30.0);
            address.setLongitude(70.0);
            return Collections.singletonList(address);
        }
    }

    @Before
    public void setUp() {
        // Runs AsyncTask background work inline on the calling thread, so a lookup's result only
        // waits on the main looper, which the helpers idle.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        SearchEasy.phoneNumber = null;
        SearchEasy.numberPrefix = null;
        SearchEasy.countryLabel = null;
        SearchEasy.callCount = 0;
    }

    @After
    public void tearDown() {
        CountryGeocoder.present = true;
        CountryGeocoder.found = true;
    }

    private SearchEasy search(String country, String number) {
        // commit() writes synchronously, so the country is saved before the activity is built and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref", Context.MODE_PRIVATE)
                .edit().putString("countryname", country).commit();
        SearchEasy activity = Robolectric.buildActivity(SearchEasy.class).setup().get();
        // Runs what the activity posted while starting, so the screen is settled before a number
        // is entered.
        ShadowLooper.idleMainLooper();
        submit(activity, number);
        return activity;
    }

    private static void submit(SearchEasy activity, String number) {
        ((EditText) activity.findViewById(R.id.et1)).setText(number);
        activity.findViewById(R.id.submit).performClick();
        // Lets posted work such as the lookup's result and its toasts run before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    private static String text(SearchEasy activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertCamera(SearchEasy activity, double lat, double lon) {
        // Reads the camera target straight from the activity's map field; a 1e-6 tolerance absorbs
        // floating-point rounding.
        LatLng target = activity.map.getCameraPosition().target;
        assertEquals(lat, target.latitude, 1e-6);
        assertEquals(lon, target.longitude, 1e-6);
    }

    /** An Indian number with a known prefix shows its operator, circle and country, maps it, and Block stores it. */
    @Test
    public void indianNumberShowsOperatorMapsItAndBlocks() {
        SearchEasy activity = search("India", "9810012345");
        assertEquals("Airtel", text(activity, R.id.operator));
        assertEquals("Delhi", text(activity, R.id.state));
        assertEquals("India", text(activity, R.id.country));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewlay).getVisibility());
        // The camera goes to the Delhi coordinates, not the geocoder's (30, 70), so for an Indian
        // number the mapped point does not come from this shadow.
        assertCamera(activity, 28.6139, 77.2090);

        activity.findViewById(R.id.se_block).performClick();
        // Block asks for confirmation first; the number is stored only after the positive button
        // is clicked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Contact has been blocked successfully", ShadowToast.getTextOfLatestToast());
        // A new store on the same context reads what the activity saved; the first row's "number"
        // column must hold the digits exactly as they were typed.
        BlockedNumberStore store = new BlockedNumberStore(activity);
        store.open();
        Cursor blocked = store.getBlockList();
        assertTrue(blocked.moveToFirst());
        assertEquals("9810012345", blocked.getString(blocked.getColumnIndexOrThrow("number")));
        blocked.close();
    }

    /** Without a geocoder the saved country still applies. */
    @Test
    public void noGeocoderKeepsTheSavedCountry() {
        CountryGeocoder.present = false;
        assertEquals("Airtel", text(search("India", "9810012345"), R.id.operator));
    }

    /** A country outside the four shows "Unknown" and the country, even when geocoding finds nothing. */
    @Test
    public void otherCountryWithoutGeocodedPlaceShowsUnknown() {
        SearchEasy activity = search("India", "9810012345");
        // Set after the first search, so only the German lookup gets an empty geocoder result.
        CountryGeocoder.found = false;
        ((CountryCodePicker) activity.findViewById(R.id.spincountry)).setCountryForNameCode("DE");
        submit(activity, "15112345678");
        assertEquals("Unknown", text(activity, R.id.operator));
        assertEquals("Germany", text(activity, R.id.country));
    }

    /** A United States number is looked up by its 3-digit area code. */
    @Test
    public void unitedStatesNumberUsesAreaCode() {
        SearchEasy activity = search("United States", "2125550100");
        assertEquals("New York City", text(activity, R.id.operator));
        assertEquals("New York", text(activity, R.id.state));
        assertCamera(activity, 40.7831, -73.9712);
    }

    /** A Pakistani number takes its operator from the two-digit prefix table; the map shows the geocoded country. */
    @Test
    public void pakistaniNumberUsesPrefixTable() {
        // The prefix "33" selects Ufone; the state view shows the country, and the country view is
        // hidden.
        SearchEasy activity = search("Pakistan", "3331234567");
        assertEquals("Ufone", text(activity, R.id.operator));
        assertEquals("Pakistan", text(activity, R.id.state));
        assertEquals(View.GONE, activity.findViewById(R.id.country).getVisibility());
        assertCamera(activity, 30.0, 70.0);
    }

    /** A prefix with no row, or a leading plus, hides the result and says the number was not found. */
    @Test
    public void unknownPrefixIsNotFound() {
        SearchEasy activity = search("India", "+919810012345");
        assertEquals("Phone number not found", ShadowToast.getTextOfLatestToast());
        // Two toasts in total show that the plus-prefixed number and the unknown prefix each
        // produced one.
        submit(activity, "1234567890");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(View.GONE, activity.findViewById(R.id.viewlay).getVisibility());
    }

    /** Empty and too-short entries are refused with their toasts. */
    @Test
    public void emptyAndShortEntriesAreRefused() {
        SearchEasy activity = search("India", "");
        assertEquals("Please enter mobile number.", ShadowToast.getTextOfLatestToast());
        // Three digits are not empty but too few, so the second message is shown.
        submit(activity, "981");
        assertEquals("Please enter complete mobile number.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.viewlay).getVisibility());
    }
}
