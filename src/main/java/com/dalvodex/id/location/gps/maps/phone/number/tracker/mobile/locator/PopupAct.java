/*
 * Builds the popup from one intent extra. It shows the number, runs
 * IncomingCallContactsDetails.lookupOperator on it, and then shows the operator name, state and
 * logo read from that object's fields. Fixed fallbacks stand in where a field is unset. The close
 * button only finishes the screen.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The after-call popup: the number from the "Phoneno" extra with the operator and region that the
 * overlay's lookup finds for it.
 */
public class PopupAct extends AppCompatActivity {
    TextView numberText, operatorText, stateText;
    ImageView operatorImage;
    Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup);
        numberText = (TextView) findViewById(R.id.popup_number);
        operatorText = (TextView) findViewById(R.id.popup_operator);
        stateText = (TextView) findViewById(R.id.popup_state);
        operatorImage = (ImageView) findViewById(R.id.popup_logo);
        closeButton = (Button) findViewById(R.id.popup_close);

        String number = getIntent().getStringExtra("Phoneno");
        numberText.setText(number);
        IncomingCallContactsDetails details = new IncomingCallContactsDetails();
        // The application context is set on the details object before lookupOperator runs on it.
        details.context = getApplicationContext();
        details.lookupOperator(number);
        // A null operator name or state shows fixed text instead. An icon id of 0, which is never
        // a valid resource id, falls back to icon200.
        operatorText.setText(details.operatorName == null ? "Operator not found" : details.operatorName);
        stateText.setText(details.stateName == null ? "Unknown" : details.stateName);
        operatorImage.setImageResource(details.iconResId == 0 ? R.drawable.icon200 : details.iconResId);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
