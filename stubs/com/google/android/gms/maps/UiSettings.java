// Stand-in for the Google Maps SDK's UiSettings, under the obfuscated setter names the app calls. There
// are no map controls here, so the flags are only stored.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean a;
    private boolean b;
    private boolean d;
    private boolean e;

    UiSettings() {
    }

    public void a(boolean enabled) {
        this.a = enabled;
    }

    public void b(boolean enabled) {
        this.b = enabled;
    }

    public void d(boolean enabled) {
        this.d = enabled;
    }

    public void e(boolean enabled) {
        this.e = enabled;
    }
}
