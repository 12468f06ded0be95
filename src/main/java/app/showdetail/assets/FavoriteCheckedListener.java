/*
 * Reacts to the favorite toggle for the owner's episode. With no auth token the toggle is turned
 * back off and a login prompt appears. When signed in and the content manager exists, checking
 * adds the episode to favorites, possibly with a one-time info hint, and unchecking deletes it by
 * id.
 */
package app.showdetail.assets;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.codes.app.App;
import com.viva.kidsflix.R;

import app.logging.AnalyticsInitLogger;
import app.util.DeviceUtils;
import app.main.helper.common.DialogUtils;

import java.util.Objects;

public final class FavoriteCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final EpisodeBaseFragment owner;

    public FavoriteCheckedListener(EpisodeBaseFragment owner) { this.owner = owner; }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            Objects.requireNonNull((AnalyticsInitLogger) App.instance.component
                    .getAnalytics());
            // Turns the toggle back off before the login prompt.
            buttonView.setChecked(false);
            DialogUtils.showLoginDialog(owner.getActivity(),
                    R.string.favorite_mark_description,
                    R.string.event_favorite,
                    new LoginDialogClickListener(owner, R.string.event_favorite));
        } else if (App.instance.component
                .contentManager != null) {
            if (buttonView.isChecked()) {
                Objects.requireNonNull((AnalyticsInitLogger) App.instance.component
                        .getAnalytics());
                App.instance.component
                        .contentManager
                        .addFavorite(owner.episode);
                // The hint dialog appears only while shouldShowFavoriteHint allows it and is
                // marked shown right after.
                if (DeviceUtils.shouldShowFavoriteHint()) {
                    DialogUtils.showInfoDialog(owner.getActivity(),
                            R.string.favorite_adding_title,
                            R.string.favorite_adding_description);
                    DeviceUtils.markFavoriteHintShown();
                }
            } else {
                Objects.requireNonNull((AnalyticsInitLogger) App.instance.component
                        .getAnalytics());
                App.instance.component
                        .contentManager
                        .deleteFavorite(owner.episode.getId());
            }
        }
    }


}
