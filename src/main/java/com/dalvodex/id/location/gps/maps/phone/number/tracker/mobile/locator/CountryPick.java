/*
 * Lets the user pick a country on first launch and then leads to FirstPage, showing an
 * interstitial ad on the way when one is ready. A picked country is saved in "mypref" as its name
 * code, name and dial code. The search button stores "isFirst" as false in "moreapps", so later
 * launches hide the picker and call showAdThenProceed straight from onCreate. Ads are tried in a
 * fixed order (the Application's shared interstitial, then this screen's main one, then its
 * backup), and closing any of them opens FirstPage. When offline, or when no ad is loaded after
 * the wait, FirstPage opens directly.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.pagers.ConnectionChecker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.hbb20.CountryCodePicker;
import com.wang.avi.AVLoadingIndicatorView;

public class CountryPick extends AppCompatActivity {
    CountryCodePicker countryPicker;
    SharedPreferences countryPrefs;
    Button searchButton;
    TextView selectCountryText;
    String selectedCountry;
    SharedPreferences.Editor prefsEditor;
    RelativeLayout welcomeLayout;
    ImageView stepTwoImage;
    SharedPreferences prefs;
    boolean isFirstRun;
    /**
     * Wait before showAdThenProceed picks an ad, giving the loads started in onCreate time to
     * finish; showAdOrNavigate uses its own 3000 ms.
     */
    private final int delayMs = 4000;
    // Holds the pending waits, so that onDestroy can drop them with this screen.
    private final Handler handler = new Handler();
    AVLoadingIndicatorView loadingIndicator;
    RelativeLayout countryPickSecondLayout;
    private InterstitialAd interstitialAd;
    private InterstitialAd backupInterstitialAd;
    private Application application;
     static Boolean adLoaded=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_pick);
        countryPicker = (CountryCodePicker) findViewById(R.id.ccp);

        searchButton = (Button) findViewById(R.id.searcheasynew);
        selectCountryText = (TextView) findViewById(R.id.selectcountry);
        welcomeLayout = (RelativeLayout) findViewById(R.id.welcomerel);
        stepTwoImage = (ImageView) findViewById(R.id.steptwo);
        loadingIndicator=(AVLoadingIndicatorView) findViewById(R.id.avi);
        countryPickSecondLayout=(RelativeLayout)findViewById(R.id.countrypicksecond);
        // The app-wide Application starts its ads and its interstitial load here, so its ad may be
        // ready by the time a choice is made.
        application = (Application) getApplication();
        application.initAds();
        application.loadInterstitialAd();

        getBaseContext().getSharedPreferences(
                "myPrefs", Context.MODE_PRIVATE);
         // "isFirst" defaults to true, so a fresh install shows the picker until the search button
         // stores false.
         prefs=getSharedPreferences("moreapps",MODE_PRIVATE);
         isFirstRun=prefs.getBoolean("isFirst",true);
        Typeface countrychoose = Typeface.createFromAsset(getAssets(), "fonts/Righteous-Regular.ttf");
        selectCountryText.setTypeface(countrychoose);
        countryPrefs = getSharedPreferences("mypref", MODE_PRIVATE);
        prefsEditor = countryPrefs.edit();
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            AdRequest adRequest=new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {}

        // Closing this ad opens FirstPage; adLoaded records whether the last load succeeded.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
            }

            @Override
            public void onAdClosed() {
                Intent intent=new Intent(CountryPick.this,FirstPage.class);
                startActivity(intent);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adLoaded = false;
            }
        });

        try {
            backupInterstitialAd = new InterstitialAd(this);
            backupInterstitialAd.setAdUnitId("YOUR_BACKUP_INTERSTITIAL_AD_UNIT_ID");
            AdRequest adRequest=new AdRequest.Builder().build();
            backupInterstitialAd.loadAd(adRequest);
        } catch (Exception e) {
        }

        // Every failed load sends a new request at once, so the backup keeps retrying; closing it
        // also opens FirstPage.
        backupInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                AdRequest adRequest=new AdRequest.Builder().build();
                backupInterstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                Intent intent=new Intent(CountryPick.this,FirstPage.class);
                startActivity(intent);
            }
        });


        // Hides the picker, the step image and the button, stores "isFirst" as false so the next
        // launch skips this step, then shows an ad or moves on; exceptions from that step are
        // ignored.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countryPicker.setVisibility(View.GONE);
                selectCountryText.setVisibility(View.GONE);
                searchButton.setVisibility(View.GONE);
                stepTwoImage.setVisibility(View.GONE);
                // The shared prefsEditor field now points to the "moreapps" editor, but the picker
                // that writes through it is already hidden at this point.
                prefsEditor=prefs.edit();
                prefsEditor.putBoolean("isFirst",false);
                prefsEditor.commit();
                try {
                    showAdOrNavigate();
                } catch (Exception e) {

                }

            }
        });

        // Both branches run only when isFirstRun is false, whatever the SDK level, and do the same
        // thing; on first run neither runs and the picker stays visible.
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.M&&!isFirstRun) {
            if (!isFirstRun) {
                countryPicker.setVisibility(View.GONE);
                selectCountryText.setVisibility(View.GONE);
                searchButton.setVisibility(View.GONE);
                stepTwoImage.setVisibility(View.GONE);
                showAdThenProceed();
            }
        } else if(!isFirstRun){
            countryPicker.setVisibility(View.GONE);
            selectCountryText.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
            stepTwoImage.setVisibility(View.GONE);
            showAdThenProceed();
        }



        // Each selection overwrites all three keys together; picking India, for example, stores
        // "IN", "India" and "+91".
        countryPicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                selectedCountry = countryPicker.getSelectedCountryNameCode();
                prefsEditor.putString("country", selectedCountry);
                prefsEditor.putString("countryname", countryPicker.getSelectedCountryName());
                prefsEditor.putString("countrycode", countryPicker.getSelectedCountryCodeWithPlus());
                prefsEditor.commit();
            }
        });
    }
    /**
     * Shows the loader, waits delayMs (4000 ms), hides it, then tries the ads in order; FirstPage
     * opens directly when offline or when no ad is loaded.
     */
    public void showAdThenProceed() {
        loadingIndicator.setVisibility(View.VISIBLE);
        showLoader();
        handler.postDelayed(new Runnable() {


            @Override
            public void run() {
                hideLoader();
                try {
                    if (ConnectionChecker.isConnected(getApplicationContext())) {
                        if (application.isInterstitialLoaded()) {
                            application.showInterstitial();
                            // The shared ad gets a new listener right after show, so closing it
                            // opens FirstPage from this screen.
                            application.interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent=new Intent(CountryPick.this,FirstPage.class);
                                    startActivity(intent);
                                }
                            });
                        } else if (interstitialAd != null && interstitialAd.isLoaded()) {

                            interstitialAd.show();

                        } else if (backupInterstitialAd != null && backupInterstitialAd.isLoaded()) {

                            backupInterstitialAd.show();

                        } else {
                            Intent intent=new Intent(CountryPick.this,FirstPage.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent=new Intent(CountryPick.this,FirstPage.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delayMs);
    }

    void showLoader() {
        loadingIndicator.show();
    }

    void hideLoader() {
        loadingIndicator.hide();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * Unlike showAdThenProceed, it tries the ads at once; only when none is loaded does it show
     * the loader and retry once after 3000 ms, falling back to FirstPage then. When offline,
     * FirstPage opens with no delay.
     */
    public void showAdOrNavigate() {
        try {
            if (ConnectionChecker.isConnected(getApplicationContext())) {
                if (application.isInterstitialLoaded()) {
                    application.showInterstitial();
                    application.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent=new Intent(CountryPick.this,FirstPage.class);
                            startActivity(intent);
                        }
                    });
                } else if (interstitialAd != null && interstitialAd.isLoaded()) {

                    interstitialAd.show();

                } else if (backupInterstitialAd != null && backupInterstitialAd.isLoaded()) {

                    backupInterstitialAd.show();

                } else {
                    // For example, on a click one second after launch no ad may have loaded yet;
                    // the retry runs about three seconds later with the same order and the same
                    // fallback.
                    loadingIndicator.setVisibility(View.VISIBLE);
                showLoader();
                handler.postDelayed(new Runnable() {


                    @Override
                    public void run() {
                        hideLoader();
                        try {
                            if (ConnectionChecker.isConnected(getApplicationContext())) {
                                if (application.isInterstitialLoaded()) {
                                    application.showInterstitial();
                                    application.interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            Intent intent=new Intent(CountryPick.this,FirstPage.class);
                                            startActivity(intent);
                                        }
                                    });
                                } else if (interstitialAd != null && interstitialAd.isLoaded()) {

                                    interstitialAd.show();

                                } else if (backupInterstitialAd != null && backupInterstitialAd.isLoaded()) {

                                    backupInterstitialAd.show();

                                } else {
                                    Intent intent=new Intent(CountryPick.this,FirstPage.class);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent=new Intent(CountryPick.this,FirstPage.class);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 3000);
                }

            } else {
                Intent intent=new Intent(CountryPick.this,FirstPage.class);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
