/*
 * Shows a four-slide tutorial once, then hands off to CountryPick. onCreate checks the PrefManager
 * flag first and forwards at once if it is already cleared. Otherwise it builds a full-screen
 * pager that a Timer advances through a main-thread Handler, with dot indicators, a next button,
 * and terms and privacy links that open a WebView dialog. openCountryPick clears the flag, so only
 * launches before that show the slides. The static currentPage is shared by the timer runnable and
 * the page listener.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.tutorial;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.CountryPick;
import com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.R;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends AppCompatActivity {

    SharedPreferences defaultPrefs;
    /**
     * Count read from "posi" before this launch increments it; being static, it outlives this
     * instance.
     */
    public static int savedPosition;
    private PrefManager prefManager;
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    private int[] layouts;
    private Button nextButton;
    PackageInfo packageInfo = null;
    public static int requestCode = 1234;
    boolean isLaunched = false;
    SharedPreferences moreAppsPrefs ;
    boolean isFirst;
    public static Boolean isOpened = false;
    /**
     * Index the timer shows next. It is static and written by both the timer runnable and the page
     * listener, so it carries over to later instances in the same process.
     */
    private static int currentPage;
    private SlidePagerAdapter pagerAdapter;
    /**
     * Matches the four slide layouts; the runnable wraps currentPage to 0 when it reaches this
     * value.
     */
    private static int pageCount = 4;
    SharedPreferences appPrefs;
    private boolean newDb;
    private final int splashDelay = 4000;
    TextView termsView;
    TextView privacyView;
    private Timer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefManager = new PrefManager(this);
        // PrefManager reports true until the flag is stored as false, so a fresh install sees the
        // tutorial. finish() does not return, so onCreate returns here itself.
        if (!prefManager.isFirstTimeLaunch()) {
            openCountryPick();
            finish();
            return;
        }

        // Lets the layout extend under the system bars on API 21 and later, where
        // makeStatusBarTransparent then clears the status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

        setContentView(R.layout.activity_welcome);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        nextButton = (Button) findViewById(R.id.btn_next);
        privacyView = (TextView)findViewById(R.id.privacy);
        termsView = (TextView)findViewById(R.id.terms_and_conditions);
        // Can start before the adapter is set: the Handler posts to the main thread, which
        // onCreate holds, so the first tick runs only after onCreate returns.
        startAutoSlide();

        // Launch counter: reads "posi" (0 when absent) and stores it plus one, so the first run
        // reads 0 and saves 1; any failure is ignored.
        try{
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            savedPosition = defaultPrefs.getInt("posi", 0);
            SharedPreferences.Editor editor = defaultPrefs.edit();
            editor.putInt("posi",savedPosition+1);
            editor.commit();
        }catch (Exception e){

        }

        moreAppsPrefs = getSharedPreferences("moreapps",MODE_PRIVATE);
        // Defaults to true when the "moreapps" file has no isFirst key.
        isFirst = moreAppsPrefs.getBoolean("isFirst",true);

        try{
            appPrefs = getBaseContext().getSharedPreferences("myPrefs", MODE_PRIVATE);
            newDb = appPrefs.getBoolean("newdb", false);

            try {
                packageInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            nextButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openCountryPick();
                }
            });

            // When isFirst is false, either branch starts CountryPick, whatever the API level,
            // without clearing the launch flag or finishing this activity.
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M && !isFirst) {
                if (!isFirst) {
                    Intent intent = new Intent(getApplicationContext(), CountryPick.class);
                    startActivity(intent);
                }
        }else if(!isFirst){
                Intent intent = new Intent(getApplicationContext(), CountryPick.class);
                startActivity(intent);

            }
        }catch (Exception e){ }

        termsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    showWebPage(String.format("http://apps.example/moreapps/terms-and-conditions.html"),"Terms and Conditions");
                }catch (Exception e){

                }
            }
        });

        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    showWebPage(String.format("http://apps.example/moreapps/privacy-policy.html"),"Privacy Policy");
                }catch (Exception e){

                }

            }
        });

        // Slide order. Its length sets the pager's page count and the number of dots, and it has
        // to match pageCount for the auto-slide wrap.
        layouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3,
                R.layout.welcome_slide4
        };

        // Runs after layouts is assigned because updateDots reads layouts.length.
        updateDots(0);
        makeStatusBarTransparent();
        pagerAdapter = new SlidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Rebuilds every dot on each call. All dots take colorsInactive[currentPage], then the dot at
     * currentPage takes colorsActive[currentPage]; for page 2 that gives four dots in inactive
     * colour 2, with the third in active colour 2. Both colour arrays need an entry for every page
     * index.
     */
    private void updateDots(int currentPage) {
        dots = new TextView[layouts.length];

        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        // Clears the previous dots so repeated calls don't stack them.
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    /**
     * Inflates one slide layout per position on demand and removes it when the pager drops it. The
     * page key is the view itself, which is why isViewFromObject compares identity.
     */
    public class SlidePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // to clear memory
            System.gc();

            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // attachToRoot is false, so the view gets the container's layout params but is added
            // by the next line instead.
            View view = inflater.inflate(layouts[position], container, false);

            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Keeps the dots and the shared currentPage in step with whatever page becomes selected, by
     * swipe or by the timer.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            updateDots(position);
            // After a swipe to page p, the next tick stays on p and the one after moves to p plus
            // one.
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };

    /**
     * Clears the first-launch flag before starting CountryPick, so later launches skip the slides;
     * finish drops the tutorial from the back stack.
     */
    private void openCountryPick() {
        prefManager.setFirstTimeLaunch(false);
        startActivity(new Intent(WelcomeActivity.this, CountryPick.class));
        finish();
    }

    private void makeStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor has effect only while the window draws its system bar backgrounds,
            // hence this flag first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Shows url in a WebView inside an alert dialog titled title, with a Close button that
     * dismisses it.
     */
    public void showWebPage(String url, String title) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title);

        WebView wv = new WebView(this);
        wv.loadUrl(url);
        wv.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }
        });

        alert.setView(wv);
        alert.setNeutralButton("Close", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Advances one slide every 1200 ms after a first 1200 ms delay, until onDestroy cancels the
     * timer. Timer runs on its own thread, so each change is posted to the Handler created here on
     * the main thread.
     */
    public void startAutoSlide() {
        // Bound to the looper of the calling thread, which is the main thread when called from
        // onCreate.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            public void run() {
                // Shows currentPage, then advances it; the page listener has already stored the
                // shown page. At 3, slide 3 shows and currentPage becomes 4, so the next tick
                // resets it to 0.
                if (currentPage == pageCount) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage, true);
                currentPage++;
            }
        };

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(runnable);
            }
        }, 1200, 1200);
    }

    @Override
    protected void onDestroy() {
        // The timer exists only when the tutorial was shown.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

}
