package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * The app's Application. It starts the AdMob SDK and keeps one interstitial that any screen can
 * show once it has loaded.
 */
public class Application extends android.app.Application {
    public InterstitialAd interstitialAd;

    public void initAds() {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
    }

    /**
     * Starts a new request each time; the previous ad, loaded or not, is dropped.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/5555555555");
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public boolean isInterstitialLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public void showInterstitial() {
        if (isInterstitialLoaded()) {
            interstitialAd.show();
        }
    }
}
