/*
 * Shows a paged list of content items in which clicking a video adds it to favorites or removes
 * it, and the selection's title goes to the footer through FavoriteTitleConsumer. onCreate reads
 * the flags for episode codes and favorites. After each items or collection response it posts
 * ContentChangedEvent and applies the root view's current focus. No focus listener is set here, so
 * focus is refreshed only after those responses.
 */
package app.ui.favorite;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.codes.app.App;
import com.viva.kidsflix.R;

import app.browsemedia.ApiResponse;
import app.main.api.listing.ContentListing;
import app.core.api.response.PageListing;
import app.main.events.ui.ContentChangedEvent;
import app.logging.AnalyticsInitLogger;
import app.model.ContentItem;
import app.model.EpisodeItem;
import app.core.model.ItemType;
import app.core.config.AdSettings;
import app.core.config.PreferenceKeys;
import app.util.navigation.Navigator;
import app.ui.list.PagedItemList;

import java8.util.Optional;

import java.util.Objects;

import timber.log.Timber;

import org.greenrobot.eventbus.EventBus;

public class FavoriteVideoFragment extends GroupListFragment {

    /**
     * Read by FavoriteTitleConsumer when it formats a title; set once in onCreate.
     */
    public boolean showEpisodeCode;
    /**
     * When false, a click on a video changes nothing.
     */
    public boolean favoritesEnabled;

    @Override
    public boolean toggleFavorite(View view) {
        // The current selection of the PagedItemList adapter decides which branch runs.
        ContentItem item = ((PagedItemList) adapter).getSelectedItem();
        if (ItemType.VIDEO.matches(item)) {
            EpisodeItem video = (EpisodeItem) item;
            if (favoritesEnabled) {
                // A user with no token gets a login prompt instead of a favorite change.
                if (TextUtils.isEmpty(App.instance.getUserToken())) {
                    Objects.requireNonNull((AnalyticsInitLogger) App.instance.component.getAnalytics());
                    showLoginRequired(R.string.favorite_mark_description, R.string.event_favorite);
                } else {
                    Timber.d("position: %s", ((PagedItemList) adapter).getSelectedPosition());
                    // A video that is already a favorite is removed by its id; any other video is
                    // added.
                    if (video.isFavorite()) {
                        Objects.requireNonNull((AnalyticsInitLogger) App.instance.component.getAnalytics());
                        App.instance.component.contentManager.deleteFavorite(video.getId());
                    } else {
                        Objects.requireNonNull((AnalyticsInitLogger) App.instance.component.getAnalytics());
                        App.instance.component.contentManager.addFavorite(video);
                    }
                    // Only the selected position is redrawn to show the new favorite state.
                    adapter.notifyItemChanged(((PagedItemList) adapter).getSelectedPosition());
                }
            }
        } else {
            // A non-video selection only records a screen view named profile.
            Navigator.trackScreen("profile");
        }
        // Returns true on every path, even when nothing changed.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags default to false when the settings or preferences are absent.
        showEpisodeCode = adSettings.map(AdSettings::isShowEpisodeCode).orElse(false);
        favoritesEnabled = preferences.map(PreferenceKeys::isFavoritesEnabled).orElse(false);
    }

    @Override
    public void applyOverscanPadding(RecyclerView view) {
        super.applyOverscanPadding(view);
        // Top, right and bottom padding from the superclass are kept, and only the left edge is
        // replaced by the overscan inset.
        view.setPadding(getResources().getDimensionPixelOffset(R.dimen.overscan_inset),
                view.getPaddingTop(),
                view.getPaddingRight(),
                view.getPaddingBottom());
        // Rows stay visible while they scroll through the padding.
        view.setClipToPadding(false);
    }

    @Override
    public boolean onClick(View view) {
        // Each click is routed to toggleFavorite and reported as handled.
        toggleFavorite(view);
        return true;
    }

    @Override
    public void updateFooter() {
        Timber.tag("Key").d("updateParentFooter %s", adapter != null);
        // The footer is not updated before the adapter exists.
        if (adapter != null) {
            // Publish the selected item's title to the footer, if there is one.
            Optional selected = Optional.ofNullable(((PagedItemList) adapter).getSelectedItem());
            // A new consumer is made per call and reads showEpisodeCode from this fragment.
            FavoriteTitleConsumer consumer = new FavoriteTitleConsumer(this);
            Object value = selected.orElse(null);
            if (value != null) {
                consumer.accept(value);
            }
        }
    }


    @Override
    public void handleItemsResponse(ApiResponse<ContentListing> response) {
        super.handleItemsResponse(response);
        // Listeners are told only after the superclass has processed the response.
        EventBus.getDefault().post(new ContentChangedEvent());
        // If the view was destroyed before the response arrived, focus is skipped.
        if (getView() != null) {
            updateFocus(getView().isFocused());
        }
    }

    @Override
    public void handleCollectionResponse(ApiResponse<PageListing> response) {
        super.handleCollectionResponse(response);
        EventBus.getDefault().post(new ContentChangedEvent());
        if (getView() != null) {
            updateFocus(getView().isFocused());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list does not take focus itself, so the root view's focus is what updateFocus
        // receives.
        recyclerView.setFocusable(false);
    }
}
