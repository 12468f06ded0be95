package app.listing.pager;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.codes.app.App;
import com.viva.kidsflix.R;

import app.logging.AnalyticsInitLogger;

import app.core.util.TipManager;
import app.main.helper.common.DialogUtils;

import java.util.Objects;

/**
 * Adds or removes the card's item as a favorite when the box is toggled. Logged-out users get a
 * login prompt instead.
 */
public final class FavoriteCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ItemCardFragment fragment;

    public FavoriteCheckListener(ItemCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ItemCardFragment itemCardFragment = this.fragment;
        // Logged in means the auth token is non-empty.
        boolean userLoggedIn = !TextUtils.isEmpty(App.instance.getAuthToken());

        if (!userLoggedIn) {
            Objects.requireNonNull((AnalyticsInitLogger) App.instance.component.getAnalytics());

            // The box is reverted before the prompt, so nothing is added while logged out.
            buttonView.setChecked(false);

            DialogUtils.showLoginPrompt(itemCardFragment.o0(), R.string.favorite_mark_description
                , R.string.event_favorite, new LoginPromptClickListener(itemCardFragment, R.string.event_favorite));
            return;
        }

        if (buttonView.isChecked()) {
            Objects.requireNonNull((AnalyticsInitLogger) App.instance.component.getAnalytics());

            App.instance.component.contentManager.addFavorite(itemCardFragment.item);

            if (TipManager.shouldShowFavoriteTip()) {
                DialogUtils.showMessage(itemCardFragment.o0()
                    , R.string.favorite_adding_title, R.string.favorite_adding_description);
                TipManager.markFavoriteTipShown();
            }
        } else {
            Objects.requireNonNull((AnalyticsInitLogger) App.instance.component.getAnalytics());

            // Removal goes by the item's favorite id, not by the item itself.
            App.instance.component.contentManager.deleteFavorite(itemCardFragment.item.getFavoriteId());
        }
    }
}
