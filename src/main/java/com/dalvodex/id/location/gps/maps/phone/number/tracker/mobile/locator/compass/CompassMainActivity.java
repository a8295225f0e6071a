/*
 * Turns accelerometer and magnetometer readings into a compass heading. Each event stores the
 * latest vector of its kind. Once both kinds have arrived, they are combined into a rotation
 * matrix, and its azimuth becomes whole degrees from 0 to 359. The listener is registered in
 * onResume and removed in onPause, so readings arrive only while the screen is in the foreground.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.compass;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.R;

/**
 * A compass: the rose turns by the heading that the accelerometer and magnetic-field sensors give,
 * and the heading shows in degrees. It listens only while the screen is shown.
 */
public class CompassMainActivity extends AppCompatActivity implements SensorEventListener {
    ImageView roseImage;
    TextView headingText;
    private SensorManager sensorManager;
    private float[] gravity;
    private float[] geomagnetic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        roseImage = (ImageView) findViewById(R.id.compass_rose);
        headingText = (TextView) findViewById(R.id.heading);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values are cloned because the system may reuse the event's array for later
            // events.
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when the readings give no usable matrix, for example in
        // free fall. In that case the screen keeps its last heading.
        if (gravity != null && geomagnetic != null
                && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            // Azimuth comes in radians from -π to π. Adding 360 to the degrees before the modulo
            // maps it to 0 through 359. For example, -90.4 gives round(269.6) = 270, and 270 % 360
            // = 270. Likewise 359.6 rounds to 360, which wraps to 0.
            int heading = (int) Math.round(Math.toDegrees(orientation[0]) + 360) % 360;
            // Rotating the rose by the negative heading keeps it still relative to the ground as
            // the phone turns.
            roseImage.setRotation(-heading);
            headingText.setText(heading + "°");
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
