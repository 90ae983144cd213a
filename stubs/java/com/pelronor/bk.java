// Stand-in for the hybrid engine's obfuscated shake detector (com.pelronor.bk): reports a shake
// of the device (a strong jolt of the accelerometer, at most once a second).
package com.pelronor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class bk implements SensorEventListener {

    public interface a_2 {
        void a();
    }

    private static final float SHAKE_G = 2.5f;
    private static final long QUIET_MS = 1000;

    private final SensorManager sensorManager;
    private a_2 listener;
    private long lastShake;

    public bk(Context context) {
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    /** Starts listening; each shake calls the listener. */
    public void a(a_2 listener) {
        this.listener = listener;
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float gx = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gy = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gz = event.values[2] / SensorManager.GRAVITY_EARTH;
        double g = Math.sqrt(gx * gx + gy * gy + gz * gz);
        long now = System.currentTimeMillis();
        if (g > SHAKE_G && now - lastShake > QUIET_MS) {
            lastShake = now;
            if (listener != null) {
                listener.a();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
