/*
 * Drives a bubble level from the accelerometer and magnetic field sensors. Each sensor event
 * replaces the stored reading of that sensor and then turns the two latest readings into a
 * rotation matrix and orientation angles. updateLevel gets pitch and negated roll and writes
 * bubble position, angles and a level flag straight into LevelView's public fields, then asks it
 * to redraw and shows whole-degree angles in two text views. Listeners are registered in onResume
 * and removed in onPause and again in onStop, so readings arrive only while the screen is in the
 * foreground.
 */
package com.oh.minitools.levelmeter;

import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.minitools.R;

import nc.renaelcrepus.tna.cleaner.BaseActivity;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public class LevelActivity extends BaseActivity implements SensorEventListener {

    public LevelView levelView;
    public TextView verticalText;
    public TextView horizontalText;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magnetometer;

    /**
     * Latest readings of each sensor, both used on every event; the array of the sensor that did
     * not fire keeps its previous values, and until a sensor first reports its array stays all
     * zeros.
     */
    public float[] accelerometerValues = new float[3];
    public float[] magneticValues = new float[3];
    /**
     * Reused output buffers: a 3x3 row-major matrix and the azimuth, pitch and roll angles in
     * radians.
     */
    public float[] rotationMatrix = new float[9];
    public float[] orientationAngles = new float[3];


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        levelView = (LevelView) findViewById(R.id.gv_hv);
        verticalText = (TextView) findViewById(R.id.tvv_vertical);
        horizontalText = (TextView) findViewById(R.id.tvv_horz);
        // The service name comes from StringDecoder and the result is cast to SensorManager, which
        // onResume, onPause and onStop all use.
        sensorManager = (SensorManager) getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes the screen; the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Stops sensor delivery while the activity is not in the foreground; onResume registers
        // again.
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sensors are looked up on every resume and both are registered at the normal rate, so
        // events of the two types arrive interleaved.
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The values are cloned because the framework may reuse the event object and its array
        // after this call returns.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_MAGNETIC_FIELD:
                magneticValues = event.values.clone();
                break;

            case Sensor.TYPE_ACCELEROMETER:
                accelerometerValues = event.values.clone();
                break;
        }

        // The inclination matrix is not needed, so null is passed for it.
        SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magneticValues);

        SensorManager.getOrientation(rotationMatrix, orientationAngles);

        float azimuth = orientationAngles[0];
        float pitch = orientationAngles[1];
        float roll = orientationAngles[2];

        // Roll is negated here and used as is in updateLevel, so its sign sets which way the
        // bubble moves horizontally.
        updateLevel(-roll, pitch);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Maps radians to pixels at limitRadius per 90 degrees. With limitRadius 200 the ratio is 200
     * / 1.5708 ≈ 127.3, so roll 0.5 puts the bubble about 63.7 px right of center (x = center.x +
     * ratio * roll) and pitch 0.5 about 63.7 px below it.
     */
    public final void updateLevel(float roll, float pitch) {
        levelView.pitch = pitch;
        levelView.roll = roll;

        // Farthest the bubble's center may move from the view center so that the whole bubble
        // stays inside the limit circle.
        float limitOffset = levelView.limitRadius - levelView.bubbleRadius;
        double ratio = levelView.limitRadius / Math.toRadians(90);
        double offsetX = levelView.center.x - (-ratio * roll);
        double offsetY = levelView.center.y - (-ratio * pitch);

        levelView.bubblePosition = new PointF((float) offsetX, (float) offsetY);
        levelView.isOutsideLimit(levelView.bubblePosition, limitOffset);
        if (levelView.isOutsideLimit(levelView.bubblePosition, limitOffset)) {
            // Clamps the bubble onto the circle of radius limitOffset in the same direction.
            // Example: limitOffset 150 and a bubble 300 px right of center gives theta 0, so the
            // bubble moves to center.x + 150; adding 2π to a negative angle leaves cos and sin
            // unchanged.
            double offsetTheta = Math.atan2(levelView.bubblePosition.y - levelView.center.y, levelView.bubblePosition.x - levelView.center.x);
            if (offsetTheta < 0) {
                offsetTheta = Math.PI * 2 + offsetTheta;
            }
            // Position the offset within bounds
            float bubbleXOffset = (float) (levelView.center.x + limitOffset * Math.cos(offsetTheta));
            float bubbleYOffset = (float) (levelView.center.y + limitOffset * Math.sin(offsetTheta));
            levelView.bubblePosition.set(bubbleXOffset, bubbleYOffset);
        }

        PointF bubblePosition = levelView.bubblePosition;
        // Level means within 3 px of center on both axes, a square rather than a circle; onDraw
        // reads this flag to pick colors and vibrate.
        if (bubblePosition != null && Math.abs(bubblePosition.x - levelView.center.x) < 3 && Math.abs(bubblePosition.y - levelView.center.y) < 3) {
            levelView.bubbleInLimit = true;
        } else {
            levelView.bubbleInLimit = false;
        }
        // Schedules onDraw so the new position and flag are drawn.
        levelView.invalidate();

        // The int cast truncates toward zero: 0.5 rad is 28.6 degrees and shows as 28, -0.5 shows
        // as -28. The horizontal text shows the roll value as passed in, already negated by
        // onSensorChanged.
        horizontalText.setText(String.valueOf((int) Math.toDegrees(roll)) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        verticalText.setText(String.valueOf((int) Math.toDegrees(pitch)) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onStop() {
        // Unregisters again on stop, so listeners are removed even if this runs after onPause.
        sensorManager.unregisterListener(this);
        super.onStop();
    }
}
