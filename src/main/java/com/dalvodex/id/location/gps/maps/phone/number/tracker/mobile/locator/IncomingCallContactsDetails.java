/*
 * Shows a floating caller-details window while an incoming call rings. Each received broadcast
 * reloads the overlay settings from the default shared preferences, and the first broadcast
 * registers one call-state listener for the process. When the phone rings and the broadcast is not
 * an outgoing-call one, the listener inflates the overlay, fills in the number and starts a
 * background task. That task resolves the operator, the region and the contact, then fills the
 * remaining views and attaches the window if overlays are enabled and permitted. When the call
 * goes idle, the window is removed and overlayView is cleared, so the next ringing call builds a
 * fresh one. Dragging the window moves it by rewriting its window layout position.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

public class IncomingCallContactsDetails extends BroadcastReceiver {
    /**
     * Static so the null check in onReceive registers only one listener per process. It is an
     * inner class, so it reads and writes the fields of the receiver instance that created it.
     * The broadcast (intent) and the inCallEnabled and position settings are static, so that each
     * broadcast renews what it reads.
     */
    static CallStateListener  stateListener;
    /**
     * Created anew on each lookupOperator call and queried by the extracted number prefix.
     */
    OperatorLookup            operatorLookup;
    /**
     * Matches for the current prefix. Only the first entry is used, and it is null for Pakistani
     * numbers or when the lookup throws.
     */
    List<OperatorInfo>        operators;
    public Context            receiverContext;
    SharedPreferences         prefs;
    /**
     * Gates both building the overlay on ringing and attaching it after the lookup. It defaults to
     * true when the preference is absent.
     */
    public static boolean     inCallEnabled;
    public boolean            outCallEnabled;
    /**
     * The ringing number. The background task and showCallInfo read it, and both skip numbers
     * containing *, # or a space.
     */
    String                    phoneNumber;
    SharedPreferences         overlayPrefs;
    Button                    closeButton;
    TextView                  numberView,
            nameView,
            timeView,
            networkView,
            stateView;
    ImageView                 logoView,
            iconView;
    WindowManager.LayoutParams layoutParams;
    private WindowManager     windowManager;
    String                    operatorName,
            stateName;
    /**
     * Zero means no operator icon was resolved, and showCallInfo then falls back to the app icon.
     */
    int                       iconResId;
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN. Each move is measured from them.
     */
    int                       touchDownX,
            touchDownY;
    /**
     * Window position when the drag began. The move offset is added to it.
     */
    int                       startX,
            startY;
    int                       newX,
            newY;
    String                    numberPrefix;
    Context                   context;
    LayoutInflater            inflater;
    String                    contactId;
    String[]                  columns  = { "name",
            "number" };
    /**
     * Null means no overlay exists for the current call. A non-null value stops repeated ringing
     * callbacks from building a second window.
     */
    RelativeLayout            overlayView = null;
    /**
     * The latest broadcast. The listener reads its action to ignore ringing while an outgoing-call
     * broadcast is current.
     */
    static Intent             intent;
    Uri                       callLogUri;
    Bitmap                    photo;
    BufferedInputStream       photoStream;
    String                    contactName,
            lastCallTime;
    RelativeLayout            rootView;
    Boolean                   showOverlay = true,
            isPakistan  = false;
    /**
     * Indexed by OperatorInfo.getIconIndex(), so the order must match the indices the lookup
     * returns. Index 0 holds the invalid icon.
     */
    Integer[]                 operatorIcons
                                          = { R.drawable.invalid,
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
            R.drawable.reliancejio };
    /**
     * Read at fixed indices by the Pakistani branch of lookupOperator. Index 0 is also used for an
     * operator without its own icon.
     */
    Integer[]                 pakistanIcons
                                          = {  R.drawable.invalid,
            R.drawable.moblink,
            R.drawable.telenor,
            R.drawable.ufone,
            R.drawable.warid,
            R.drawable.zong };
    /**
     * Overlay gravity: 1 centres it, 2 puts it at the bottom centre, and any other value puts it
     * at the top centre. It is parsed from the string preference "pos".
     */
    static int                position    = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Stored so the listener and the lookup task can reach the context and the broadcast.
            // The receiver itself holds no other state between broadcasts.
            receiverContext = context;
            IncomingCallContactsDetails.intent = intent;

            intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL);

            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            try {
                prefs      = PreferenceManager.getDefaultSharedPreferences(context);
                // If "pos" is not an integer, parseInt throws and the flags below are not re-read.
                // The static values from an earlier broadcast then stay in effect.
                position   = Integer.parseInt(prefs.getString("pos","0"));
                inCallEnabled  = prefs.getBoolean("inChecked",true);
                outCallEnabled = prefs.getBoolean("outChecked",true);
            } catch(Exception e) { }

            callLogUri   = Uri.parse("content://call_log/calls");
            this.context = context;

            // Registration happens on the first broadcast only. Later broadcasts refresh the
            // static settings and the intent, which the existing listener reads.
            if (stateListener == null) {
                stateListener = new CallStateListener();

                TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                tm.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }

        } catch(Exception e) { Log.e("Phone receive error"," " + e); }
    }

    // Extracts the operator prefix from the number and resolves operator name, circle and icon
    public void lookupOperator(String num) {
        try {
            // Reset first so a previous call's prefix or country flag cannot carry over into this
            // lookup.
            isPakistan = false;
            numberPrefix = null;

            // Requires at least 5 characters. A number that is too short for the chosen substring
            // throws, and numberPrefix stays null, so no operator is found. Example:
            // "+919876543210" gives "9876", and "+15551234567" gives "555".
            if (num.length() > 0 && num.length() > 4) {
                try {
                    if (num.contains("+91")) {
                        numberPrefix = num.substring(3,7);
                    } else if (num.contains("+1")) {
                        numberPrefix = num.substring(2,5);
                    } else if (num.contains("+001")) {
                        numberPrefix = num.substring(4,7);
                    } else if (num.contains("+92")) {
                        numberPrefix = num.substring(3,6);
                        isPakistan = true;
                    } else if (num.length() > 10 && num.substring(0,2).contains("91")) {
                        numberPrefix = num.substring(2,6);
                    } else if (num.length() > 10 && num.substring(0,2).contains("92")) {
                        isPakistan = true;
                        numberPrefix = num.substring(2,5);
                    } else if (num.substring(0,1).contains("1")) {
                        numberPrefix = num.substring(1,4);
                    } else if (num.substring(0,3).contains("001")) {
                        numberPrefix = num.substring(3,6);
                    } else if (num.substring(0,1).contains("0")) {
                        // A trunk-prefixed number drops the leading 0. Example: "09876543210"
                        // gives "9876".
                        numberPrefix = num.substring(1,5);
                    } else if (num.substring(0,1).contains("+")) {
                        numberPrefix = num.substring(1,5);
                    } else {
                        numberPrefix = num.substring(0,4);
                    }
                } catch(Exception e) { }
            }

            try {
                operatorLookup = new OperatorLookup(context);

                // Pakistani numbers skip the operator lookup entirely. They are resolved from the
                // prefix table below instead.
                if (!isPakistan) {
                    operators = operatorLookup.findByPrefix(numberPrefix);
                } else {
                    operators = null;
                }
            } catch(Exception e)
            { operators = null; }

            if (operators != null && operators.size() > 0) {
                // The loop stops after the first match, so the operator name, the region name and
                // the icon all come from one entry.
                for (OperatorInfo operator : operators) {
                    Log.d("Name: ","OperatorName: " + operator.getOperatorName() + " ,State Name: " + operator.getStateName() + " ,Icon Val: " + operator.getIconIndex());
                    operatorName = operator.getOperatorName();
                    stateName    = operator.getStateName();
                    iconResId    = operatorIcons[operator.getIconIndex()];
                    break;
                }
            } else if (isPakistan) {
                // Only the first two digits pick the operator. Example: "+923001234567" gives
                // prefix "300", which is cut to "30" and resolves to Mobilink.
                numberPrefix = numberPrefix.substring(0,2);

                // Prefixes outside 30 to 35 leave operatorName and stateName null. showCallInfo
                // then shows its fallback texts.
                if (numberPrefix.equals("31") ||
                        numberPrefix.equals("32") ||
                        numberPrefix.equals("33") ||
                        numberPrefix.equals("34") ||
                        numberPrefix.equals("35") ||
                        numberPrefix.equals("30")) {
                    try {
                        if (numberPrefix.equals("30")) {
                            operatorName = "Mobilink";
                            iconResId    = pakistanIcons[1];
                        } else if (numberPrefix.equals("31")) {
                            operatorName = "ZONG";
                            iconResId    = pakistanIcons[5];
                        } else if (numberPrefix.equals("32")) {
                            operatorName = "Warid";
                            iconResId    = pakistanIcons[4];
                        } else if (numberPrefix.equals("33")) {
                            operatorName = "Ufone";
                            iconResId    = pakistanIcons[3];
                        } else if (numberPrefix.equals("34")) {
                            operatorName = "Telenor";
                            iconResId    = pakistanIcons[2];
                        } else if (numberPrefix.equals("35")) {
                            operatorName = "SCOM";
                            iconResId    = pakistanIcons[0];
                        } else {
                            operatorName = "Operator not found";
                        }

                        stateName = "Pakistan";
                    } catch(Exception e) {
                        operatorName = "Operator not found";
                        stateName    = "Pakistan";
                    }
                }
            }
        } catch(Exception e) { }
    }

    /**
     * Maps the SIM's ISO country code, upper-cased, to a country display name in the default
     * locale. Example: "in" becomes "IN", then "India". If the telephony call fails, the code
     * stays empty.
     */
    public String getSimCountry(Context context) {
        String simCountry = "";

        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            simCountry = tm.getSimCountryIso().toUpperCase();
        } catch(Exception e) { }

        return new Locale("",simCountry).getDisplayCountry();
    }

    /**
     * Matches the number against stored contact numbers through the phone lookup filter. When
     * several rows match, the last row's ID wins. Null means no contact matched. The result is
     * also written to the contactId field.
     */
    private String lookupContactId(String number) {
        contactId = null;

        try {
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor
                    = resolver
                    .query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                            new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup._ID},
                            null, null , null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME));
                    contactId = cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup._ID));
                }

                cursor.close();
            }
            return contactId;
        } catch(Exception e) { e.printStackTrace(); }

        return contactId;
    }

    /**
     * Runs the same query as lookupContactId and keeps the last matching display name, or null. It
     * also overwrites the contactId field, so both lookups leave the same ID.
     */
    private String lookupContactName(String number) {
        String contactName = null;

        try {
            ContentResolver cr     = context.getContentResolver();
            Cursor          cursor = cr.query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(number)),
                                     new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup._ID },
                                     null, null, null);
            if (cursor != null) {
                String foundName = null;

                while (cursor.moveToNext()) {
                    foundName = cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME));
                    contactId = cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup._ID));
                }

                cursor.close();
                contactName = foundName;
            }
        } catch(Exception e) { }

        return contactName;
    }

    /**
     * Operator and contact lookups run off the main thread. Results travel through the receiver's
     * fields rather than the task's return value, which is always null.
     */
    private class ContactLookupTask extends AsyncTask<String,Void,String> {
        @Override
        protected String doInBackground(String... params) {
            return loadContactInfo(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showCallInfo(result);
        }

        protected String loadContactInfo(String... params) {
            try {
                // Service codes and formatted numbers containing *, # or spaces skip the operator
                // lookup. The same filter decides in showCallInfo whether the overlay is shown.
                if (!phoneNumber.contains("*") && !phoneNumber.contains("#") && !phoneNumber.contains(" ")) {
                    lookupOperator(phoneNumber);
                }
            } catch(Exception e) { }

            // Both lookups run even when the operator lookup was skipped. This lets service-code
            // numbers still show a contact name if one matches.
            contactId   = lookupContactId(phoneNumber);
            contactName = lookupContactName(phoneNumber);

            return null;
        }

        /**
         * Runs on the main thread after the lookups, reading the fields they filled. Every view is
         * populated before the window is attached below, so the overlay first appears complete.
         */
        protected void showCallInfo(String val) {
            super.onPostExecute(val);

            try {
                if (contactName == null) {
                    nameView.setText("Unknown Number");
                } else {
                    nameView.setText(contactName);
                }
            } catch(Exception e) { }

            if (lastCallTime == null)
            {
                timeView.setText("New Incoming Call");
            } else {
                timeView.setText("Last Call " + lastCallTime);
            }

            try {
                // With no matching contact, contactId is null and parseLong throws. The photo step
                // is then skipped, and logoView keeps its layout image.
                Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI,
                        Long.parseLong(contactId));

                InputStream inputStream
                        = Contacts.openContactPhotoInputStream(context.getContentResolver(),
                        uri);

                if (inputStream != null) {
                    try {
                        photoStream = new BufferedInputStream(inputStream);
                        photo = BitmapFactory.decodeStream(photoStream);
                        logoView.setImageBitmap(photo);
                    } catch(Exception e) { }
                }

                inputStream.close();
            } catch(Exception e) { e.printStackTrace(); }

            try {
                if (operatorName == null) {
                    networkView.setText("Operator not found");
                } else {
                    networkView.setText(operatorName);
                }
            } catch(Exception e) { }

            try {
                // Without a region from the operator data, the SIM's country name is shown
                // instead.
                if (stateName == null) {
                    try {
                        if (getSimCountry(context) != null) {
                            stateView.setText(getSimCountry(context));
                        } else {
                            stateView.setText("Unknown");
                        }
                    } catch(Exception e) {
                        stateView.setText("Unknown");
                    }
                } else {
                    stateView.setText(stateName);
                }
            } catch(Exception e) { }

            try {
                if (iconResId == 0) {
                    iconView.setImageResource(R.drawable.icon200);
                } else {
                    iconView.setImageResource(iconResId);
                }
            } catch(Exception e) { }

            // Closing removes the window at once and clears overlayView. This lets a later ringing
            // call build a new overlay even before the phone goes idle.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        windowManager.removeViewImmediate(overlayView);
                        overlayView = null;
                    } catch(Exception e) { }
                }
            });

            // overlayView is null when the call ended before this lookup finished.
            if (phoneNumber != null && overlayView != null &&
                    !phoneNumber.contains("*") &&
                    !phoneNumber.contains("#") &&
                    !phoneNumber.contains(" ")) {
                overlayPrefs = PreferenceManager.getDefaultSharedPreferences(receiverContext);

                // The flag is read again here because a broadcast that arrived during the lookup
                // may have changed it.
                if (inCallEnabled) {
                    // On Android 6 and later, the window is only added when overlay permission has
                    // been granted. Otherwise the views are filled but nothing is shown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)  {
                        if (Settings.canDrawOverlays(receiverContext)) {
                            windowManager.addView(overlayView, layoutParams);
                        }
                    } else {
                        windowManager.addView(overlayView, layoutParams);
                    }
                }
            }
        }
    }

    /**
     * Handles both the call-state changes that create and remove the overlay and the touch drags
     * that move it, sharing the receiver's overlay fields.
     */
    private class CallStateListener extends PhoneStateListener implements View.OnTouchListener {
        @Override
        public void onCallStateChanged(int state, String inComingNumber) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int width              = metrics.widthPixels;
            int height             = metrics.heightPixels;

            if ((!intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL) &&
                   state == TelephonyManager.CALL_STATE_RINGING) && 
                  inCallEnabled) {
                // Cleared before the overlay check, so a repeated ringing callback while an
                // overlay exists leaves the number null. showCallInfo then does not attach a
                // second copy.
                phoneNumber = null;

                if (overlayView == null) {
                    // The previous call's operator, region, icon and name are reset so the new
                    // overlay shows only this call's results.
                    phoneNumber  = inComingNumber;
                    operatorName = null;
                    stateName    = null;
                    iconResId    = 0;
                    contactName  = null;

                    // The listener was created in onReceive on the main thread, so this callback
                    // and the task's onPostExecute both run there. The views assigned below are
                    // therefore set before showCallInfo can use them.
                    new ContactLookupTask().execute();

                    int windowType;

                    // Android 8 and later require the application-overlay window type for windows
                    // drawn over other apps; earlier versions use the phone window type.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    } else {
                        windowType = WindowManager.LayoutParams.TYPE_PHONE;
                    }

                    // Full width and content height. Not focusable, so key input stays with the
                    // call screen. The window may extend past the screen edges while dragged.
                    layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                                                            WindowManager.LayoutParams.WRAP_CONTENT,windowType,
                                                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | 
                                                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | 
                                                            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                                                            PixelFormat.TRANSLUCENT);

                    if (position == 1) {
                        layoutParams.gravity = Gravity.CENTER;
                    } else if (position == 2) {
                        layoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER;
                    } else {
                        layoutParams.gravity = Gravity.TOP|Gravity.CENTER;
                    }

                    windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

                    // Inflated without a parent. Its window placement comes entirely from
                    // layoutParams when it is added.
                    overlayView = (RelativeLayout)inflater.inflate(R.layout.call_tracker,null);
                    overlayView.setOnTouchListener(this);
                    // Keeps the screen on while the overlay is attached during the call.
                    overlayView.setKeepScreenOn(true);

                    numberView  = overlayView.findViewById(R.id.number);
                    numberView.setText(phoneNumber);

                    closeButton = overlayView.findViewById(R.id.button);
                    logoView    = overlayView.findViewById(R.id.logoimage);
                    iconView    = overlayView.findViewById(R.id.imgv2);
                    nameView    = overlayView.findViewById(R.id.username);
                    timeView    = overlayView.findViewById(R.id.timestamp);
                    networkView = overlayView.findViewById(R.id.network);
                    stateView   = overlayView.findViewById(R.id.state);
                    rootView    = overlayView.findViewById(R.id.root);
                }
            } else {
                // Off-hook does not match here, so the overlay stays through the call until the
                // phone goes idle. Removing a view that is not attached throws, and the exception
                // is swallowed; overlayView is cleared either way, so the next call builds afresh.
                if (state >= 3   || 
                    state == TelephonyManager.CALL_STATE_IDLE) {
                    try {
                        windowManager.removeViewImmediate(overlayView);
                    } catch(Exception e) { }
                    overlayView = null;
                }
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            try {
                // Raw screen coordinates are used so the offset does not shift as the window
                // itself moves under the finger.
                int           currentX    = (int) event.getRawX();
                int           currentY    = (int) event.getRawY();
                WindowManager.LayoutParams layoutParams = null;

                try {
                    // For an attached overlay, these are the window layout params, whose x and y
                    // set its position.
                    layoutParams = (WindowManager.LayoutParams) overlayView.getLayoutParams();
                } catch(Exception e) {
                    try {
                        windowManager.removeView(overlayView);
                        overlayView = null;
                    } catch(Exception ex) { }
                }

                switch (event.getActionMasked()) {
                    // Records where the finger and the window started. Every move is applied
                    // relative to these, not to the previous move.
                    case MotionEvent.ACTION_DOWN:
                        try {
                            touchDownX = currentX;
                            touchDownY = currentY;
                            startX = layoutParams.x;
                            startY = layoutParams.y;
                            break;
                        } catch(Exception e) {
                            break;
                        }

                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        break;

                    case MotionEvent.ACTION_UP:
                        break;

                    // Example: a touch down at (100, 200) with the window at (0, 50), then a move
                    // to (130, 260), gives a difference of (30, 60). The window moves to (30,
                    // 110).
                    case MotionEvent.ACTION_MOVE:
                        try {
                            int xDiff = currentX - touchDownX;
                            int yDiff = currentY - touchDownY;
                            newX = startX + xDiff;
                            newY = startY + yDiff;
                            layoutParams.x = newX;
                            layoutParams.y = newY;
                            windowManager.updateViewLayout(overlayView,layoutParams);
                            break;
                        } catch(Exception e) {
                            break;
                        }

                    // Unhandled actions return false. Handled ones return true, which keeps the
                    // view receiving the rest of the gesture after ACTION_DOWN.
                    default:
                        return false;
                }

                overlayView.invalidate();
            } catch(Exception e) { }

            return true;
        }
    }
}
