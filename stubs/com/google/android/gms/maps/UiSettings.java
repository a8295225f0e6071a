// Stand-in for the Google Maps SDK's UiSettings, under the obfuscated setter names the app calls. There
// are no map controls here, so the settings are ignored.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void a(boolean enabled) {
    }

    public void b(boolean enabled) {
    }

    public void d(boolean enabled) {
    }

    public void e(boolean enabled) {
    }
}
