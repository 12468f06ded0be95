/*
 * Turns accelerometer readings into portrait or landscape and tells weakly held listeners only
 * when that value changes. One instance is kept for the application context; get builds a new one
 * whenever App.instance is a different object.
 */
package app.playback.device;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.Sensor;

import com.codes.app.App;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Tells the players when the device is turned between portrait and landscape (from the
 * accelerometer, which the first player starts and the last one stops).
 */
public final class OrientationManager {
    static OrientationManager instance;
    /**
     * Weak references let listeners be collected without removing them; cleared references stay in
     * the list and are skipped when notifying.
     */
    public final List<WeakReference<OrientationListener>> listeners = new ArrayList<>();
    public final Context context;
    public final SensorManager sensorManager;
    /**
     * Starts undefined, so the first reading always differs and sends a notification.
     */
    public int orientation = Configuration.ORIENTATION_UNDEFINED;

    public final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = Math.abs(event.values[0]);
            float y = Math.abs(event.values[1]);
            // Example: x 9.5 and y 1.2 give landscape; equal magnitudes also give landscape,
            // because y must be strictly larger.
            int now = y > x ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
            if (now != orientation) {
                orientation = now;
                // Iterates over a copy so a listener that changes the list during its callback
                // causes no ConcurrentModificationException.
                for (WeakReference<OrientationListener> reference : new ArrayList<>(listeners)) {
                    OrientationListener listener = reference.get();
                    if (listener != null) listener.onVideoSizeChanged(now);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    OrientationManager(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static OrientationManager get() {
        if (instance == null || instance.context != App.instance) {
            instance = new OrientationManager(App.instance);
        }
        return instance;
    }

    /**
     * Reads the resource configuration, not the sensor, and counts anything but landscape,
     * undefined included, as portrait.
     */
    public static boolean isPortrait() {
        return App.instance.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Matches by identity; returns null when the listener is absent or its reference has been
     * cleared.
     */
    public WeakReference<OrientationListener> findReference(OrientationListener listener) {
        for (WeakReference<OrientationListener> reference : listeners) {
            if (reference.get() == listener) return reference;
        }
        return null;
    }

    public interface OrientationListener {
        void onVideoSizeChanged(int orientation);
    }
}
