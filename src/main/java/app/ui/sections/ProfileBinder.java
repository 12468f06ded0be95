/*
 * Consumer that receives the settings object, applies its background image to a share screen's
 * view and puts the fragment's title into that view's title field.
 */
package app.ui.sections;

import android.view.View;
import android.widget.TextView;

import com.viva.kidsflix.R;

import app.core.config.AdSettings;
import app.util.TextStyler;

import java8.util.function.Consumer;

/**
 * Styles the share screen from the settings: background image, and the share title as heading.
 */
public final class ProfileBinder implements Consumer {
    public final ShareFragment fragment;
    public final View view;

    public ProfileBinder(ShareFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void accept(Object settingsValue) {
        // The argument must be an AdSettings, or the cast fails; a null background leaves the
        // view's current background in place.
        String background = ((AdSettings) settingsValue).getBackgroundImage(fragment.getContext());
        if (background != null) {
            TextStyler.setBackgroundImage(fragment.getContext(), view, background);
        }
        // The title is set whether or not a background was found.
        TextView titleView = view.findViewById(R.id.shareTitleView);
        titleView.setText(fragment.title);
    }
}
