/*
 * Shows a single start button whose click opens HomePage on top of this screen. Because this
 * screen does not finish, it stays in the back stack.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * The screen between the country pick and home: its start button opens HomePage.
 */
public class FirstPage extends AppCompatActivity {
    Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_page);
        startButton = (Button) findViewById(R.id.start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FirstPage.this is needed because plain this here is the click listener, not a
                // Context.
                startActivity(new Intent(FirstPage.this, HomePage.class));
            }
        });
    }
}
