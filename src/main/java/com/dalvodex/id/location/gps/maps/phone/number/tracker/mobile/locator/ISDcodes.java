/*
 * Shows the pages of CountryPagerAdapter as swipeable tabs, with a ViewPager and a TabLayout bound
 * to it. It also implements the Audience Network interstitial listener, where only a finished load
 * does anything: it shows the ad.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.pagers.CountryPagerAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class ISDcodes extends FragmentActivity implements InterstitialAdListener {


    ViewPager viewPager;
    TabLayout tabLayout;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stdcodes);

        // setupWithViewPager runs after setAdapter, so the tabs are built from the adapter's
        // pages. Any exception is swallowed, leaving the screen without pages.
        try {
            viewPager = (ViewPager) findViewById(R.id.pager);
            tabLayout = (TabLayout) findViewById(R.id.tab_layout);

            FragmentManager fm = getSupportFragmentManager();
            CountryPagerAdapter myPagerAdapter = new CountryPagerAdapter(fm);
            viewPager.setAdapter(myPagerAdapter);

            tabLayout.setupWithViewPager(viewPager);
        }catch (Exception e){}

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    /**
     * Shows the interstitial as soon as it finishes loading; none of the other callbacks change
     * any state.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
