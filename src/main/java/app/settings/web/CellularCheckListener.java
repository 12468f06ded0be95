/*
 * Saves a switch's checked state under param_video_resolution_cellular_max_enabled in the
 * DeviceUtils preferences on each change, written with apply; one shared instance serves every
 * switch.
 */
package app.settings.web;

import android.widget.CompoundButton;

import app.util.DeviceUtils;

/** Stores whether video is limited to the configured resolution on cellular networks. */
public final class CellularCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final CellularCheckListener INSTANCE = new CellularCheckListener();

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DeviceUtils.getPreferences().edit().putBoolean("param_video_resolution_cellular_max_enabled", isChecked).apply();
    }
}
