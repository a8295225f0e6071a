package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings kept in the default preferences, where the call receivers read them: the after-call
 * popup, the incoming and outgoing overlays, and where the overlay stands.
 */
public class PreferenceClass extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
