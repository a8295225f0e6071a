package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.rateapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens this app's store listing, as the search screen's rating dialog does, and closes.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.format("market://details?id=%1$s", getPackageName()))));
        } catch (Exception e) {
        }
        finish();
    }
}
