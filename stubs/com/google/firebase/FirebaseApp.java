// Stand-in for Firebase's default app: only finds the application context, which the Firebase classes
// taking no Context need. Like the real default app it needs no caller to hand the context in.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static FirebaseApp getInstance() {
        Context application;
        try {
            // The running process's Application, on a device as under Robolectric.
            application = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot find the application context", e);
        }
        if (application == null) {
            throw new IllegalStateException("No application is running in this process");
        }
        return new FirebaseApp(application);
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
