/*
 * Keeps one first-launch flag in a private preferences file; the constructor opens the file and
 * one shared editor that the setter writes through.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.tutorial;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    int mode = Context.MODE_PRIVATE;

    public PrefManager(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("androidhive-welcome", mode);
        editor = prefs.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean("IsFirstTimeLaunch", isFirstTime);
        // commit writes synchronously, so the value is stored before the method returns.
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        return prefs.getBoolean("IsFirstTimeLaunch", true);
    }
}
