/*
 * Guides the user through granting the draw-over-other-apps permission and, on two device makers
 * matched by Build.MANUFACTURER, the maker's own autostart setting. onCreate records "isFirstcon"
 * as true in "MyPrefs", hides the autostart button on other makers and wires three buttons. The
 * overlay button opens the system overlay settings when the permission is missing, and the
 * autostart button tries the maker's settings screens; each first shows a hint through
 * showOverlayHint. onResume marks the overlay button as granted once the permission is held and
 * closes the screen if no autostart step is shown.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

public class Condition extends AppCompatActivity {
    ImageView conditionImage;
    ImageView overlayPermImage;
    ImageView autoStartImage;
    ImageView closeButton;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    Context context;
    public static int OVERLAY_REQUEST_CODE = 1239;
    private AnimationDrawable animation;
    private Toast toast;
    String targetManufacturer="xiaomi";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_condition);
        conditionImage = (ImageView) findViewById(R.id.condtionimag);
        overlayPermImage = (ImageView) findViewById(R.id.overper);
        autoStartImage = (ImageView) findViewById(R.id.autostar);
        closeButton = (ImageView) findViewById(R.id.closeAuto);
        LayoutInflater layoutInflater = (LayoutInflater) Condition.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        context=this;
        View layout = layoutInflater.inflate(R.layout.toast_layout_condi,
                (ViewGroup) findViewById(R.id.toat_condition));

        ImageView imageView = (ImageView) layout.findViewById(R.id.toast_condi);
        // The background must be an AnimationDrawable, because it is cast to one below and started
        // in showOverlayHint.
        imageView.setBackgroundResource(R.drawable.toastanimcond);

        // One long toast with the custom animated view, built once and shown again on each hint.
        toast = new Toast(getApplicationContext());

        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        animation = (AnimationDrawable) imageView.getBackground();

        context=Condition.this;
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        // The hidden button later tells onResume that no autostart step is needed, so the overlay
        // permission alone is enough to close this screen.
        if (!(targetManufacturer.equalsIgnoreCase(Build.MANUFACTURER) || ("vivo".equalsIgnoreCase(Build.MANUFACTURER)))) {
            autoStartImage.setVisibility(View.GONE);

        }



        // commit writes synchronously, so the flag is stored before any button can be used.
        prefsEditor =prefs.edit();
        prefsEditor.putBoolean("isFirstcon",true);
        prefsEditor.commit();


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        overlayPermImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOverlayHint();


                // Settings opens only while the permission is missing; on return, onResume checks
                // it again.
                if (!Settings.canDrawOverlays(getApplicationContext())) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, OVERLAY_REQUEST_CODE);
                }

            }
        });
        autoStartImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If the security center component is absent, startActivity throws, the exception
                // is ignored and the user stays here.
                if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {

                    showOverlayHint();
                    try {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                        startActivity(intent);
                    }catch (Exception e){

                    }
                }
                else if ("vivo".equalsIgnoreCase(Build.MANUFACTURER)) {

                    showOverlayHint();

                    // Three settings screens are tried in turn, each only when starting the one
                    // before it threw; if all three fail, nothing opens.
                    try {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"));
                        context.startActivity(intent);
                    }catch (Exception e){
                        try {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                            context.startActivity(intent);
                        }catch (Exception e1){
                            try {
                                Intent intent = new Intent();
                                intent.setClassName("com.iqoo.secure",
                                        "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
                                context.startActivity(intent);
                            }catch (Exception e2){
                                e1.printStackTrace();
                            }
                        }

                    }
                }else {
                    // On any other maker this button opens HomePage instead.
                    Intent intent=new Intent(Condition.this,HomePage.class);
                    startActivity(intent);

                }
                // With the overlay permission already held, the screen closes right after the
                // settings screen is launched, so the user does not come back here.
                if (Settings.canDrawOverlays(getApplicationContext())) {
                    finish();
                }

            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();


    }
    /**
     * Runs on every resume, including the return from the overlay settings, and finishes only when
     * the autostart button is hidden; otherwise the autostart button must still be used, and its
     * handler closes the screen.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        if (Settings.canDrawOverlays(this)) {

            overlayPermImage.setImageDrawable(getResources().getDrawable(R.drawable.permi2));
            if(!(autoStartImage.getVisibility()==View.VISIBLE)) {
                finish();
            }

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
    public void showOverlayHint(){
        // For this maker the hint is Toast_diaplay_Activity instead of the toast: at Lollipop or
        // lower, and at exactly O, it also gets NEW_TASK; at any other level only clear-top and
        // single-top are set.
        if ("OPPO".equalsIgnoreCase(Build.MANUFACTURER)){
            if(Build.VERSION.SDK_INT <=Build.VERSION_CODES.LOLLIPOP){
                Intent intent=new Intent(getApplicationContext(),Toast_diaplay_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
            }else if(Build.VERSION.SDK_INT==Build.VERSION_CODES.O){
                Intent intent=new Intent(getApplicationContext(),Toast_diaplay_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
            }

            else{
                Intent intent=new Intent(getApplicationContext(),Toast_diaplay_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }


        }else {
            // The frame animation is started before the long toast built in onCreate is shown.
            animation.start();
            toast.show();
        }
    }
}
