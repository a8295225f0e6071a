/*
 * Logs the Firebase instance ID token each time it is refreshed. It reads the new token after the
 * base class has handled the refresh.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("MyRefreshedToken",refreshedToken);
    }
}
