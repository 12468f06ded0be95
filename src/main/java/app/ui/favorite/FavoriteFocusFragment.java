/*
 * Shows a paged list of content items in which clicking a video marks or unmarks it as a favorite,
 * and the selected item's title is published to the footer through SeriesTitleConsumer. onCreate
 * reads two feature flags that gate the episode code in titles and the favorite toggle. After each
 * items or collection response it posts ContentChangedEvent and re-syncs focus from the root view.
 * FavoriteFocusListener forwards later focus changes of that root view to the same updateFocus.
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

public class FavoriteFocusFragment extends SuggestedGroupFragment {

    /**
     * Read by SeriesTitleConsumer when it builds a title; set once in onCreate.
     */
    public boolean showEpisodeCode;
    /**
     * When false, toggleFavorite leaves videos unchanged and only returns true.
     */
    public boolean favoritesEnabled;

    @Override
    public boolean toggleFavorite(View view) {
        // Every branch below depends on the adapter's current selection, so the adapter must be a
        // PagedItemList.
        ContentItem item = ((PagedItemList) adapter).getSelectedItem();
        if (ItemType.VIDEO.matches(item)) {
            EpisodeItem video = (EpisodeItem) item;
            if (favoritesEnabled) {
                // With no user token the user is asked to log in and no favorite is changed.
                if (TextUtils.isEmpty(App.instance.getUserToken())) {
                    Objects.requireNonNull((AnalyticsInitLogger) App.instance.component.getAnalytics());
                    showLoginRequired(R.string.favorite_mark_description, R.string.event_favorite);
                } else {
                    Timber.d("position: %s", ((PagedItemList) adapter).getSelectedPosition());
                    // The item's current flag picks the action: a favorite is deleted by id, and
                    // any other video is added as a whole item.
                    if (video.isFavorite()) {
                        Objects.requireNonNull((AnalyticsInitLogger) App.instance.component.getAnalytics());
                        App.instance.component.contentManager.deleteFavorite(video.getId());
                    } else {
                        Objects.requireNonNull((AnalyticsInitLogger) App.instance.component.getAnalytics());
                        App.instance.component.contentManager.addFavorite(video);
                    }
                    // Only the selected row is rebound, so just its favorite mark redraws.
                    adapter.notifyItemChanged(((PagedItemList) adapter).getSelectedPosition());
                }
            }
        } else {
            // A selection that is not a video changes no favorite and only records a screen view
            // named profile.
            Navigator.trackScreen("profile");
        }
        // The click counts as handled on every path, including the ones that change nothing.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each flag falls back to false when its settings or preferences are absent.
        showEpisodeCode = adSettings.map(AdSettings::isShowEpisodeCode).orElse(false);
        favoritesEnabled = preferences.map(PreferenceKeys::isFavoritesEnabled).orElse(false);
    }

    @Override
    public void applyOverscanPadding(RecyclerView view) {
        super.applyOverscanPadding(view);
        // The superclass padding is kept for top, right and bottom, and only the left edge is
        // replaced by the overscan inset.
        view.setPadding(getResources().getDimensionPixelOffset(R.dimen.overscan_inset),
                view.getPaddingTop(),
                view.getPaddingRight(),
                view.getPaddingBottom());
        // Rows can then scroll into the padded area instead of being cut off at its edge.
        view.setClipToPadding(false);
    }

    @Override
    public boolean onClick(View view) {
        // Every click is sent to toggleFavorite, whatever view was clicked.
        toggleFavorite(view);
        return true;
    }

    @Override
    public void updateFooter() {
        Timber.tag("Key").d("updateParentFooter %s", adapter != null);
        // Nothing is published until the adapter exists.
        if (adapter != null) {
            // Publish the selected item's title to the footer, if there is one.
            Optional selected = Optional.ofNullable(((PagedItemList) adapter).getSelectedItem());
            // A new consumer is made on each call, and it reads showEpisodeCode from this fragment
            // when it runs.
            SeriesTitleConsumer consumer = new SeriesTitleConsumer(this);
            Object value = selected.orElse(null);
            if (value != null) {
                consumer.accept(value);
            }
        }
    }


    @Override
    public void handleItemsResponse(ApiResponse<ContentListing> response) {
        super.handleItemsResponse(response);
        // The event is posted only after the superclass has handled the response.
        EventBus.getDefault().post(new ContentChangedEvent());
        // A response can arrive after the view is gone, and then focus is left alone.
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
        // The list itself does not take focus, so focus state comes from the root view's listener
        // set below.
        recyclerView.setFocusable(false);

        // Later focus changes of the root view reach updateFocus just as the responses above do.
        view.setOnFocusChangeListener(new FavoriteFocusListener(this));
    }
}
