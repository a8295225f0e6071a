/*
 * Keeps blocked names and numbers in one SQLite table that the helper creates on first open.
 * open() must run before adding or querying, since both use the database field it sets. Entries
 * come back as a cursor.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The block list: names and numbers blocked from the search and contacts screens, kept in SQLite.
 */
public class BlockedNumberStore extends SQLiteOpenHelper {
    private static final String TABLE = "blocklist";
    private SQLiteDatabase database;

    public BlockedNumberStore(Context context) {
        super(context, "blocklist.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        // Sets the field that addToBlockList and getBlockList use. Calling either of them before
        // this throws a NullPointerException.
        database = getWritableDatabase();
    }

    public void addToBlockList(String name, String number) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("number", number);
        database.insert(TABLE, null, values);
    }

    /**
     * Every entry, oldest first, with the columns _id, name and number.
     */
    public Cursor getBlockList() {
        // AUTOINCREMENT raises _id with each insert, so ordering by it keeps entries in the order
        // they were added. SimpleCursorAdapter in CallBlock also needs a column named _id.
        return database.query(TABLE, new String[]{"_id", "name", "number"}, null, null, null,
                null, "_id");
    }
}
