/*
 * Fills one details screen from a contact map. It reads the map from the static list in Contacts,
 * at the static index stored there, so Contacts must set both before this screen starts.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Details of the contact tapped in Contacts, which leaves its index in Contacts.selectedPosition.
 */
public class ContactsCallActivity extends AppCompatActivity {
    TextView nameText, numberText, operatorText, stateText;
    ImageView logoImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_call);
        nameText = (TextView) findViewById(R.id.contact_name);
        numberText = (TextView) findViewById(R.id.contact_number);
        operatorText = (TextView) findViewById(R.id.contact_operator);
        stateText = (TextView) findViewById(R.id.contact_state);
        logoImage = (ImageView) findViewById(R.id.contact_logo);

        // An index outside the shared list throws IndexOutOfBoundsException here, before anything
        // is shown.
        HashMap<String, Object> contact = Contacts.contactList.get(Contacts.selectedPosition);
        // String.valueOf shows a missing key as the text "null" rather than failing.
        nameText.setText(String.valueOf(contact.get("name")));
        numberText.setText(String.valueOf(contact.get("no")));
        operatorText.setText(String.valueOf(contact.get("operator")));
        stateText.setText(String.valueOf(contact.get("state")));
        // The icon value must be an Integer drawable id. A missing one unboxes null and throws a
        // NullPointerException.
        logoImage.setImageResource((Integer) contact.get("icon"));
    }
}
