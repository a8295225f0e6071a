/*
 * Looks up a typed phone number for the chosen country and shows an operator and region guessed
 * from its leading digits, a map marker, and the name and photo of any matching device contact. It
 * also offers call, SMS, add-contact and block actions on that number. onCreate restores the saved
 * country, geocodes it into latLngs, binds the views and starts the ad, remote-config and map
 * loads. Pressing submit derives numberPrefix and runs SearchTask, which queries OperatorLookup
 * off the main thread and then fills the views through showResult; updateCallerInfo runs at once
 * for the contact details. Static phoneNumber, numberPrefix and countryCode, with the fields
 * country, latLngs, map and operatorInfos, carry state between these steps, and a back press logs
 * an event and shows whichever full-screen ad has loaded.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.pagers.ConnectionChecker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.hbb20.CountryCodePicker;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SearchEasy extends AppCompatActivity implements OnMapReadyCallback {

    CountryCodePicker countryCodePicker;
    /**
     * The "mypref" store, holding the picked country's name code, display name and dialing code
     * under "country", "countryname" and "countrycode".
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    Geocoder geocoder;
    List<LatLng> latLngs;
    /**
     * country is the display name used for geocoding and for choosing the branch in showResult. It
     * starts as defaultCountry and is replaced whenever the picker changes.
     */
    String country, defaultCountry;
    ImageView logoImage;
    Button smsButton, trackButton, callButton, blockButton, submitButton;
    EditText numberInput;
    /**
     * Static, so these values outlive this activity instance and are shared with SearchTask.
     * phoneNumber holds the trimmed input, padded with X characters when it is short.
     */
    public static String numberPrefix,phoneNumber, countryNameCode,countryCode,countryLabel;
    String contactId, contactName;
    public Context appContext;
    BufferedInputStream photoStream;
    MarkerOptions markerOptions;
    ProgressDialog progressDialog;
    TextView operatorText,stateText,nameText,countryText;
    ImageView operatorImage;

    TextView toastHeading,toastSubHeading,commaText;
    private Toast toast;
    RelativeLayout scrollBackground;
    RelativeLayout userProfileLayout,viewLayout,iconLayout,detailsLayout;
    /**
     * A separate "myPrefs" store that keeps the rating-prompt counter "HowMany" and the
     * "is_Rated1" flag.
     */
    SharedPreferences ratingPrefs;
    private SlidingUpPanelLayout slidingLayout;
    /**
     * Set on each search to the numeric value of the number's first character, or -1 when that
     * character is not a digit.
     */
    int firstDigit;
    private AlertDialog.Builder dialogBuilder;
    private Context hostContext;
    private AnimationDrawable  toastAnimation;
    private SharedPreferences.Editor ratingEditor;
    private Boolean isRated;
    private FirebaseRemoteConfig remoteConfig;
    private FirebaseAnalytics analytics;
    Bitmap photoBitmap;
    /**
     * Opened in onCreate and closed in onDestroy; the block button writes through it while it is
     * open.
     */
    BlockedNumberStore numberBlocker;

    /**
     * The primary ad gets its unit id and first request in onCreate. The backup gets its unit id
     * and a request only after the primary fails to load.
     */
    private InterstitialAd interstitialAd,backupInterstitialAd;


    Integer[] operatorIcons = {
            R.drawable.invalid,
            R.drawable.aircel,
            R.drawable.airtel,
            R.drawable.bsnlcdma,
            R.drawable.bsnlgsm,
            R.drawable.datacom,
            R.drawable.mtnldolphin,
            R.drawable.etisalatindia,
            R.drawable.idea,
            R.drawable.loopmobile,
            R.drawable.mtsindia,
            R.drawable.pingcdma,
            R.drawable.reliancemobilecdma,
            R.drawable.reliancemobilegsm,
            R.drawable.spicecommunications,
            R.drawable.stel,
            R.drawable.ttewntyfour,
            R.drawable.tatadocomo,
            R.drawable.tataindicom,
            R.drawable.uninor,
            R.drawable.virginmobilecdma,
            R.drawable.virginmobilegsm,
            R.drawable.vodafone,
            R.drawable.videoconmobile,
            R.drawable.reliancejio
    };

    /**
     * Index 0 is the invalid placeholder. showResult reads index 3 for the Pakistan prefix "33".
     */
    Integer[] pakistanOperatorIcons = {R.drawable.invalid, R.drawable.moblink, R.drawable.telenor,
            R.drawable.ufone, R.drawable.warid, R.drawable.zong};

    /**
     * Static, so it restarts at 0 in each new process instead of being read back from "HowMany",
     * and it is written into "HowMany" after every matched contact lookup.
     */
    public static int  callCount;
    /**
     * Written by SearchTask on its background thread and read by showResult on the main thread
     * after the task finishes.
     */
    List<OperatorInfo> operatorInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.activity_search_easy);
        countryCodePicker = (CountryCodePicker) findViewById(R.id.spincountry);
        prefs = this.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        appContext = getApplicationContext();
        editor = prefs.edit();
        // With nothing saved yet, the defaults are the "IN" name code, "India" and "+91".
        String savePreCountry = prefs.getString("country", "IN");
        defaultCountry = prefs.getString("countryname", "India");
        countryCode = prefs.getString("countrycode", "+91");
        // The change listener is attached further down, so restoring the saved country here does
        // not rewrite the preferences or run a geocode.
        countryCodePicker.setCountryForNameCode(savePreCountry);
        analytics = FirebaseAnalytics.getInstance(this);
        hostContext = this;
        ratingPrefs = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        ratingEditor = ratingPrefs.edit();
        isRated = ratingPrefs.getBoolean("is_Rated1", false);
        // One builder is shared and reused by showRatingDialog each time it runs; every call sets
        // the message and buttons again before creating the dialog.
        dialogBuilder = new AlertDialog.Builder(this);

        iconLayout = (RelativeLayout) findViewById(R.id.iconlay);
        detailsLayout = (RelativeLayout) findViewById(R.id.alldetails);
        viewLayout = (RelativeLayout) findViewById(R.id.viewlay);
        userProfileLayout = (RelativeLayout) findViewById(R.id.userprofile);

        LayoutInflater inflater = (LayoutInflater) hostContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The custom toast view is inflated once here and reused each time the rating flow shows
        // the toast.
        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.custom_toast_layout));
        ImageView toastImageView = (ImageView) layout
                .findViewById(R.id.toast_anim_image);
        // Loaded from the assets folder; if the font file is absent this throws and onCreate
        // stops.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Righteous-Regular.ttf");

        toastHeading = (TextView) layout.findViewById(R.id.toast_heading);
        toastSubHeading = (TextView) layout.findViewById(R.id.toast_sub_heading);
        toastHeading.setTypeface(myTypeface);
        toastSubHeading.setTypeface(myTypeface);

        // Developer mode is on, and the XML defaults make getString return the bundled values
        // until a fetch has been activated.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(true)
                .build());
        remoteConfig.setDefaults(R.xml.default_strings);

        slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        scrollBackground = (RelativeLayout) findViewById(R.id.scroll_background);


        MobileAds.initialize(this, "ADMOB_APP_ID");


        // All view lookups and the blocker open share one try. A failure part way through leaves
        // the remaining fields null, with no message.
        try {
            operatorText = (TextView) findViewById(R.id.operator);
            operatorImage = (ImageView) findViewById(R.id.operatorImage);
            stateText = (TextView) findViewById(R.id.state);
            nameText = (TextView) findViewById(R.id.name);
            countryText = (TextView) findViewById(R.id.country);

            callButton = (Button) findViewById(R.id.se_call);
            smsButton = (Button) findViewById(R.id.se_sms);
            blockButton = (Button) findViewById(R.id.se_block);
            trackButton = (Button) findViewById(R.id.se_track);
            logoImage = (ImageView) findViewById(R.id.logoimage);
            numberInput = (EditText) findViewById(R.id.et1);
            submitButton = (Button) findViewById(R.id.submit);
            commaText =(TextView)findViewById(R.id.comma);
            numberBlocker = new BlockedNumberStore(getApplicationContext());
            // The block store has to be opened before addToBlockList is used and is closed again
            // in onDestroy.
            numberBlocker.open();
        } catch (Exception e) {

        }

        // Starts an asynchronous native ad load; the result arrives later in loadNativeAd's
        // callbacks.
        loadNativeAd();
        try {
            // Both ad objects are created now, but only the primary is configured and requested
            // here.
            interstitialAd = new InterstitialAd(this);
            backupInterstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("INTERSTITIAL_AD_UNIT_ID");

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }catch (Exception e){

        }
        // The listener chain below gives a primary to backup fallback, with each ad requesting a
        // fresh load after it is closed.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // When the primary fails, the backup gets its unit id and its first request.
                super.onAdFailedToLoad(i);
                try {
                    backupInterstitialAd.setAdUnitId("BACKUP_INTERSTITIAL_AD_UNIT_ID");
                    AdRequest adRequest1 = new AdRequest.Builder().build();
                    backupInterstitialAd.loadAd(adRequest1);
                }catch (Exception e){

                }
                // Set after loadAd is called; the listener has to be in place before the load
                // finishes for its callbacks to run.
                backupInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {

                    }

                    // Each backup failure issues a new request at once, with no delay or count in
                    // this code.
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        AdRequest adRequest2 = new AdRequest.Builder().build();
                        backupInterstitialAd.loadAd(adRequest2);
                    }
                    // Loads a fresh backup after it is dismissed, so a later back press has an ad
                    // ready.
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AdRequest adRequest6 = new AdRequest.Builder().build();
                        backupInterstitialAd.loadAd(adRequest6);
                    }
                });
            }

            // Loads a fresh primary after it is dismissed, ready for the next back press.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        });

        // The map arrives asynchronously through onMapReady. If the fragment is missing, the cast
        // on a null result throws and the stack trace is printed.
        try {
            ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map)).getMapAsync(this);
        } catch (Exception e) {
            e.printStackTrace();
        }



        // Saves the picked country to "mypref" with a synchronous commit and then geocodes the new
        // country name, keeping up to 3 results. The map is not moved here; the new points are
        // used by the next search.
        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                countryNameCode=countryCodePicker.getSelectedCountryNameCode();
                countryCode=countryCodePicker.getSelectedCountryCodeWithPlus();
                editor.putString("country", countryNameCode);
                country = countryCodePicker.getSelectedCountryName();
                editor.putString("countryname", countryCodePicker.getSelectedCountryName());
                editor.putString("countrycode", countryCode);
                editor.commit();

                // Offline, the preferences are still saved but latLngs keeps the previous
                // country's points.
                if (!(isNetworkAvailable())) {
                    Toast.makeText(getApplicationContext(), "Please connect to the Internet", Toast.LENGTH_LONG).show();
                } else {
                    if (Geocoder.isPresent()) {
                        try {
                            geocoder = new Geocoder(SearchEasy.this);
                            // The lookup runs before latLngs is touched, so an IOException here
                            // leaves the old list as it was.
                            List<Address> addresses = geocoder.getFromLocationName(country, 3);
                            if (latLngs != null) {
                                latLngs.clear();
                            }
                            // A new list replaces the old one, so references held elsewhere to the
                            // cleared list see it empty.
                            latLngs = new ArrayList<>(addresses.size());
                            for (Address address : addresses) {
                                // Results without coordinates are skipped, so latLngs can end up
                                // empty even when addresses were returned.
                                if (address.hasLatitude() && address.hasLongitude()) {
                                    latLngs.add(new LatLng(address.getLatitude(), address.getLongitude()));
                                }
                            }
                        } catch (IOException ioe) {
                        }
                    }
                }
            }
        });


        // The slide listener only logs the offset and state changes.
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i("SearchEasy", "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.i("SearchEasy", "onPanelStateChanged " + newState);
            }
        });
        // Tapping the faded area behind the expanded panel collapses it.
        slidingLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });



        // An expiry of 0 seconds asks for fresh values on every launch. On success they are
        // activated and the toast texts are replaced; on failure the XML defaults stay.
        remoteConfig.fetch(0)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            remoteConfig.activateFetched();
                            toastHeading.setText(remoteConfig.getString("MNL_toast_text_heading"));
                            toastSubHeading.setText(remoteConfig.getString("MNL_toast_sub_heading"));


                        }

                    }
                });


        // The cast below works only because this background resource is an animation drawable.
        toastImageView.setBackgroundResource(R.drawable.toastanim);
        toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toastAnimation = (AnimationDrawable) toastImageView
                .getBackground();





        // Both branches set country from the saved name; only the online branch geocodes it,
        // keeping up to 5 results.
        if (!(isNetworkAvailable())) {
            country = defaultCountry;
            Toast.makeText(getApplicationContext(), "Please connect to the Internet", Toast.LENGTH_LONG).show();
        } else {
            country = defaultCountry;
            if (Geocoder.isPresent()) {
                try {


                    Geocoder geocoder = new Geocoder(this);
                    List<Address> addresses = geocoder.getFromLocationName(country, 5);
                    // latLngs stays null when offline, when no Geocoder is present, or when the
                    // lookup throws. onMapReady and the fallback branch of showResult check for
                    // this.
                    latLngs = new ArrayList<>(addresses.size());
                    for (Address address : addresses) {
                        if (address.hasLatitude() && address.hasLongitude()) {
                            latLngs.add(new LatLng(address.getLatitude(), address.getLongitude()));
                        }
                    }
                } catch (IOException ioe) {
                }
            }
        }


        // Opens the messaging app addressed to phoneNumber, which may already carry X padding. On
        // any failure a toast is shown and the activity finishes.
        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.putExtra("sms_body", "");
                    i.putExtra("address", phoneNumber);
                    i.setType("vnd.android-dir/mms-sms");
                    startActivity(i);
                    // Drops the "Phoneno" extra from the intent that launched this activity.
                    getIntent().removeExtra("Phoneno");
                }
                catch (Exception e){
                    Toast.makeText(SearchEasy.this,"Exception Occured",Toast.LENGTH_SHORT).show();
                    getIntent().removeExtra("Phoneno");
                    finish();
                }
            }
        });
        // Opens the contacts app's show-or-create screen for phoneNumber, forcing creation of a
        // new contact. A failure is ignored.
        trackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent addContactIntent = new Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT",
                            Uri.parse("tel:" + phoneNumber));
                    addContactIntent.putExtra("com.android.contacts.action.FORCE_CREATE", true);
                    startActivity(addContactIntent);
                }
                catch (Exception e){

                }
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls at once only when permission is already held. Otherwise a request is made
                // and onRequestPermissionsResult places the call if it is granted.
                if (checkCallPermission()) {
                    callNumber();
                }
            }
        });

        blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation first. On "yes" the number is stored with contactName,
                // which is null when no contact matched.
                AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(SearchEasy.this);
                confirmBuilder.setMessage("Are you sure want to block the contact");
                confirmBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        numberBlocker.addToBlockList(contactName, phoneNumber);
                        Toast.makeText(getApplicationContext(), "Contact has been blocked successfully", Toast.LENGTH_LONG).show();

                    }
                });
                confirmBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                AlertDialog confirmDialog = confirmBuilder.create();
                confirmDialog.show();
            }
        });

        // Search flow: hide the keyboard, read and check the input, derive numberPrefix, pad short
        // numbers, start the background lookup, then load contact details.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
try {
    InputMethodManager inputManager = (InputMethodManager)
            getSystemService(Context.INPUT_METHOD_SERVICE);


    // Hides the soft keyboard so the result panel is visible.
    inputManager.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);

    numberInput.setError(null);
    phoneNumber = numberInput.getText().toString().trim();
    Bundle searcheasy = new Bundle();
    searcheasy.putString("Find_Search", "Find_Search");
    // An analytics event is logged for each submit, before the input is checked.
    analytics.logEvent("Find_Search", searcheasy);
    // Resets the photo to the unknown image; updateCallerInfo replaces it only when a contact
    // photo loads.
    logoImage.setImageBitmap(BitmapFactory.decodeResource(appContext.getResources(),
    R.drawable.unknown_easy));

    // Inputs of 1 to 3 characters are rejected, so every search that continues has at least 4
    // characters and always sets numberPrefix below.
    if (phoneNumber == null || phoneNumber.length() <= 0) {
        Toast.makeText(getApplicationContext(), "Please enter mobile number.", Toast.LENGTH_LONG).show();
    } else if (phoneNumber.length() > 0&&phoneNumber.length()<4) {
        Toast.makeText(getApplicationContext(), "Please enter complete mobile number.", Toast.LENGTH_LONG).show();
    }
    else {
        // The operator prefix is three characters outside India and four inside. For example,
        // "9876543210" gives numberPrefix "9876" for India and "987" elsewhere, with firstDigit 9
        // in both cases. A non-digit first character, such as a leading "+", gives firstDigit -1,
        // and the search still runs.
        if (!(country.equalsIgnoreCase("INDIA")) && phoneNumber.length() >= 3) {
            numberPrefix = phoneNumber.substring(0, 3);
            firstDigit = Character.digit(phoneNumber.charAt(0), 10);
        } else if ((country.equalsIgnoreCase("INDIA")) && phoneNumber.length() >= 4) {
            numberPrefix = phoneNumber.substring(0, 4);
            firstDigit = Character.digit(phoneNumber.charAt(0), 10);
        }
        if (phoneNumber.length() == 3) {
            phoneNumber = phoneNumber + "XXXXXXX";
        }

        // Padding comes after the prefix is taken. For example, "9876" becomes "9876XXXXXX", ten
        // characters in all.
        if (phoneNumber.length() == 4) {
            phoneNumber = phoneNumber + "XXXXXX";
        }

        try {
            // No arguments are passed; the task reads the static numberPrefix instead.
            new SearchTask().execute();
        } catch (Exception e) {
        }

        // Runs right away on the main thread rather than after the task ends, so contact details
        // can appear before the operator result.
        updateCallerInfo();
    }
}catch (Exception e){}
            }
        });



        // phoneNumber is static, so this uses whatever an earlier search left, or null;
        // lookupContactName returns null on any failure.
        contactName = lookupContactName(phoneNumber);
    }
    /**
     * Keeps the map for later searches and, if the startup geocode found a point, marks the saved
     * country at the first result.
     */
    @Override
    public void onMapReady(final GoogleMap map) {

        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        this.map = map;

        if (latLngs != null && latLngs.size() > 0) {
            placeMarker(latLngs.get(0).latitude, latLngs.get(0).longitude, country, map);
        }
    }
    /**
     * Null until onMapReady runs; only the India, Canada and United States branch of showResult
     * checks it before use.
     */
    GoogleMap map;
    /**
     * Replaces any marker with a single one at the given point and moves the camera there at zoom
     * level 5. Offline it shows a warning toast but still goes ahead, and any exception, such as a
     * null map, is ignored.
     */
    private void placeMarker(double lat, double lon, String place, GoogleMap map) {
        try {
            if (!(isNetworkAvailable())) {
                Toast.makeText(this, "Please connect Internet to view the Maps ", Toast.LENGTH_LONG).show();
            }

            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setCompassEnabled(true);

            map.getUiSettings().setRotateGesturesEnabled(true);
            map.getUiSettings().setZoomGesturesEnabled(true);
            // Clearing first means only the latest marker stays on the map.
            map.clear();
            markerOptions = new MarkerOptions().position(
                    new LatLng(lat, lon)).title(place);
            map.addMarker(markerOptions);
            map.moveCamera(
                    CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(
                            new LatLng(lat, lon)).zoom(5).build()));

        } catch (Exception e) {

        }

    }
    /**
     * Returns true whenever getActiveNetworkInfo gives a non-null value. A missing service or any
     * exception gives false.
     */
    private boolean isNetworkAvailable() {
        boolean available = false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                available = true;
            }
        } catch (Exception e) {
        }

        return available;
    }

    /**
     * Runs the operator lookup off the main thread. onPreExecute and onPostExecute run on the main
     * thread before and after it.
     */
    private class SearchTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            // Not cancelable, so the user waits until showResult dismisses the spinner.
            progressDialog = new ProgressDialog(SearchEasy.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... phoneNumbers) {
            // The argument array is empty here; lookupOperator works from the static numberPrefix.
            return lookupOperator(phoneNumbers);
        }

        @Override
        protected void onPostExecute(String numberPrefix) {
            showResult(numberPrefix);
        }

        /**
         * Queries operator records matching numberPrefix. If the query throws, operatorInfos keeps
         * the previous search's list, or null on the first search.
         */
        protected String lookupOperator(String... phoneNumbers) {

            try {
                OperatorLookup operatorLookup = new OperatorLookup(SearchEasy.this);


                operatorInfos = operatorLookup.findByPrefix(numberPrefix);

            } catch (Exception e) {
            }


            return numberPrefix;
        }

        /**
         * Chooses among three cases by country: Pakistan uses fixed two-digit prefixes, India,
         * Canada and United States use the looked-up records, and any other country shows
         * "Unknown" with the country marker. Any exception is caught and ignored after the spinner
         * is gone.
         */
        protected void showResult(String result) {
try {
    // The spinner is dismissed before any branch, so it closes even when a later step throws.
    if (progressDialog.isShowing()) {
        progressDialog.dismiss();
    }


    if (country.equalsIgnoreCase("Pakistan")) {

        // Replaces the three-character prefix with the first two characters. For example,
        // "3331234567" gives "33".
        numberPrefix = phoneNumber.substring(0, 2);

        // Only the six prefixes "30" to "35" are treated as valid; any other prefix hides the
        // result views and reports not found.
        if (country.equalsIgnoreCase("Pakistan") && (numberPrefix.equals("31") || numberPrefix.equals("32") ||
                numberPrefix.equals("33")
                || numberPrefix.equals("34") || numberPrefix.equals("35") ||
                numberPrefix.equals("30"))) {


                iconLayout.setVisibility(View.VISIBLE);
                viewLayout.setVisibility(View.VISIBLE);
                userProfileLayout.setVisibility(View.VISIBLE);
                    commaText.setVisibility(View.VISIBLE);
                    // The scroll background is hidden so the result panel shows in its place.
                    if (scrollBackground.getVisibility() == View.VISIBLE) {
                        scrollBackground.setVisibility(View.GONE);
                    }


                // Each accepted prefix maps to a fixed operator label. Only "33" also sets an
                // operator icon, from index 3 of pakistanOperatorIcons.
                if (numberPrefix.equals("30")) {

                    operatorText.setText("Mobilink");

                } else if (numberPrefix.equals("31")) {
                    operatorText.setText("ZONG");
                } else if (numberPrefix.equals("32")) {
                    operatorText.setText("Warid");

                } else if (numberPrefix.equals("33")) {
                    operatorText.setText("Ufone");
                    operatorImage.setImageDrawable(getResources().getDrawable(pakistanOperatorIcons[3]));

                } else if (numberPrefix.equals("34")) {
                    operatorText.setText("Telenor");
                } else if (numberPrefix.equals("35")) {
                    operatorText.setText("SCOM");

                }

                // The state field shows the country name here, and the separate country field is
                // hidden.
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("Pakistan");
                countryText.setVisibility(View.GONE);
                countryLabel ="Pakistan";
                    /* Display Marker */
                placeMarker(latLngs.get(0).latitude, latLngs.get(0).longitude, country, map);

        } else {

            iconLayout.setVisibility(View.GONE);
            viewLayout.setVisibility(View.GONE);
            userProfileLayout.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Phone number not found", Toast.LENGTH_LONG).show();
        }


    }

    else if (country.equalsIgnoreCase("Pakistan") || country.equalsIgnoreCase("India") || country.equalsIgnoreCase("Canada")
        || country.equalsIgnoreCase("United States")) {

        // If operatorInfos is still null, size() throws and the outer catch leaves the views as
        // they were.
        if (operatorInfos.size() > 0) {

            try {

                iconLayout.setVisibility(View.VISIBLE);
                viewLayout.setVisibility(View.VISIBLE);
                userProfileLayout.setVisibility(View.VISIBLE);

                if (scrollBackground.getVisibility() == View.VISIBLE) {
                    scrollBackground.setVisibility(View.GONE);
                }

                // Each record overwrites the same views and moves the marker, so with several
                // matches the last record is what stays on screen.
                for (OperatorInfo p : operatorInfos) {
                    String result11 = p.getOperatorName() + p.getStateName() + p.getArea();
                    operatorText.setText(p.getOperatorName());
                    if (stateText != null) {
                        stateText.setVisibility(View.VISIBLE);
                        commaText.setVisibility(View.VISIBLE);
                    }
                    stateText.setText(p.getStateName());
                    try {
                        if (country != null) {
                            countryText.setText(country);
                            countryText.setVisibility(View.VISIBLE);

                        }
                    } catch (Exception e) {
                    }

                    if (map != null) {

                        // Coordinates are stored as strings. A non-numeric value throws
                        // NumberFormatException, which shows "Exception at map" instead of the
                        // result.
                        placeMarker(Double.parseDouble(p.getLatitude()), Double.parseDouble(p.getLongitude()), countryLabel, map);
                    } else {
                        Toast.makeText(getApplicationContext(), "Map Error", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Exception at map", Toast.LENGTH_LONG).show();
            }

        } else {
            {
                // An empty result hides every result view and shows a not-found toast.
                iconLayout.setVisibility(View.GONE);
                viewLayout.setVisibility(View.GONE);
                userProfileLayout.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Phone number not found", Toast.LENGTH_LONG).show();
            }
        }
    }else {


        // For any other country there is no operator data, so the panel shows "Unknown" for the
        // operator and the country name, without the comma separator.
        iconLayout.setVisibility(View.VISIBLE);
        viewLayout.setVisibility(View.VISIBLE);
        commaText.setVisibility(View.GONE);
        userProfileLayout.setVisibility(View.VISIBLE);

            if (scrollBackground.getVisibility() == View.VISIBLE) {
                scrollBackground.setVisibility(View.GONE);}
        // With no geocoded location (offline, or nothing found) there is no marker to place.
        if (latLngs != null && latLngs.size() > 0) {
            placeMarker(latLngs.get(0).latitude, latLngs.get(0).longitude, country, map);
        }

        // The state line is hidden because no region is known for these countries.
        stateText.setVisibility(View.GONE);
        operatorText.setVisibility(View.VISIBLE);
        operatorText.setText("Unknown");

        countryText.setText(country);
        countryText.setVisibility(View.VISIBLE);
    }}catch (Exception e){


                        }
        }
    }

    /**
     * Matches the number against device contacts through the phone lookup filter and returns the
     * display name, or null when there is no match, no cursor, or any exception such as a denied
     * contacts permission.
     */
    private String lookupContactName(String dialedPhoneNumber) {
        String result = null;
        try {
            // Encoding keeps characters such as "+" or "#" from breaking the URI path.
            String phoneNumberToLookup = Uri.encode(dialedPhoneNumber);
            ContentResolver cr = appContext.getContentResolver();

            Uri contactUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
                    phoneNumberToLookup);
            String[] columns = {ContactsContract.PhoneLookup.DISPLAY_NAME,
                    ContactsContract.PhoneLookup._ID};
            Cursor cursor = cr.query(contactUri,
                    columns, null, null, null);

            if (cursor != null) {
                // If several contacts match, the last row's name is the one kept.
                while (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME));
                }
                cursor.close();
            }

        } catch (Exception e) {

            result = null;
        }
        return result;
    }

    /**
     * Permission is checked by the caller first. The call goes to the raw text of the input field,
     * without padding and without the country code.
     */
    @SuppressLint("MissingPermission")
    public void callNumber(){
        String numberToCall = numberInput.getText().toString();
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:"+numberToCall));
        startActivity(intent);
    }
    /**
     * Before API 23 the permission is granted at install, so the check is only made on newer
     * systems. When it is missing, a request with code 1 is made and false is returned.
     */
    public  boolean checkCallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG","Permission is granted");
                return true;
            } else {

                Log.v("TAG","Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG","Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 1 matches the request made in checkCallPermission.
        switch (requestCode) {
            case 1: {

                // An empty result array means the request was interrupted, and it is treated as a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
                    callNumber();
                } else {

                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Reads the trimmed input again rather than the padded static phoneNumber, so the contact
     * lookup sees the number as typed. It then loads the contact's photo and name or shows the
     * dialed number, and drives the rating prompt.
     */
    public void updateCallerInfo() {
        final String phoneNumber = numberInput.getText().toString().trim();
        contactId = lookupContactId(phoneNumber);
        contactName = lookupContactName(phoneNumber);


        try {
            ContentResolver resolver = appContext.getContentResolver();
            // With no matching contact, contactId is null and parseLong throws, so the catch
            // leaves the unknown image set by submit.
            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long
                    .parseLong(contactId));
            // Returns null when the contact has no photo.
            InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver,
                    contactUri);

            if (input != null) {
                try {
                    photoStream = new BufferedInputStream(input);
                    photoBitmap = BitmapFactory.decodeStream(photoStream);
                    // If decodeStream cannot read the data it returns null and the image view is
                    // cleared.
                    logoImage.setImageBitmap(photoBitmap);
                } catch (Exception imgEx) {
                    logoImage.setImageBitmap(BitmapFactory.decodeResource(appContext.getResources(),
                            R.drawable.unknown_easy));
                }

            }
            input.close();
            if (input == null) {

                logoImage.setImageBitmap(BitmapFactory.decodeResource(appContext.getResources(),
                        R.drawable.unknown_easy));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A matched name is shown and counted toward the rating prompt. Otherwise the country
            // code and the number are shown, for example "+91 9876543210".
            if (contactName != null) {

                nameText.setVisibility(View.VISIBLE);
                nameText.setText(contactName);
                // "HowMany" cycles between 1 and 2, and the rating dialog shows whenever the
                // stored value reads 0, until the app has been rated. Within one process, starting
                // from 0, matched lookups 1, 3, 5 and so on show the dialog, while the stored value
                // runs 1, 2, 1, 2. Lookups for numbers with no contact name do not count.
                int count = ratingPrefs.getInt("HowMany", 0);
                if (count == 2) {
                    callCount = 0;
                    ratingEditor.putInt("HowMany", callCount);
                    ratingEditor.commit();
                    count = 0;

                }
                if (count == 0 && !ratingPrefs.getBoolean("is_Rated1", false)) {
                    showRatingDialog();
                }

                callCount++;
                ratingEditor.putInt("HowMany", callCount);
                ratingEditor.commit();
            } else {
                nameText.setText(countryCode + " " + numberInput.getText().toString().trim());
                nameText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Runs the same phone lookup as lookupContactName but keeps the _ID column. It also writes the
     * contactId field and returns the last matching row's id, or null.
     */
    private String lookupContactId(String dialedPhoneNumber) {
        contactId = null;
        try {
            String phoneNumberToLookup = Uri.encode(dialedPhoneNumber);
            ContentResolver cr = appContext.getContentResolver();

            Uri contactUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
                    phoneNumberToLookup);
            String[] columns = {ContactsContract.PhoneLookup.DISPLAY_NAME,
                    ContactsContract.PhoneLookup._ID};
            Cursor cursor = cr.query(contactUri,
                    columns, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME));
                    contactId = cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup._ID));
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return contactId;
    }

    /**
     * Requests one native ad. When it loads, the scroll background is hidden and the ad view
     * replaces the placeholder's content; when it fails, loadFallbackAd makes one more attempt.
     */
    public void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, "NATIVE_AD_UNIT_ID");
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    scrollBackground.setVisibility(View.GONE);
                    FrameLayout frameLayout =
                            (FrameLayout) findViewById(R.id.fl_adplaceholder);
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                            .inflate(R.layout.ad_app_install_search_easy, null);
                    frameLayout.setVisibility(View.VISIBLE);
                    populateAdView(unifiedNativeAd, adView);
                    // Old children are removed so the placeholder holds just the newest ad.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                loadFallbackAd();
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Binds the ad's headline, body, call-to-action and icon to the views in adView, then hands
     * the ad over. The asset views have to be registered before setNativeAd so that the SDK can
     * track clicks on them.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        // A missing body or call-to-action is set INVISIBLE and keeps its space, while a missing
        // icon is set GONE and takes none.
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
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Called last, once every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getVideoController();


        // Only video ads get lifecycle callbacks, and the end callback does nothing beyond the
        // default.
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
     * Same flow as loadNativeAd, with a different unit id and layout. If this load also fails, the
     * scroll background is shown again in place of an ad and no further attempt is made.
     */
    private void loadFallbackAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, "FALLBACK_NATIVE_AD_UNIT_ID");
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                scrollBackground.setVisibility(View.GONE);
                FrameLayout frameLayout =
                        (FrameLayout) findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install_cust, null);
                frameLayout.setVisibility(View.VISIBLE);
                populateAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                scrollBackground.setVisibility(View.VISIBLE);
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds and shows the rating prompt from the shared builder. The positive button label comes
     * from remote config when online and is "RATE APP" otherwise.
     */
    public void showRatingDialog() {

        String rate = "RATE APP";
        boolean connected = ConnectionChecker.isConnected(getApplicationContext());
        if (connected) {
            rate = remoteConfig.getString("MNL_default_rate");

        }

        // This message and title are overwritten just below, by setMessage on the builder and by
        // setTitle on the dialog.
        dialogBuilder.setMessage("Rate IT")
                .setTitle("If you love this App, Please rate 5 stars to support us, Thank You!");
        dialogBuilder.setMessage("If you love this App, Please rate 5 stars to support us, Thank You!")
                .setCancelable(false)
                .setPositiveButton(rate,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Opens this app's store listing through a market URI built from
                                // the package name.
                                Intent in = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(String.format("market://details?id=%1$s",
                                                getPackageName())));
                                startActivity(in);

                                // Marking the app as rated here stops updateCallerInfo from
                                // showing the prompt again.
                                ratingEditor.putBoolean("is_Rated1", true);
                                ratingEditor.commit();

                                // After a 2000 ms delay, and only when remote config sets
                                // MNL_toast_enable to "yes", a guide is shown over the store
                                // screen.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {

                                        if (remoteConfig.getString("MNL_toast_enable").equalsIgnoreCase("yes")) {
                                            if (remoteConfig.getString("MNL_toast_enable").equalsIgnoreCase("yes")) {



                                                // On devices from one manufacturer a separate
                                                // activity is opened instead of the toast. The three
                                                // SDK branches differ only in that
                                                // FLAG_ACTIVITY_NEW_TASK is added on API 21 and
                                                // below and on API 26.
                                                if ("OPPO".equalsIgnoreCase(Build.MANUFACTURER)) {
                                                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {

                                                        Intent in = new Intent(getApplicationContext(), Toast_diaplay_Activity.class);
                                                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(in);


                                                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {

                                                        Intent in = new Intent(getApplicationContext(), Toast_diaplay_Activity.class);
                                                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(in);

                                                    } else {


                                                        Intent in = new Intent(getApplicationContext(), Toast_diaplay_Activity.class);
                                                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                                        startActivity(in);

                                                    }
                                                }
                                                else {

                                                    // Elsewhere the animated custom toast built in
                                                    // onCreate is shown.
                                                    toastAnimation.start();
                                                    toast.show();

                                                    toast.show();

                                                }




                                            } else {

                                                toastAnimation.start();


                                                try {
                                                    if (toast.getView().isShown()) {    // true if visible
                                                        toast.cancel();
                                                    }


                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                                        if (toast.getView().isShown()) {
                                                            toast.cancel();

                                                        }

                                                    }
                                                    toast.show();

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        }

                                    }
                                }, 2000);








                            }
                        })
                .setNegativeButton("NO, THANKS",
                        new DialogInterface.OnClickListener() {
                            // Declining only closes the dialog. The app is not marked as rated, so
                            // the prompt comes back on the next cycle of the "HowMany" counter.
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // Created from the shared builder, so it carries the message and buttons set above.
        AlertDialog alert = dialogBuilder.create();
        alert.setTitle("Support Us");
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = alert.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The window attributes are changed to place the dialog at the bottom centre of the
        // screen.
        wlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        alert.show();
    }


    @Override
    public void onBackPressed() {
        // super is called first, so the activity is already finishing when the event is logged and
        // the ad is shown.
        super.onBackPressed();
        Bundle searcheasyback = new Bundle();
        searcheasyback.putString("BackPress", "BackPress");
        analytics.logEvent("BackPress", searcheasyback);
        try {
            // The primary ad is preferred; the backup is shown only when the primary has not
            // loaded. With neither ready, nothing is shown.
            if (interstitialAd.isLoaded()) {
                // Show the ad if it's ready.
                showInterstitial();

            } else if(backupInterstitialAd.isLoaded()){
                showBackupInterstitial();
            }

                    } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the block store opened in onCreate before the activity goes away.
        numberBlocker.close();
        super.onDestroy();
    }

    public void showInterstitial() {

        // Checks again that the ad is loaded, so the method does nothing when it is called
        // directly before a load has finished.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();


        }
    }
    public void showBackupInterstitial() {

        // Same guard for the backup ad.
        if (backupInterstitialAd.isLoaded()) {
            backupInterstitialAd.show();


        }
    }






}
