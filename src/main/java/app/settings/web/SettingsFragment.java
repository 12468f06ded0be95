/*
 * Base for settings screens built from a subclass's layout: it inflates getLayoutId, sets the
 * parent_controls title and the toolbar, looks up the volume and cellular-resolution views into
 * public fields, and then hands the root view to setupVolumeControls. The fields are filled only
 * once onViewCreated has run, so subclasses should read them in setupVolumeControls or later.
 */
package app.settings.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.viva.kidsflix.R;

import app.common.FeatureConfig;
import app.core.AppServices;
import app.listing.pager.RowItemFragment;

import java8.util.Optional;

/** A settings screen: its layout (getLayoutId) under the toolbar, with the volume and cellular controls. */
public abstract class SettingsFragment extends RowItemFragment {
    public SeekBar effectVolumeSeekBar;
    public SeekBar musicVolumeSeekBar;
    public TextView effectVolumeTitle;
    public TextView effectVolumeHint;
    public TextView cellularResolutionLabel;
    public CompoundButton cellularResolutionCheck;
    /**
     * Superclass fields are initialized before this one, so this holds whatever
     * featureConfigHolder held when the fragment was constructed, as the same Optional instance.
     */
    public Optional<FeatureConfig> settingsHolder = featureConfigHolder;

    public abstract int getLayoutId();

    public abstract void setupVolumeControls(View rootView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view, while
        // container still supplies the layout params.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText = getString(R.string.parent_controls);
        setupToolBar(view);
        effectVolumeSeekBar = view.findViewById(R.id.effectVolumeSeekBar);
        musicVolumeSeekBar = view.findViewById(R.id.musicVolumeSeekBar);
        effectVolumeTitle = view.findViewById(R.id.effectVolumeTitle);
        effectVolumeHint = view.findViewById(R.id.effectVolumeHint);
        cellularResolutionLabel = view.findViewById(R.id.cellularResolutionLabel);
        cellularResolutionCheck = view.findViewById(R.id.cellularResolutionCheck);
        applyTextStyle(view.findViewById(R.id.musicVolumeTitle));
        setupVolumeControls(view);
    }

    public void applyTextStyle(TextView view) {
        view.setTextColor(textColor);
        AppServices.applyFont(view);
    }
}
