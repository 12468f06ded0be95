/*
 * Rotates a player view from gyroscope readings: start registers this object for the gyroscope at
 * game rate, and each reading passes its three axis values to the view's rotate method.
 */
package app.playback;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.codes.video.PlayerView;

/**
 * Turns the view of a 360 video with the device's motion.
 */
public class MotionController implements SensorEventListener {
    public boolean enabled;
    public PlayerView view;
    public SensorManager sensorManager;

    public void start(Context context, PlayerView playerView) {
        // Does nothing unless enabled is set, or once sensorManager has been set, so repeated
        // calls never register twice.
        if (!enabled || sensorManager != null) {
            return;
        }
        view = playerView;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Guards against a null playerView given to start, since readings pass straight to the
        // view.
        if (view != null) {
            view.rotate(event.values[0], event.values[1], event.values[2]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
