// Stand-in for Facebook Audience Network's InterstitialAd: there is no ad server here, so it is never
// loaded and show() has nothing to show.
package com.facebook.ads;

public class InterstitialAd implements Ad {

    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
