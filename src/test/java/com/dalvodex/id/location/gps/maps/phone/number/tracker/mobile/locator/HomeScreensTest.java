/*
 * Walks from HomePage into each feature screen and checks one behaviour there: the call-block list
 * after blocking on the search screen, the ISD and STD code pages, settings that reach the
 * incoming-call overlay, the compass heading from sensor events, and the rate-app store link.
 * open() builds a fresh HomePage, clicks a button, checks which screen the started intent targets,
 * and builds that screen from the intent. setUp grants overlay drawing, runs AsyncTask work inline
 * and clears the static search number and call listener so no earlier test's state carries over.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.compass.CompassMainActivity;
import com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.rateapp.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's buttons to call block, ISD / STD codes, settings, compass and rate app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchEasyTest.CountryGeocoder.class)
public class HomeScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Granted for every test so that overlay views can be added when a call rings.
        ShadowSettings.setCanDrawOverlays(true);
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // Static fields outlive a test; clearing them stops an earlier search or listener from
        // affecting this one.
        SearchEasy.phoneNumber = null;
        IncomingCallContactsDetails.stateListener = null;
    }

    /** A number blocked on the search screen is listed by name and number; before, the list says it is empty. */
    @Test
    public void numberBlockedInSearchShowsInCallBlock() {
        CallBlock empty = open(R.id.callblock, CallBlock.class);
        TextView none = empty.findViewById(R.id.block_empty);
        // Before anything is blocked the empty label is visible.
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals("No blocked numbers.", none.getText().toString());

        TestContactsProvider.install("Asha", "9876543210");
        SearchEasy search = open(R.id.search, SearchEasy.class);
        ((EditText) search.findViewById(R.id.et1)).setText("9876543210");
        // Submit starts the lookup; idling lets it finish before the block button is used.
        search.findViewById(R.id.submit).performClick();
        idle();
        search.findViewById(R.id.se_block).performClick();
        // The block button asks for confirmation, and the positive button stores the number.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // A new CallBlock reads the store afresh and hides the empty label.
        CallBlock list = open(R.id.callblock, CallBlock.class);
        assertEquals(View.GONE, list.findViewById(R.id.block_empty).getVisibility());
        ListView rows = list.findViewById(R.id.block_list);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        // The row shows the contact name found for the number and the number itself.
        assertEquals("Asha", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("9876543210", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }

    /** ISD opens on its titled tab listing India +91; STD opens on the STD tab listing a city's code. */
    @Test
    public void isdAndStdPagesListTheirCodes() {
        ISDcodes isd = open(R.id.isd_easy, ISDcodes.class);
        TabLayout tabs = isd.findViewById(R.id.tab_layout);
        assertEquals("ISD Codes", tabs.getTabAt(0).getText().toString());
        assertEquals("STD Codes", tabs.getTabAt(1).getText().toString());
        // The ISD button opens the pager on page 0, the STD button on page 1.
        assertEquals(0, isd.viewPager.getCurrentItem());
        // Entries are read through the adapter's toString, with two spaces before an ISD code.
        assertTrue(items(isd, 0).contains("India  +91"));

        STDcodes std = open(R.id.std_easy, STDcodes.class);
        assertEquals(1, std.viewPager.getCurrentItem());
        assertTrue(items(std, 1).contains("Delhi 011"));
    }

    /** Unticking incoming-call details on the settings screen stops the overlay; "Bottom" places it at the bottom. */
    @Test
    public void settingsReachTheIncomingCallOverlay() {
        // Phone-state and call-log permissions are granted before the settings screen opens.
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG);
        PreferenceClass settings = open(R.id.settings, PreferenceClass.class);
        // Clicking the checkbox preference turns inChecked off, so a ringing call adds no overlay.
        clickPreference(settings, "inChecked");
        assertTrue(ring().isEmpty());

        // Ticked again, then the position list dialog is opened; item 2 is Bottom.
        clickPreference(settings, "inChecked");
        clickPreference(settings, "pos");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        idle();
        List<View> overlays = ring();
        assertEquals(1, overlays.size());
        // Gravity combines BOTTOM with CENTER for that choice.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER,
                ((WindowManager.LayoutParams) overlays.get(0).getLayoutParams()).gravity);
    }

    /** Accelerometer and magnetic-field events turn the rose to their heading, shown in degrees. */
    @Test
    public void sensorEventsTurnTheCompassToTheirHeading() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Both sensors are registered with the shadow manager before the compass opens, so it can
        // find them.
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(gravity);
        shadowOf(sensors).addSensor(magnetic);
        CompassMainActivity compass = open(R.id.compass_easy, CompassMainActivity.class);

        // Gravity along z alone means the device lies flat; the field's horizontal part points
        // along x.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(gravity, new float[]{0, 0, 9.81f}).build());
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(magnetic, new float[]{30, 0, -40}).build());

        assertEquals("270°", ((TextView) compass.findViewById(R.id.heading)).getText().toString());
        // The rose turns by the negative of the displayed heading.
        assertEquals(-270f, compass.findViewById(R.id.compass_rose).getRotation(), 0.01f);
    }

    /** Rate app opens this app's store listing and closes. */
    @Test
    public void rateAppOpensTheStoreListing() {
        MainActivity rate = open(R.id.rate_app, MainActivity.class);
        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        // The activity finishes itself after starting the store intent.
        assertTrue(rate.isFinishing());
    }

    private static <T extends Activity> T open(int button, Class<T> screen) {
        // A new HomePage on each call, so the next started intent read below is the one this click
        // produced.
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static List<String> items(ISDcodes screen, int page) {
        ViewPager pager = screen.findViewById(R.id.pager);
        // instantiateItem yields the ListFragment for the given page, whose adapter holds the code
        // entries.
        ListAdapter adapter = ((ListFragment) pager.getAdapter().instantiateItem(pager, page)).getListAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i).toString());
        }
        return items;
    }

    private static void clickPreference(PreferenceClass settings, String key) {
        ListView list = settings.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Compared by identity with the preference object, so only the row for that key is
            // clicked.
            if (list.getItemAtPosition(i) == settings.findPreference(key)) {
                list.performItemClick(null, i, i);
            }
        }
        idle();
    }

    private List<View> ring() {
        // The broadcast carries no number; the number comes with the RINGING state set next.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        idle();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "+919876543210");
        idle();
        List<View> overlays = new ArrayList<>();
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) shadowOf(windows)).getViews()) {
            // Only views holding a network field count as the call overlay, so other windows in
            // the manager are skipped.
            if (view.findViewById(R.id.network) != null) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    private static void idle() {
        // Runs all pending main-looper work, including delivered broadcasts and posted view
        // updates.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
