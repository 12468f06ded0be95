/*
 * Search row for episodes. newInstance packs title, key and video type into arguments, and
 * loadPage sends a "search_episode" query filtered by that video type. The inherited
 * onSearchResult fills the list. A long press toggles the selected episode as a favorite through
 * the content manager when the favorite preference is on, asking a signed-out user to log in
 * first. openItem replaces layoutRow with an item card in a child fragment. createItemList picks a
 * horizontal strip in horizontal or compact mode, a grid when search is enabled, and the base list
 * otherwise.
 */
package app.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.codes.app.App;
import com.viva.kidsflix.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.ui.list.ListConfig;
import app.core.ui.list.ListFactory;
import app.core.ui.list.PositionedItemList;
import app.listing.pager.ItemCardFragment;
import app.util.DeviceUtils;
import app.model.ContentPage;
import app.model.EpisodeItem;
import app.main.helper.common.DialogUtils;
import app.core.config.PreferenceKeys;
import app.core.api.ResponseCallback;

import java.util.Objects;

import timber.log.Timber;

public class EpisodeSearchRowFragment extends BaseRowListFragment
{
    /**
     * Read from preferences in onCreate. When true outside horizontal and compact mode,
     * createItemList builds a grid.
     */
    public boolean searchEnabled;
    /**
     * Gates toggleFavorite; when false, long presses do nothing and return false.
     */
    public boolean favoriteEnabled;
    
    public EpisodeSearchRowFragment() {
        super();
    }
    
    /**
     * onCreate reads the title, key and video type back from these argument keys.
     */
    public static EpisodeSearchRowFragment newInstance(final String title, final String key, final String videoType) {
        final EpisodeSearchRowFragment episodeSearchRowFragment = new EpisodeSearchRowFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("param_title", title);
        bundle.putString("param_key", key);
        bundle.putString("param_video_type", videoType);
        episodeSearchRowFragment.setArguments(bundle);
        return episodeSearchRowFragment;
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Absent preferences count as false for both flags.
        this.searchEnabled = preferences.map(PreferenceKeys::isSearchEnabled).orElse(Boolean.FALSE);
        this.favoriteEnabled = preferences.map(PreferenceKeys::isFavoriteEnabled).orElse(Boolean.FALSE);
    }
    
    @Override
    public boolean onItemClick(final View view) {
        return false;
    }
    
    @Override
    public boolean onItemMenuClick(final View view) {
        return false;
    }
    
    @Override
    public void openItem(final ContentPage contentPage) {
        final FragmentManager fragmentManager = this.getChildFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The page is cast to EpisodeItem, so any other ContentPage throws ClassCastException.
        // Adding the transaction to the back stack lets back return to the list.
        transaction.replace(R.id.layoutRow, ItemCardFragment.newInstance((EpisodeItem)contentPage), null);
        transaction.addToBackStack(null);
        transaction.commit();
    }
    
    @Override
    public boolean onItemLongClick(final View view) {
        return this.toggleFavorite(view);
    }
    
    @Override
    public void onLoginRequired(final int messageRes, final int eventRes) {
        DialogUtils.showLoginPrompt(this.getActivity(), messageRes, eventRes, new EpisodeLoginClickListener(this, eventRes));
    }
    
    @Override
    public boolean toggleFavorite(final View view) {
        if (this.favoriteEnabled) {
            // The list is cast to PositionedItemList, and the selected item is read before the
            // login check.
            final EpisodeItem episodeItem = (EpisodeItem)((PositionedItemList)this.itemList).getSelectedItem();
            // A null or empty token means signed out. A login prompt is shown with event_favorite,
            // and nothing is toggled.
            if (TextUtils.isEmpty(App.instance.getAuthToken())) {
                Objects.requireNonNull(App.instance.component.getAnalytics());
                DialogUtils.showLoginPrompt(this.getActivity(), R.string.favorite_mark_description, R.string.event_favorite, new EpisodeLoginClickListener(this, R.string.event_favorite));
            }
            else {
                Timber.d("position: %s", ((PositionedItemList)this.itemList).getSelectedPosition());
                // Flips the stored state: a favorite is deleted by id, and anything else is added.
                if (episodeItem.isFavorite()) {
                    Objects.requireNonNull(App.instance.component.getAnalytics());
                    App.instance.component.contentManager.deleteFavorite(episodeItem.getId());
                }
                else {
                    Objects.requireNonNull(App.instance.component.getAnalytics());
                    App.instance.component.contentManager.addFavorite(episodeItem);
                    // The first-favorite message appears once, because the flag is marked right
                    // after it is shown.
                    if (DeviceUtils.isFirstFavorite()) {
                        DialogUtils.showMessage(this.getActivity(), R.string.favorite_adding_title, R.string.favorite_adding_description);
                        DeviceUtils.markFirstFavoriteShown();
                    }
                }
                // Rebinds only the selected position so its favorite mark redraws.
                this.itemList.notifyItemChanged(((PositionedItemList)this.itemList).getSelectedPosition());
            }
            // True whenever favorites are enabled, even when only the login prompt appeared.
            return true;
        }
        return false;
    }
    
    /**
     * The page number does not change the request. A null videoType is passed through as it is.
     */
    @Override
    public void loadPage(final int page) {
        // Checks only that api exists, not that it is ready.
        if (App.instance.component.api != null) {
            final String key = this.key;
            final String videoType = this.videoType;
            final ResponseCallback responseCallback = this::onSearchResult;
            App.instance.component.api.search(key, videoType, null, 0, "search_episode", responseCallback);
        }
    }
    
    @Override
    public void createItemList() {
        if (this.horizontalMode || this.compactMode) {
            final ListConfig config = new ListConfig(null);
            config.horizontal = true;
            config.gridLayout = false;
            config.header = null;
            // Unlike the base class, the strip carries no Row request.
            config.row = null;
            config.showTitles = true;
            config.autoPlay = false;
            config.showDividers = false;
            config.loadMore = true;
            config.showFavorites = false;
            this.itemList = ListFactory.create(this, config);
            return;
        }
        if (this.searchEnabled) {
            final ListConfig config = new ListConfig(null);
            config.horizontal = false;
            // Always true inside this branch.
            config.gridLayout = this.searchEnabled;
            config.header = null;
            config.row = null;
            config.showTitles = true;
            config.autoPlay = false;
            config.showDividers = false;
            config.loadMore = true;
            config.showFavorites = false;
            this.itemList = ListFactory.create(this, config);
            return;
        }
        // Neither the mode nor the search preference applies, so the inherited list is used.
        super.createItemList();
    }
}
