/*
 * Watches phone call states and opens PopupAct with the caller's number when a call ends. Each
 * broadcast stores two values in static fields: the number from its "incoming_number" extra and
 * the "popChecked" setting, which defaults to true. The first broadcast also registers a
 * CallStateListener with the TelephonyManager. The listener keeps the last call state and acts on
 * a move to idle: if popups are enabled and the previous state was off-hook (a call that was
 * answered or placed) or ringing (a missed call), it starts the popup.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class CallStateReceiver extends BroadcastReceiver {
    /**
     * Previous state seen by the listener, compared on each idle event to tell an ended call from
     * a missed one.
     */
    private int lastCallState;
    public Context appContext;
    public static boolean popupEnabled;
    Context context;
    SharedPreferences prefs;
    public static String incomingNumber;
    Boolean pendingFlag=false;
    String callLabel;
    Integer[] carrierLogosIndia=new Integer[]{R.drawable.invalid, R.drawable.aircel, R.drawable.airtel, R.drawable.bsnlcdma,R.drawable.bsnlgsm
            ,R.drawable.datacom, R.drawable.mtnldolphin, R.drawable.etisalatindia, R.drawable.idea, R.drawable.loopmobile
            ,R.drawable.mtsindia,R.drawable.pingcdma, R.drawable.reliancemobilecdma,R.drawable.reliancemobilegsm
            ,R.drawable.spicecommunications,R.drawable.stel,R.drawable.ttewntyfour ,R.drawable.tatadocomo, R.drawable.tataindicom
            , R.drawable.uninor, R.drawable.virginmobilecdma, R.drawable.virginmobilegsm, R.drawable.vodafone,R.drawable.videoconmobile, R.drawable.reliancejio};
    Integer[] carrierLogosPakistan=new Integer[]{R.drawable.invalid, R.drawable.moblink, R.drawable.telenor, R.drawable.ufone,R.drawable.warid
            ,R.drawable.zong};
    int counter=0;
    // One listener per process, as in IncomingCallContactsDetails; each broadcast renews the static
    // number and popup setting that it reads.
    static CallStateListener stateListener;
    @SuppressLint("LongLogTag")

    @Override
    public void onReceive(Context context, Intent intent) {

        final TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only the first broadcast registers the listener, so each call opens one popup.
        if (stateListener == null) {
            stateListener = new CallStateListener();
            telephony.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        Bundle extras = intent.getExtras();
        incomingNumber = extras.getString("incoming_number");
        prefs=PreferenceManager.getDefaultSharedPreferences(context);
        // Read again on every broadcast, so a change to the setting applies from the next call
        // that ends.
        popupEnabled=prefs.getBoolean("popChecked", true);
        Log.v("PhoneStateBroadcastReceiver", "phoneNr: " + incomingNumber);

        this.context = context;
        appContext = context;

    }
    /**
     * Inner class, so lastCallState, context and callLabel are the fields of the receiver instance
     * that created it, which is the first one; later instances set their own fields, which this
     * listener never reads.
     */
    public class CallStateListener extends PhoneStateListener
    {
        @Override
        public void onCallStateChanged(int state, String callNumber)
        {
            // A null or empty number from the listener keeps the one stored by onReceive.
            if(callNumber!=null&& callNumber.length()>0) {
                incomingNumber = callNumber;
            }
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.d("CustomPhoneStateListener", "CALL_STATE_RINGING");
                    lastCallState = TelephonyManager.CALL_STATE_RINGING;

                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.d("CustomPhoneStateListener", "CALL_STATE_OFFHOOK");
                    lastCallState = TelephonyManager.CALL_STATE_OFFHOOK;
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.d("CustomPhoneStateListener", "CALL_STATE_IDLE==>" + callLabel);
                    // Resetting to idle stops a repeated idle event from opening a second popup
                    // and keeps the ringing test below from also matching.
                    if (lastCallState == TelephonyManager.CALL_STATE_OFFHOOK) {
                        //Call ended
                        lastCallState = state;
                        if (popupEnabled) {

                            Intent popupIntent = new Intent(context, PopupAct.class);
                            // NEW_TASK is needed because the popup is started from a receiver
                            // context rather than from an activity.
                            popupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            popupIntent.putExtra("Phoneno", incomingNumber);

                            context.startActivity(popupIntent);
                        }
                    }
                    // Ringing and then idle with no off-hook in between means the call was not
                    // picked up.
                    if (lastCallState == TelephonyManager.CALL_STATE_RINGING) {
                        //Ring but no pickup-  a miss
                        lastCallState = state;
                        //If popup enabled ==> show popup
                        if (popupEnabled) {


                                Intent popupIntent = new Intent(context,PopupAct.class);
                                popupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                popupIntent.putExtra("Phoneno",incomingNumber);

                          context.startActivity(popupIntent);
                        }
                    }

                    break;
            }

        }
    }
}
