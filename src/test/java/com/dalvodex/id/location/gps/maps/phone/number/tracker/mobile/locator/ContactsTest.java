/*
 * Exercises the Contacts screen: listing, tapping into ContactsCallActivity, the long-press menu,
 * the action-bar menu, the back-button promo dialog, the READ_CONTACTS prompt and the ad-aware
 * position mapping. Each test builds the activity through open(), which keeps its controller so
 * tearDown can pause, stop and destroy it, then idles the main looper before reading rows. setUp
 * resets the screen's static contact list and selection, installs three contacts and grants
 * READ_CONTACTS; tests that need other permissions change them themselves.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.ads.NativeAdListAdapter;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.List;
import java.util.Timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open(); null in a test that never opened the screen, which tearDown checks.
     */
    private ActivityController<Contacts> controller;

    @Before
    public void setUp() {
        // These are static, so rows and a selection left by a previous test would otherwise appear
        // in the next.
        Contacts.contactList.clear();
        Contacts.selectedPosition = 0;
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // Three name/number pairs; the middle contact's name is its own number, and when blocked
        // it is stored under the name "Unknown".
        TestContactsProvider.install("Asha", "9810012345", "9891000111", "9891000111", "Chen", "9820098765");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Brings the activity all the way to destroyed so it does not carry into the next
            // test.
            controller.pause().stop().destroy();
        }
    }

    private Contacts open() {
        controller = Robolectric.buildActivity(Contacts.class).setup();
        // Runs messages posted up to 100 ms ahead, giving the contact load time to fill the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return controller.get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void longPressChoose(Contacts contacts, int row, int item) {
        ListView list = contacts.findViewById(R.id.log_list);
        // Robolectric shows a list context menu as an AlertDialog, which is picked up as the
        // latest one below.
        list.showContextMenuForChild(list.getChildAt(row));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Item index 0 is Call, 1 Message and 2 Add to Block list, as the tests below use them.
        menu.getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The contacts show, and a tap opens the details of the tapped contact. */
    @Test
    public void listShowsContactsAndTapOpensTappedContactDetails() {
        Contacts contacts = open();
        ListView list = contacts.findViewById(R.id.log_list);
        // Three contacts from setUp, with Chen in the last row.
        assertEquals(3, list.getCount());
        assertEquals("Chen", ((TextView) list.getChildAt(2).findViewById(R.id.tv1)).getText().toString());

        // Position 2 is Chen's row; the details screen must show this tapped contact.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent opened = shadowOf(contacts).getNextStartedActivity();
        assertEquals(ContactsCallActivity.class.getName(), opened.getComponent().getClassName());
        ContactsCallActivity details = Robolectric.buildActivity(ContactsCallActivity.class, opened).setup().get();
        assertEquals("Chen", text(details, R.id.contact_name));
        assertEquals("9820098765", text(details, R.id.contact_number));
        // 9820098765 resolves to Vodafone in Mumbai.
        assertEquals("Vodafone", text(details, R.id.contact_operator));
        assertEquals("Mumbai", text(details, R.id.contact_state));
        ImageView logo = details.findViewById(R.id.contact_logo);
        assertEquals(R.drawable.vodafone, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    /** Long-press menu: Call needs CALL_PHONE, Message opens SMS, Add to Block list stores the contact. */
    @Test
    public void longPressMenuCallsMessagesAndBlocks() {
        Contacts contacts = open();
        ShadowActivity shadow = shadowOf(contacts);
        longPressChoose(contacts, 2, 0);
        // Without CALL_PHONE the Call item does not place the call and asks for the permission
        // instead.
        assertNotEquals(Intent.ACTION_CALL, shadow.getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // Kept to show that the permission answer does not replace the refresh timer.
        Timer refresh = contacts.refreshTimer;
        contacts.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(refresh, contacts.refreshTimer); // the answer does not reload the list

        // With the permission granted, the same menu item now starts ACTION_CALL with a tel: URI.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        longPressChoose(contacts, 2, 0);
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9820098765", call.getDataString());

        longPressChoose(contacts, 0, 1);
        Intent sms = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        // The SMS number goes in the "address" extra.
        assertEquals("9810012345", sms.getStringExtra("address"));

        // Blocks row 1, then row 2, so the store's last two entries are these in that order.
        longPressChoose(contacts, 1, 2);
        assertEquals("Contact added to Blocklist.", ShadowToast.getTextOfLatestToast());
        longPressChoose(contacts, 2, 2);
        BlockedNumberStore store = new BlockedNumberStore(app);
        store.open();
        Cursor blocked = store.getBlockList();
        // The newest entry is last: Chen, then the row-1 contact before it; column 1 holds the
        // name and column 2 the number.
        assertTrue(blocked.moveToLast());
        assertEquals("Chen", blocked.getString(1));
        assertEquals("9820098765", blocked.getString(2));
        assertTrue(blocked.moveToPrevious());
        assertEquals("Unknown", blocked.getString(1));
        assertEquals("9891000111", blocked.getString(2));
        blocked.close();
        store.close();
    }

    /** The action bar's share item carries the share intent; about us and like us open their pages. */
    @Test
    public void menuSharesAndOpensPages() throws Exception {
        new ShareActionProvider(app).setShareIntent(null); // the share model is static, shared with Home's menu
        Contacts contacts = open();
        Menu menu = ((Toolbar) contacts.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        assertTrue(MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_share)) instanceof ShareActionProvider);
        // ActivityChooserModel is not public, so its static get is called by reflection to fetch
        // the model for the default history file, which holds the intent set on the share item.
        Object model = ReflectionHelpers.callStaticMethod(Class.forName("android.support.v7.widget.ActivityChooserModel"),
                "get", ClassParameter.from(android.content.Context.class, contacts),
                ClassParameter.from(String.class, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
        Intent share = ReflectionHelpers.callInstanceMethod(model, "getIntent");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries a store listing link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id="));

        // performIdentifierAction runs the same handler as choosing the item.
        menu.performIdentifierAction(R.id.aboutus, 0);
        assertEquals("http://www.samplestudio.example", shadowOf(contacts).getNextStartedActivity().getDataString());
        menu.performIdentifierAction(R.id.likeus, 0);
        assertEquals("https://www.facebook.com/SampleStudio", shadowOf(contacts).getNextStartedActivity().getDataString());
    }

    /** Back shows the promo dialog, whose close opens FirstPage; with the promoted apps installed it goes straight there. */
    @Test
    public void backShowsPromoDialogWhoseCloseOpensFirstPage() {
        Contacts contacts = open();
        contacts.onBackPressed();
        // The promo is the most recent dialog, shown by back.
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        promo.findViewById(R.id.offline_ad1_close).performClick();
        assertFalse(promo.isShowing());
        // Closing the promo goes on to FirstPage.
        assertEquals(FirstPage.class.getName(), shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());

        // Installing all three promoted packages leaves nothing to promote.
        for (String pkg : new String[]{"com.photo.images.video.status.download.app",
                "com.color.phone.caller.screen.dialer.flash.themes", "com.crazyapps.mobilelocationtracker"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        contacts.onBackPressed();
        // No new dialog: the latest is still the one closed above, and FirstPage starts at once.
        assertTrue(ShadowDialog.getLatestDialog() == promo);
        assertEquals(FirstPage.class.getName(), shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());
    }

    /** Without READ_CONTACTS a dialog asks for it, and the list loads once it is granted. */
    @Test
    public void permissionDialogWhileReadContactsMissing() {
        // Denied before opening so the screen sees the permission missing when it starts.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        Contacts contacts = open();
        ListView list = contacts.findViewById(R.id.log_list);
        // No adapter is set until contacts can be read.
        assertNull(list.getAdapter());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.allowper).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(contacts).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The grant is given to the shadow application first, so reading contacts in the result
        // handler succeeds.
        contacts.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // The same list view now holds the three contacts.
        assertEquals(3, list.getCount());
    }

    /** With ads fetched (first at 2, one after every 5 rows, at most 8) list positions map back to contacts. */
    @Test
    public void positionCalculatorSkipsFetchedAds() {
        Contacts contacts = open();
        ListView list = contacts.findViewById(R.id.log_list);
        NativeAdListAdapter ads = (NativeAdListAdapter) list.getAdapter();
        // The adapter starts with no fetched ads.
        assertEquals(0, ads.getFetchedAdCount());
        // The ad is added straight into the adapter's private list, so an ad row appears without
        // any load.
        List<UnifiedNativeAd> fetched = ReflectionHelpers.getField(ads, "fetchedAds");
        fetched.add(new UnifiedNativeAd() {
            public String getHeadline() { return "Ad"; }
            public String getBody() { return null; }
            public String getCallToAction() { return null; }
            public NativeAd.Image getIcon() { return null; }
            public VideoController getVideoController() { return null; }
            public void destroy() { }
        });
        // Refreshes the list so the ad row is laid out at position 2 before the long press.
        ads.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        longPressChoose(contacts, 3, 2); // the row below the ad is Chen's
        BlockedNumberStore store = new BlockedNumberStore(app);
        store.open();
        Cursor blocked = store.getBlockList();
        assertTrue(blocked.moveToLast());
        assertEquals("Chen", blocked.getString(1));
        blocked.close();
        store.close();

        NativeAdListAdapter.PositionCalculator calc = ads.getPositionCalculator();
        // As these cases show, the second argument is how many ads are fetched. Ads fill positions
        // 2, 8, 14 and so on: position 3 has one ad above it and maps to 2; position 9 with two
        // ads maps to 7, with one to 8; position 13 with three maps to 11.
        assertEquals(1, calc.getOriginalPosition(1, 2, 20));
        assertEquals(2, calc.getOriginalPosition(3, 2, 20));
        assertEquals(6, calc.getOriginalPosition(7, 2, 20));
        assertEquals(7, calc.getOriginalPosition(9, 2, 20));
        assertEquals(8, calc.getOriginalPosition(9, 1, 20));
        assertEquals(11, calc.getOriginalPosition(13, 3, 20));
        // With ten fetched, the cap of eight ads above position 51 gives 51 - 8 = 43.
        assertEquals(43, calc.getOriginalPosition(51, 10, 100));
        // A third argument of 8 still gives 7 for position 9 with two ads.
        assertEquals(7, calc.getOriginalPosition(9, 2, 8));
    }
}
