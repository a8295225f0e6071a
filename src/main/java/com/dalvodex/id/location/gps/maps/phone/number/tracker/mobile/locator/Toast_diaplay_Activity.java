package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the hint that the custom toast shows elsewhere, for devices that don't show custom
 * toasts; a tap closes it.
 */
public class Toast_diaplay_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toast_layout_condi);
        ImageView imageView = (ImageView) findViewById(R.id.toast_condi);
        imageView.setBackgroundResource(R.drawable.toastanimcond);
        ((AnimationDrawable) imageView.getBackground()).start();
        findViewById(R.id.toat_condition).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
