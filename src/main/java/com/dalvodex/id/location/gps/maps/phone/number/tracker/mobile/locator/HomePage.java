/*
 * Home screen that sends taps on its image buttons to feature screens and loads ads from two
 * networks around them. onCreate binds the views and opens Condition when the overlay permission
 * is missing. It then starts loading two AdMob interstitials, a native ad and a banner, and
 * attaches click listeners. Each listener sets selectedPage and either calls openPage directly or
 * goes through showInterstitial, which opens the page and then shows whichever interstitial is
 * ready. Each ad kind has a fallback: a second interstitial unit, a second native unit, and an
 * AdMob banner when the Audience Network banner fails. The back key and the options menu lead to
 * FirstPage, the share sheet or external web pages.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.compass.CompassMainActivity;
import com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.rateapp.MainActivity;
import com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.tutorial.WelcomeActivity;
import com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.pagers.ConnectionChecker;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Also acts as an Audience Network interstitial listener, whose callbacks only toggle isAdLoaded.
 */
public class HomePage extends AppCompatActivity implements InterstitialAdListener {


    //Ad var
    public static boolean isDeviceReady = false;
    public static boolean adsEnabled = false;
    /**
     * Static flag raised when a tap on the small ad tile shows the overlay, and lowered by
     * onBackPressed after it hides the ad container.
     */
    public static boolean isOverlayVisible = false;
    /**
     * Request code that onActivityResult matches to recognise the overlay permission result.
     */
    public static int overlayRequestCode = 1239;
    static boolean adsDisabled = false;
    static boolean isTrialActive = false;
    SharedPreferences defaultPrefs;   // main application share Pref (default)
    SharedPreferences appDefaultPrefs;
    SharedPreferences myPrefs;
    SharedPreferences.Editor defaultPrefsEditor;
    AdView bannerAdView;
    ImageView giftIcon, giftSplashIcon;
    SharedPreferences acceptedPrefs;
    SharedPreferences.Editor acceptedPrefsEditor;
    ImageView stdIsdBackground;
    private InterstitialAd primaryInterstitialAd;
    private InterstitialAd secondaryInterstitialAd;
    private ShareActionProvider shareActionProvider;
    private FirebaseAnalytics analytics;
    ImageView splashImage, extraImage, smallAdImage;
    RelativeLayout homeAdLayout, smallAdLayout, adContainer;
    View adLayoutView;
    FrameLayout overlayLayout;

    /**
     * Page number read by openPage (1 search, 2 compass, 3 call block, 4 contacts, 5 STD, 6 ISD, 7
     * settings). Each button writes it just before opening, so it always holds the last page
     * chosen.
     */
    int selectedPage = 1;
    //Permission
    SharedPreferences firstConnPrefs;  // check first time connection
    /**
     * Read from the isFirstcon key in MyPrefs; false when that key has never been written.
     */
    public boolean isFirstConnection = false;
    /**
     * Compared case-insensitively with Build.MANUFACTURER in onCreate.
     */
    String targetManufacturer = "xiaomi";
    boolean flagA = false;
    /**
     * Written only by the Audience Network listener callbacks onError and onAdLoaded.
     */
    boolean isAdLoaded = false;
    boolean flagC = false;

    ImageView searchButton , contactsButton , callBlockButton, settingsButton , stdEasyButton ,
            isdEasyButton , compassEasyButton , rateAppButton , compassNewButton , moreAppsButton;







    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_page);

        splashImage = (ImageView) findViewById(R.id.iv);
        smallAdImage = (ImageView) findViewById(R.id.adsmallid);
        homeAdLayout = (RelativeLayout) findViewById(R.id.homerelad);
        smallAdLayout = (RelativeLayout) findViewById(R.id.smalladid);
        stdIsdBackground = (ImageView) findViewById(R.id.stdisdbacl);

        // Runs before the interstitial, native and banner requests made further down in this
        // method.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        Animation anim = AnimationUtils.loadAnimation(HomePage.this, R.anim.shaking);
        smallAdLayout.startAnimation(anim);

        // Inflated with attachToRoot false and then added explicitly, so the layout params come
        // from homeAdLayout and adContainer can be looked up inside the inflated view.
        adLayoutView = getLayoutInflater().inflate(R.layout.ad_layout, homeAdLayout, false);
        homeAdLayout.addView(adLayoutView);
        adContainer = (RelativeLayout) adLayoutView.findViewById(R.id.rel_ad_lay);
        myPrefs = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        // MyPrefs is a separate file from myPrefs above, because preference file names are
        // case-sensitive.
        firstConnPrefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        isFirstConnection = firstConnPrefs.getBoolean("isFirstcon", false);
        giftIcon = (ImageView) findViewById(R.id.giftid);
        giftSplashIcon = (ImageView) findViewById(R.id.giftidsplash);
        analytics = FirebaseAnalytics.getInstance(this);


        // On API 23 and later, if the app cannot draw over other apps, the Condition screen is
        // started, and the manufacturer check leads to that same screen. Any exception is
        // swallowed so the rest of onCreate still runs.
        String manufacturer = Build.MANUFACTURER;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (!Settings.canDrawOverlays(HomePage.this)) {
                    if ((targetManufacturer.equalsIgnoreCase(manufacturer) || "vivo".equalsIgnoreCase(Build.MANUFACTURER)) &&
                            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                        Intent intentCondition = new Intent(HomePage.this, Condition.class);
                        startActivity(intentCondition);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Intent intentCondition = new Intent(HomePage.this, Condition.class);
                        startActivity(intentCondition);
                    }
                }
            }
        } catch (Exception e) {
        }

        // Logs a select_content analytics event each time this screen is created, not when a
        // button is pressed.
        Bundle bundle1 = new Bundle();
        bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "Mobile_Button");
        bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "Mobile_Button");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle1);


        // Default preferences, written later by onActivityResult under the isAcceptedCL key.
        acceptedPrefs = PreferenceManager.getDefaultSharedPreferences(HomePage.this);

        // Both interstitials are created here, but only the primary gets a unit ID and a request;
        // the secondary is configured only after the primary fails.
        try {
            primaryInterstitialAd = new InterstitialAd(HomePage.this);
            secondaryInterstitialAd = new InterstitialAd(HomePage.this);
            primaryInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
            AdRequest adRequest = new AdRequest.Builder().build();
            primaryInterstitialAd.loadAd(adRequest);
        } catch (Exception e) {
        }

        primaryInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                try {
                    secondaryInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
                    AdRequest adRequest = new AdRequest.Builder().build();
                    secondaryInterstitialAd.loadAd(adRequest);
                } catch (Exception e) {

                }

                secondaryInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        secondaryInterstitialAd.loadAd(adRequest);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AdRequest adRequest = new AdRequest.Builder().build();
                        secondaryInterstitialAd.loadAd(adRequest);
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });
            }

            // Requests a fresh primary ad after each display, so a later showInterstitial or back
            // press can show one again.
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                primaryInterstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded() {

            }
        });

        // The primary native unit is tried first; its failure triggers loadFallbackNativeAd.
        loadNativeAd();


        // Tapping the small tile hides it and the splash image and reveals the ad container. When
        // overlayLayout is non-null, the container also turns transparent, the overlay is shown
        // and isOverlayVisible is raised; extraImage is shown only if it is non-null.
        smallAdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                smallAdImage.setVisibility(View.GONE);
                splashImage.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
                if (overlayLayout != null) {
                    isOverlayVisible = true;
                    adContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
                    overlayLayout.setVisibility(View.VISIBLE);
                }
                if (extraImage != null) {
                    extraImage.setVisibility(View.VISIBLE);
                }
                view.setVisibility(View.VISIBLE);
            }
        });


        loadBannerAd();

        isDeviceReady = ConnectionChecker.isConnected(getApplicationContext());


        searchButton = (ImageView) findViewById(R.id.search);
        contactsButton = (ImageView) findViewById(R.id.contacts);
        callBlockButton = (ImageView) findViewById(R.id.callblock);
        settingsButton = (ImageView) findViewById(R.id.settings);

        stdEasyButton = (ImageView) findViewById(R.id.std_easy);
        isdEasyButton = (ImageView) findViewById(R.id.isd_easy);
        compassEasyButton = (ImageView) findViewById(R.id.compass_easy);
        rateAppButton = (ImageView) findViewById(R.id.rate_app);
        compassNewButton = (ImageView) findViewById(R.id.compass_new);
        moreAppsButton = (ImageView) findViewById(R.id.moreapps);

        // Opens the compass screen immediately with no interstitial, unlike compassNewButton,
        // which goes through showInterstitial with page 2.
        compassEasyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomePage.this , CompassMainActivity.class);
                startActivity(intent);
            }
        });


        rateAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(HomePage.this,MainActivity.class);
                startActivity(i);
            }
        });

        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the developer listing in the Play Store through an ACTION_VIEW intent.
                // String.format gets no arguments, so the URL passes through unchanged.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://play.google.com/store/apps/dev?id=0000000000000000000")));
                startActivity(i);
            }
        });

        // Page 2 goes through showInterstitial, so an ad may appear with the compass screen.
        compassNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedPage = 2;
                showInterstitial();
            }
        });

        // Call blocking (page 3) opens directly, without any interstitial.
        try {
            callBlockButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPage = 3;
                    openPage(selectedPage);
                }
            });

        } catch (Exception e) {
        }


        appDefaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        if (WelcomeActivity.savedPosition >= 1) {
            int selectedPagerItem = WelcomeActivity.savedPosition;
        }

        // Logs a Home_Search event, then opens page 1 through showInterstitial.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle1 = new Bundle();
                bundle1.putString("Home_Search", "Home_Search");
                analytics.logEvent("Home_Search", bundle1);
                selectedPage = 1;
                showInterstitial();
            }
        });

        // Logs a Home_Contacts event, then opens page 4 directly, without an ad.
        contactsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("Home_Contacts", "Home_Contacts");
                analytics.logEvent("Home_Contacts", bundle1);
                selectedPage = 4;
                openPage(selectedPage);
            }
        });

        // STD (page 5) and ISD (page 6) both go through showInterstitial.
        stdEasyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPage= 5;
                showInterstitial();
            }
        });

        isdEasyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPage = 6;
                showInterstitial();
            }
        });

        try {
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(HomePage.this);
            defaultPrefsEditor = defaultPrefs.edit();
        } catch (Exception e) {
        }

        // Settings (page 7) opens directly, without an ad.
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPage = 7;
                openPage(selectedPage);
            }
        });

    }


    /**
     * The share intent is set once, when the menu is created. menushare must give menu_share a
     * ShareActionProvider, because setShareIntent is called on it without a null check.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menushare, menu);
        MenuItem shareItem = menu.findItem(R.id.menu_share);
        shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
        shareActionProvider.setShareIntent(createShareIntent());
        return true;
    }

    /**
     * aboutus and likeus open web pages and report the item as handled even when startActivity
     * throws, for example when no app can open the link. Any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.aboutus:
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("http://www.samplestudio.example")));
                    startActivity(i);
                } catch (Exception e) {
                }
                return true;
            case R.id.likeus:
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://www.facebook.com/SampleStudio")));
                    startActivity(i);
                } catch (Exception e) {
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Plain-text ACTION_SEND intent with a fixed subject and a message containing a store link;
     * the share provider lists the apps that accept it.
     */
    private Intent createShareIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "GPS ROUTE FINDER");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Please Download GPS ROUTE FINDER App from Google Play: https://play.google.com/store/apps/details?id=com.gps.routfinder.maps.navigation.directions.free.app");
        return shareIntent;
    }

    /**
     * super.onBackPressed runs first, and by default it finishes this activity. FirstPage is then
     * started whether or not there is a network. With a network, an interstitial is also shown,
     * the primary one preferred. Before any of this, the overlay container is hidden if it was
     * showing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isOverlayVisible && adContainer != null) {
            adContainer.setVisibility(View.GONE);
            isOverlayVisible = false;
        }
        if (isNetworkAvailable()) {
            startActivity(new Intent(HomePage.this, FirstPage.class));
            try {
                if (primaryInterstitialAd.isLoaded()) {
                    showPrimaryInterstitial();
                } else if (secondaryInterstitialAd.isLoaded()) {
                    showSecondaryInterstitial();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startActivity(new Intent(HomePage.this, FirstPage.class));
        }
    }


    @Override
    public void onInterstitialDisplayed(Ad ad) {


    }

    @Override
    public void onInterstitialDismissed(Ad ad) {


    }

    /**
     * Audience Network callbacks: a failure clears isAdLoaded, a load sets it, and the other
     * callbacks do nothing.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        isAdLoaded = false;

    }

    @Override
    public void onAdLoaded(Ad ad) {
        isAdLoaded = true;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    /**
     * Tries an Audience Network banner in bottom_ban first. If its listener reports an error, or
     * building it throws, the AdMob banner in R.id.adView is loaded instead. Both fallback paths
     * catch their own exceptions, so the banner area may stay empty but onCreate is never
     * interrupted.
     */
    private void loadBannerAd() {


        try {
            bannerAdView = new AdView(HomePage.this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.bottom_ban);


            // Add the ad view to your activity layout
            adContainer.addView(bannerAdView);

            // Set a listener to get notified on changes or when the user interact with the ad.
            bannerAdView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                    // Fall back to the AdMob banner
                    try {
                        com.google.android.gms.ads.AdView mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mAdView.loadAd(adRequest);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            // Request an ad
            bannerAdView.loadAd();
        } catch (Exception e) {
            e.printStackTrace();


            try {
                com.google.android.gms.ads.AdView mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }

    }

    /**
     * Destroys the Audience Network banner before the superclass teardown. The null check covers
     * the case where the AdView constructor threw in loadBannerAd.
     */
    @Override
    protected void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Stores whether the overlay permission is now granted under isAcceptedCL. The value comes
     * from canDrawOverlays rather than resultCode, and commit writes it synchronously. Other
     * request codes are ignored. NewApi is suppressed because canDrawOverlays exists only from API
     * 23.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == overlayRequestCode) {

            // Result of the overlay permission request
            if (!Settings.canDrawOverlays(HomePage.this)) {
                acceptedPrefsEditor = acceptedPrefs.edit();
                acceptedPrefsEditor.putBoolean("isAcceptedCL", false);
                acceptedPrefsEditor.commit();
            } else {
                acceptedPrefsEditor = acceptedPrefs.edit();
                acceptedPrefsEditor.putBoolean("isAcceptedCL", true);
                acceptedPrefsEditor.commit();
            }
        }
    }

    /**
     * Checks isLoaded itself, so a direct call with no ready ad does nothing.
     */
    public void showPrimaryInterstitial() {
        if (primaryInterstitialAd.isLoaded()) {
            primaryInterstitialAd.show();
        }
    }

    // Opens the selected page, then shows whichever interstitial is ready
    public void showInterstitial() {
        // The page is started before any ad check, so it opens even when neither interstitial has
        // loaded; exceptions from either step are only logged.
        try {
            openPage(selectedPage);

            if (primaryInterstitialAd.isLoaded()) {
                showPrimaryInterstitial();
            } else if (secondaryInterstitialAd.isLoaded()) {
                showSecondaryInterstitial();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Maps a page number to an activity class. Pages 6 and 8 both open ISDcodes, and any number
     * outside 1 to 8 starts nothing.
     */
    public void openPage(int pageNo) {
        switch (pageNo) {
            case 1:
                openActivity(SearchEasy.class);
                break;

            case 2:
                openActivity(CompassMainActivity.class);
                break;

            case 3:
                openActivity(CallBlock.class);
                break;

            case 4:
                openActivity(Contacts.class);
                break;

            case 5:
                openActivity(STDcodes.class);
                break;

            case 6:
                openActivity(ISDcodes.class);
                break;

            case 7:
                openActivity(PreferenceClass.class);
                break;

            case 8:
                openActivity(ISDcodes.class);
                break;

        }

    }

    /**
     * Starts the given activity with an explicit intent built from the application context.
     */
    public void openActivity(Class activity) {
        startActivity(new Intent(HomePage.this.getApplicationContext(), activity));
    }


    /**
     * Like showPrimaryInterstitial, this does nothing when the secondary ad is not loaded.
     */
    public void showSecondaryInterstitial() {
        if (secondaryInterstitialAd.isLoaded()) {
            secondaryInterstitialAd.show();
        }
    }

    /**
     * On success the STD/ISD background image is hidden and a freshly inflated ad view replaces
     * whatever is in fl_adplaceholder. Calling removeAllViews before addView keeps only one ad in
     * the placeholder.
     */
    public void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(HomePage.this, "ca-app-pub-0000000000000000/3333333333");
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                stdIsdBackground.setVisibility(View.GONE);
                final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install_cust, null);
                frameLayout.setVisibility(View.VISIBLE);
                populateNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                loadFallbackNativeAd();
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }


    /**
     * The asset views are bound by ID before they are read back through the getters. The casts
     * therefore require TextView for headline and body, Button for call to action and ImageView
     * for icon. A missing body or call to action becomes INVISIBLE and keeps its space, while a
     * missing icon becomes GONE and frees it. setNativeAd comes after the assets are filled in.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd,
                                      UnifiedNativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        // set ad text
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        // Optional assets are hidden when the ad has none
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Register the populated view with the native ad
        adView.setNativeAd(nativeAd);

        // For ads with video content a lifecycle callback is attached; its onVideoEnd only defers
        // to the default.
        VideoController vc = nativeAd.getVideoController();

        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }


    /**
     * Same display path as loadNativeAd but with another unit. Its failure handler is empty, so a
     * second failure leaves the placeholder and background image as they were.
     */
    private void loadFallbackNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(HomePage.this, "ca-app-pub-0000000000000000/4444444444");
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                stdIsdBackground.setVisibility(View.GONE);
                final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install_cust, null);
                frameLayout.setVisibility(View.VISIBLE);
                populateNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }


    /**
     * Returns true whenever an active network is reported, without checking that it is connected.
     * Any exception leaves networkInfo null, so the answer is then false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = null;
        NetworkInfo networkInfo = null;
        try {
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
        }

        return networkInfo != null;
    }

}
