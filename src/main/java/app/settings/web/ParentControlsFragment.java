/*
 * Parent-facing settings screen built on SettingsFragment. Two seek bars for effect and music
 * volume read their start positions from strings stored through DeviceUtils and write every change
 * back as a string. A cellular-resolution label and checkbox are set up only when the feature
 * configuration names a maximum cellular resolution.
 */
package app.settings.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import com.viva.kidsflix.R;

import app.common.FeatureConfig;
import app.util.DeviceUtils;

public class ParentControlsFragment extends SettingsFragment {
    public static final int ZERO_VALUE = 0;

    @Override
    public void setupVolumeControls(View rootView) {
        // Volume is kept as a decimal string, and a missing value reads as "100", so with nothing
        // stored the bar starts at 100. Integer.parseInt requires the stored string to hold a
        // whole number.
        effectVolumeSeekBar.setProgress(Integer.parseInt(DeviceUtils.getString("p_effect_volume", "100")));
        effectVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The listener is attached after setProgress, so loading the stored value does not
                // write it back; after that, every change is saved whether it came from the user
                // or not.
                DeviceUtils.putString("p_effect_volume", String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // no-op
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // no-op
            }
        });

        applyTextStyle(effectVolumeTitle);
        applyTextStyle(effectVolumeHint);

        // Same scheme as the effect volume, under its own key.
        musicVolumeSeekBar.setProgress(Integer.parseInt(DeviceUtils.getString("p_music_volume", "100")));
        musicVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                DeviceUtils.putString("p_music_volume", String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // no-op
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // no-op
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String resolution = (String) settingsHolder.map(FeatureConfig::getCellularMaxResolution).orElse(null);

        // With no configured resolution the label and checkbox are left as the layout has them.
        // Otherwise both are shown, the label quotes the value, and the box reflects the stored
        // flag, unchecked by default.
        if (!TextUtils.isEmpty(resolution)) {
            cellularResolutionLabel.setVisibility(View.VISIBLE);
            cellularResolutionCheck.setVisibility(View.VISIBLE);
            cellularResolutionLabel.setText(requireContext().getString(R.string.video_resolution_cellular_max, resolution));
            applyTextStyle(cellularResolutionLabel);

            cellularResolutionCheck.setChecked(DeviceUtils.getBoolean("param_video_resolution_cellular_max_enabled", false));
            cellularResolutionCheck.setOnCheckedChangeListener(CellularCheckListener.INSTANCE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_parent_controls;
    }
}
