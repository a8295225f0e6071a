/*
 * Answers the contacts queries that the app's screens make, from an in-memory list of names and
 * numbers. install fills the list and registers the provider under ContactsContract.AUTHORITY, so
 * queries through the content resolver reach it. query picks its answer by URI path: phone lookup
 * by number, the phone rows of one contact, or else the whole contacts list. Writes are accepted
 * but change nothing.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts provider a test supplies, as the host's contacts are not the app's: the contacts
 * list, their phone rows and the lookup by number that the app's screens query.
 */
public class TestContactsProvider extends ContentProvider {
    /**
     * Each row is {id, name, number}; the id is the contact's 1-based position as a string.
     */
    static final List<String[]> CONTACTS = new ArrayList<>();

    /**
     * Installs the provider holding these contacts, each a name and a number.
     */
    public static void install(String... namesAndNumbers) {
        CONTACTS.clear();
        // Arguments must come in name and number pairs: install("Ann", "111", "Bob", "222") gives
        // rows {"1", "Ann", "111"} and {"2", "Bob", "222"}; an odd count throws
        // ArrayIndexOutOfBoundsException at the last name.
        for (int i = 0; i < namesAndNumbers.length; i += 2) {
            CONTACTS.add(new String[]{String.valueOf(i / 2 + 1), namesAndNumbers[i], namesAndNumbers[i + 1]});
        }
        Robolectric.setupContentProvider(TestContactsProvider.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath();
        // The number must match the last path segment exactly; it is not normalized, so "+91 111"
        // does not match "111".
        if (path.startsWith("/phone_lookup/")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"display_name", "_id"});
            for (String[] contact : CONTACTS) {
                if (contact[2].equals(uri.getLastPathSegment())) {
                    cursor.addRow(new Object[]{contact[1], contact[0]});
                }
            }
            return cursor;
        }
        if (path.equals("/data/phones")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"contact_id", "data1"});
            for (String[] contact : CONTACTS) {
                // Only the exact selection text "contact_id = N" matches; any other spelling
                // returns no rows.
                if (selection.equals("contact_id = " + contact[0])) {
                    cursor.addRow(new Object[]{contact[0], contact[2]});
                }
            }
            return cursor;
        }
        // Every other path lists all contacts, each marked as having a phone number; projection,
        // selection and sort order are ignored.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
        for (String[] contact : CONTACTS) {
            cursor.addRow(new Object[]{contact[0], contact[1], "1"});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
