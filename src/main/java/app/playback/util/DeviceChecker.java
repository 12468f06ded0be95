/*
 * Reports whether the app runs on a television, as the device info component says.
 */
package app.playback.util;

import com.codes.app.App;

public final class DeviceChecker {
    private DeviceChecker() {
    }

    public static boolean isTv() {
        return App.instance.component.deviceInfo().isTelevision();
    }
}
