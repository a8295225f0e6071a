/*
 * Drives the incoming-call features end to end under Robolectric: a ringing broadcast reaches the
 * manifest receivers, then shadow telephony states are pushed one at a time, and each test checks
 * what follows. The results checked are the PopupAct screen after a call ends, the window overlay
 * while ringing, the OPPO hint screen and the token log line. The helpers share one application
 * object and the main looper, which must be idled after every broadcast or state change before
 * anything is asserted. setUp clears the receivers' static listeners and makes AsyncTask work run
 * inline, so lookups finish within that same idle.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallPopupTest {
    /**
     * Indian mobile number used by every call; the tests expect its prefix to resolve to Airtel in
     * Punjab.
     */
    private static final String NUMBER = "+919876543210";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Saved before any test runs so tearDown can put back the maker name that the OPPO test
     * overwrites.
     */
    private final String manufacturer = Build.MANUFACTURER;

    @Before
    public void setUp() {
        // Static fields survive from one test to the next, so listeners registered by an earlier
        // test are dropped here.
        IncomingCallContactsDetails.stateListener = null;
        CallStateReceiver.stateListener = null;
        // AsyncTask background work then runs on the calling thread, so a lookup started by a
        // state change has finished by the time the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    @After
    public void tearDown() {
        // Build.MANUFACTURER is a static field; without this the OPPO value would leak into later
        // tests.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
    }

    /**
     * Broadcast as the system sends it when a call starts ringing, carrying NUMBER as the caller.
     */
    private static Intent ringing() {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, NUMBER);
    }

    private void call(int... states) {
        // The broadcast goes first so the receivers can register their listeners before any
        // telephony state is set.
        app.sendBroadcast(ringing());
        // Receivers run only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        states(states);
    }

    /** Robolectric keeps one instance of each manifest receiver; a device makes one per broadcast. */
    private void deliverToNewReceivers(Intent intent) {
        new CallStateReceiver().onReceive(app, intent);
        new IncomingCallContactsDetails().onReceive(app, intent);
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private void states(int... states) {
        for (int state : states) {
            // Each state is idled separately so listeners see every transition in turn; RINGING
            // then IDLE reads as a missed call rather than only the last state.
            shadowOf(telephony()).setCallState(state, NUMBER);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private List<View> overlays() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The shadow window manager keeps every view added to it, which is where the call overlay
        // appears.
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A missed call, then an answered one, opens PopupAct with the number, its operator and region. */
    @Test
    public void missedCallOpensPopupWithOperator() {
        // Ringing straight to idle, with no OFFHOOK between, is the missed-call path.
        call(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_IDLE);
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(PopupAct.class.getName(), popup.getComponent().getClassName());
        assertEquals(NUMBER, popup.getStringExtra("Phoneno"));

        // Building the activity from the started intent runs it with the extras the receiver put
        // in.
        PopupAct activity = Robolectric.buildActivity(PopupAct.class, popup).setup().get();
        assertEquals(NUMBER, activity.numberText.getText().toString());
        assertEquals("Airtel", activity.operatorText.getText().toString());
        assertEquals("Punjab", activity.stateText.getText().toString());
        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());

        // Fresh receiver instances for the second call, then ringing, offhook and idle make an
        // answered call.
        deliverToNewReceivers(ringing());
        states(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_IDLE);
        assertEquals(NUMBER, shadowOf(app).getNextStartedActivity().getStringExtra("Phoneno"));
        // Exactly one popup per call: nothing further was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** With "popChecked" off, neither a missed nor an answered call opens the popup. */
    @Test
    public void popupOffOpensNothing() {
        // commit writes synchronously, so the setting is in place before the broadcast is handled.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("popChecked", false).commit();
        call(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_IDLE,
                TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_IDLE);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The overlay shows while ringing only with permission, also after an outgoing call, and leaves on idle and on its close button. */
    @Test
    public void overlayShowsWhileRinging() {
        TestContactsProvider.install("Asha", NUMBER);
        new IncomingCallContactsDetails().onReceive(app, new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        call(TelephonyManager.CALL_STATE_RINGING);
        // Overlay permission is not yet granted, so ringing adds no view.
        assertTrue(overlays().isEmpty());

        ShadowSettings.setCanDrawOverlays(true);
        // IDLE ends the previous call before the new RINGING, so the overlay is built with
        // permission in place.
        call(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.CALL_STATE_RINGING);
        List<View> views = overlays();
        assertEquals(1, views.size());
        View overlay = views.get(0);
        assertEquals(NUMBER, text(overlay, R.id.number));
        assertEquals("Asha", text(overlay, R.id.username));
        assertEquals("Airtel", text(overlay, R.id.network));
        assertEquals("Punjab", text(overlay, R.id.state));

        // The overlay is removed when the call goes idle.
        call(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(overlays().isEmpty());

        call(TelephonyManager.CALL_STATE_RINGING);
        // The close button removes the overlay while still ringing; the following IDLE ends that
        // call before the next case.
        overlays().get(0).findViewById(R.id.button).performClick();
        assertTrue(overlays().isEmpty());
        states(TelephonyManager.CALL_STATE_IDLE);

        // A call that ends before its lookup is shown leaves no overlay.
        shadowOf(telephony()).setCallState(TelephonyManager.CALL_STATE_RINGING, NUMBER);
        // Both states are set before the looper runs, so the work queued for RINGING runs only
        // after IDLE has been seen.
        shadowOf(telephony()).setCallState(TelephonyManager.CALL_STATE_IDLE, NUMBER);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(overlays().isEmpty());

        // A number too short for a prefix finds no operator, not the last call's.
        shadowOf(telephony()).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551");
        shadowOf(Looper.getMainLooper()).idle();
        // "5551" gives no operator even though the previous call resolved to Airtel.
        assertEquals("Operator not found", text(overlays().get(0), R.id.network));
    }

    /** On OPPO, Condition's overlay button opens the hint screen, which closes on a tap. */
    @Test
    public void oppoShowsHintActivity() {
        // Makes the device report OPPO, the maker for which Condition adds the hint screen.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "OPPO");
        Condition condition = Robolectric.buildActivity(Condition.class).setup().get();
        condition.findViewById(R.id.overper).performClick();
        // The settings screen is started first and the hint screen second, so they are read back
        // in that order.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(condition).getNextStartedActivity().getAction());
        Intent hint = shadowOf(condition).getNextStartedActivity();
        assertEquals(Toast_diaplay_Activity.class.getName(), hint.getComponent().getClassName());

        Toast_diaplay_Activity activity = Robolectric.buildActivity(Toast_diaplay_Activity.class, hint).setup().get();
        // The hint's animation is already running once setup finishes.
        assertTrue(((AnimationDrawable) activity.findViewById(R.id.toast_condi).getBackground()).isRunning());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.toat_condition).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Starting the token service logs the app instance's token. */
    @Test
    public void tokenServiceLogsToken() {
        // startCommand with flags 0 and start id 1 delivers the token-refresh intent.
        Robolectric.buildService(MyFirebaseInstanceIdService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MyRefreshedToken");
        assertEquals(1, logs.size());
        // Exactly one line is written under the tag, and its message equals the current token.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), logs.get(0).msg);
    }
}
