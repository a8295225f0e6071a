// Stand-in for the AdMob SDK's InterstitialAd: there is no ad server here, so a request never fills,
// isLoaded() stays false and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    // Like the real SDK, the unit id can be set only once per ad.
    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit id can only be set once on an InterstitialAd.");
        }
        this.adUnitId = adUnitId;
    }

    // No ad ever loads, so the listener is never called.
    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
        // No server: nothing is loaded and no listener is called.
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Never loaded, so there is nothing to show.
    }
}
