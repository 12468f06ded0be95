/*
 * Row fragment for a horizontal listing that answers item clicks by following a link, opening the
 * parent item, navigating, or toggling a favorite. onCreate reads the favorites flag from
 * preferences before any click can use it. Row focus and scroll position are kept across reloads
 * and scroll-to-row events, and both paths post a RowFocusEvent. scrolledToItem records that an
 * explicit scroll has already happened, so a later reload does not override it.
 */
package app.listing.pager.item;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.network.DataResult;
import app.event.ScrollToRowEvent;
import app.event.row.RowFocusEvent;
import app.listing.pager.LoginDialogClickListener;
import app.listing.pager.RowListFragment2;
import app.logging.AnalyticsInitLogger;
import app.model.ContentItem;
import app.model.ContentPage;
import app.model.EpisodeItem;
import app.model.ItemLink;
import app.core.model.ItemType;
import app.playback.NowPlaying;
import app.core.ui.list.PositionedItemList;
import app.core.AppServices;
import app.main.helper.common.DialogUtils;
import app.core.config.PreferenceKeys;
import app.util.navigation.Navigator;
import app.util.TextStyler;

import com.codes.app.App;
import com.viva.kidsflix.R;

import java8.util.Optional;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;


public class ListingFragment extends RowListFragment2 {
    public static final int DEFAULT_POSITION;
    /**
     * Set once in onCreate and false when no preferences value is present; it decides whether
     * clicking a video toggles its favorite state.
     */
    public boolean favoritesEnabled;
    /**
     * Set by onScrollToRowItemEvent; once true, onRowsLoaded no longer restores focus or position.
     */
    public boolean scrolledToItem = false;

    static {
        DEFAULT_POSITION = 0;
    }

    /**
     * Always returns true, so the click counts as handled. With a parent item outside a favorites
     * group, a complete link target wins over opening the parent. Non-video items navigate, and
     * videos toggle their favorite only when favoritesEnabled is set; otherwise nothing happens.
     */
    @Override
    public boolean handleItemClick(View view) {
        ContentItem selectedItem = ((PositionedItemList) adapter).getSelectedItem();
        // With no selection there is nothing to act on, but the click is still consumed.
        if (selectedItem == null) return true;
        Optional<ContentItem> parentItem = App.instance.component.navigation().parent();
        // The group name is compared case-insensitively, so "Favorites" also matches; a null row
        // or group counts as not coming from favorites.
        boolean isFromFavorites = row != null && row.getGroup() != null && row.getGroup().equalsIgnoreCase("favorites");
        if (AppServices.hasParent(parentItem) && !isFromFavorites) {
            if (selectedItem.link().isPresent()) {
                ItemLink link = (ItemLink) selectedItem.link().get();
                // Target, url and label must all be non-null; otherwise the code falls through to
                // opening the parent item.
                if (link.target() != null &&
                        link.target().url() != null && link.target().label() != null) {
                    Navigator.openLink(link.target().url());
                    return true;
                }
            }
            if (parentItem.isPresent()) {
                Navigator.openItem(parentItem.get());
            }
        } else if (!ItemType.VIDEO.matches(selectedItem)) {
            // Non-video items go to "nowplaying" when something is playing and to "profile"
            // otherwise.
            Navigator.navigate(NowPlaying.getCurrent() == null ? "profile" : "nowplaying");
        } else if (favoritesEnabled) {
            ContentItem video = (EpisodeItem) selectedItem;

            // A null or empty session token means no signed-in user, so a login dialog is offered
            // instead of changing favorites.
            if (TextUtils.isEmpty(App.instance.getSessionToken())) {
                Objects.requireNonNull((AnalyticsInitLogger) App.instance.component.getAnalytics());
                // The dialog needs an activity; while the fragment is detached, nothing is shown.
                if (getActivity() != null) {
                    DialogUtils.showLoginDialog(getActivity(), R.string.favorite_mark_description, R.string.event_favorite, new LoginDialogClickListener(this, R.string.event_favorite));
                }
            } else {
                Timber.d("position: %s", ((PositionedItemList) adapter).getSelectedPosition());
                // Toggle: an existing favorite is removed by id, and anything else is added as the
                // full item.
                if (video.isFavorite()) {
                    Objects.requireNonNull((AnalyticsInitLogger) App.instance.component.getAnalytics());
                    App.instance.component.contentManager.deleteFavorite(video.getId());
                } else {
                    Objects.requireNonNull((AnalyticsInitLogger) App.instance.component.getAnalytics());
                    App.instance.component.contentManager.addFavorite(video);
                }
                // Redraws only the selected position so its favorite state is shown again.
                this.adapter.notifyItemChanged(((PositionedItemList) adapter).getSelectedPosition());
            }
        }
        return true;
    }

    @Override
    public void showFooter() {
        rowIndex.intValue();
        if (null != footerView)
            footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        favoritesEnabled = preferences.map(PreferenceKeys::isFavoritesEnabled).orElse(Boolean.FALSE);
    }

    @Override
    public void applyRecyclerInsets(RecyclerView view) {
        super.applyRecyclerInsets(view);
        // Only the left padding is replaced with the overscan inset; top, right and bottom keep
        // the values set by the superclass.
        view.setPadding(getResources().getDimensionPixelOffset(R.dimen.overscan_inset),
                view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        // Lets items scroll into the inset area instead of being clipped at the padding edge.
        view.setClipToPadding(false);
    }

    @Override
    public boolean onItemLongClick(View view) {
        // A long click runs the same handling as a normal click and always consumes the event.
        handleItemClick(view);
        return true;
    }

    @Override
    public void onLoadMore() {
        Timber.d("Update Parent Footer");
        // Empty when the adapter is null or not a PositionedItemList; map also yields empty when
        // getSelectedItem returns null, so only a real item is published.
        Optional selectedItem = Optional.ofNullable(adapter)
                .filter(FooterViewFilter.instance)
                .map(FooterViewCaster.instance)
                .map(list -> ((PositionedItemList) list).getSelectedItem());
        ItemEventPublisher publisher = new ItemEventPublisher(this);
        Object item = selectedItem.orElse(null);
        if (item != null) {
            publisher.accept(item);
        }
    }

    @Override
    public int getRowPadding() {
        return row.strip().isPresent() ? showStrip : 0;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToRowItemEvent(ScrollToRowEvent event) {
        // Reacts only when the event targets this row and a row position is set; a negative
        // currentRowPosition means the event is ignored.
        if (event.rowIndex == rowIndex &&
                currentRowPosition >= 0) {
            EventBus.getDefault().post(new RowFocusEvent());
            setRowFocused(true);
            scrollToPosition(event.position);
            scrolledToItem = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header's start padding uses the same overscan inset as the recycler's left padding,
        // so the title lines up with the first item.
        TextStyler.setStartPadding(headerView, getResources().getDimensionPixelOffset(R.dimen.overscan_inset));
        // Keeps focus off the title so that it lands on the row's items.
        titleText.setFocusable(false);
    }

    @Override
    public void onRowsLoaded(DataResult<ContentPage> response) {
        // Position and focus are captured before super.onRowsLoaded, so the values from before the
        // reload are used afterwards; e.g. a focused row at position 3 scrolls back to 3.
        int rowPositionBackup = currentRowPosition;
        boolean focusedBackup = currentRowIndex == rowIndex &&
                currentRowPosition >= 0;
        super.onRowsLoaded(response);
        EventBus.getDefault().post(new RowFocusEvent());
        // Skipped when there is no view or an explicit scroll has already happened; a row that was
        // not focused takes its focus state from the root view.
        if (rootView != null && !scrolledToItem) {
            if (focusedBackup) {
                setRowFocused(true);
                scrollToPosition(rowPositionBackup);
            } else {
                setRowFocused(rootView.isFocused());
            }
        }
    }
}
