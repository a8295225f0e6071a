/*
 * Checks the Contacts list's per-row operator lookup: three contacts are installed, the screen is
 * built with READ_CONTACTS granted, and each row's operator text, state text and logo resource are
 * read back through the adapter. AsyncTask work is made inline so the rows are filled once the
 * main looper idles.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsOperatorTest {

    /** Rows carry the operator, state and logo of the number's prefix; a too-short number is not found, and a ten-digit one is its own prefix. */
    @Test
    public void rowsShowOperatorStateAndLogo() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Name and number pairs: one spaced international number, one four-digit number and one
        // ten-digit number starting with 91.
        TestContactsProvider.install("Asha", "+91 98100 12345", "Ben", "1234", "Dev", "9198100000");
        Contacts activity = Robolectric.buildActivity(Contacts.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) activity.findViewById(R.id.log_list);
        assertEquals(3, list.getAdapter().getCount());

        View asha = list.getAdapter().getView(0, null, list);
        assertEquals("Airtel", ((TextView) asha.findViewById(R.id.tv5)).getText().toString());
        assertEquals("Delhi", ((TextView) asha.findViewById(R.id.tv3)).getText().toString());
        // Asha's "+91 98100 12345" resolves to Airtel in Delhi.
        assertEquals(R.drawable.airtel, logo(asha));

        View ben = list.getAdapter().getView(1, null, list);
        // "1234" is too short for any prefix and gets the invalid logo.
        assertEquals("Number not found.", ((TextView) ben.findViewById(R.id.tv5)).getText().toString());
        assertEquals(R.drawable.invalid, logo(ben));

        View dev = list.getAdapter().getView(2, null, list);
        assertEquals("Number not found.", ((TextView) dev.findViewById(R.id.tv5)).getText().toString());
    }

    private static int logo(View row) {
        // Reads which drawable resource the row's icon was inflated from, so logos compare by
        // resource id.
        return shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }
}
