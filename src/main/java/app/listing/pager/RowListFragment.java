/*
 * Shows one content row (a titled list, grid or vertical strip) inside a page. onCreate reads
 * style flags from settings and preferences, and the row, index and title flag from arguments.
 * loadRows chooses the playlists, favorites or generic row loader by row type, and every answer
 * flows into onRowsLoaded, which fills the adapter, toggles visibility and reports whether more
 * pages remain. An UpdateTracker stays registered on the EventBus for the fragment's whole life,
 * while the fragment itself receives refresh events only between resume and pause; onResume reads
 * the tracker's flags and reloads when one applies. A snapshot of RowIndices decides when this row
 * posts a RowIndexEvent.
 */
package app.listing.pager;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.codes.app.App;
import com.codes.network.exception.DataRequestException;
import com.codes.storage.LocalContentManager;
import com.codes.ui.view.custom.RoundRectLayout;
import com.viva.kidsflix.R;

import app.ui.screen.BaseFragment;
import app.ui.screen.section.RowHost;
import app.core.ui.widget.decoration.GridItemDecoration;
import app.core.ui.widget.decoration.SpacingItemDecoration;
import app.core.ui.widget.decoration.VerticalItemDecoration;
import app.util.TextStyler;
import app.util.StyleConfig;
import app.util.DeviceUtils;
import app.core.model.ItemType;
import app.model.ContentItem;
import app.model.ContentPage;
import app.model.EpisodeItem;
import app.core.account.Network;
import app.config.Row;
import app.core.config.AdSettings;
import app.core.data.row.Artwork;
import app.core.config.PreferenceKeys;
import app.main.helper.common.DialogUtils;
import app.core.data.index.RowIndices;
import core.config.ConfigManager;
import app.data.RowLoader;
import app.network.DataResult;
import app.core.loader.response.ResponseData;
import app.core.ui.list.ListConfig;
import app.core.ui.list.ListFactory;
import app.ui.favorite.BaseItemListFragment;
import app.core.event.FavoritesRefreshEvent;
import app.core.event.PlaylistEvent;
import app.core.event.RecentsRefreshEvent;
import app.core.event.RowIndicesEvent;
import app.core.event.RowIndexEvent;
import app.core.di.component.AppComponent;

import java8.util.Optional;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public abstract class RowListFragment extends BaseFragment {

    /**
     * Serves as the initial rowIndex, the fallback row image colour and the zero margins around
     * the row image.
     */
    public static final int DEFAULT_VALUE = 0;

    public View headerView;
    public ImageView emptyIconView;
    public TextView emptyTextView;
    public View dividerView;

    /**
     * Replaced by the "param_isEnableTitle" argument whenever arguments exist; a bundle without
     * that key yields false and hides the title.
     */
    public boolean showTitle = true;

    /**
     * Unboxed when compared with currentRowIndex in the index checks.
     */
    public Integer rowIndex = DEFAULT_VALUE;
    /**
     * Index, position and key come from RowIndices in onCreate and on each RowIndicesEvent; a
     * match needs a position of 0 or more, so -1 never matches.
     */
    public int currentRowIndex = -1;
    public int currentRowPosition = -1;
    public String currentRowKey = "";


    @Override
    public void onLoadMore() {
    }
    /**
     * Called after each non-empty page with whether loadedCount is still below the server total.
     */
    public abstract void onMorePagesChanged(boolean hasMore);
    /**
     * Feeds config.compactRow when loadRowData builds the adapter.
     */
    public abstract boolean isCompactRow();
    public void onSectionLinkClicked() {
        openSectionFragment();
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        int columnSpace = spacing;

        if (row.isGrid()) {
            // Grid width comes from the whole screen, not the view, minus spacing on both sides;
            // e.g. 1080 px with spacing 16 leaves 1048 px for getColumnCount columns, whose
            // Optional must hold a value or get() throws.
            int displayWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            return new GridItemDecoration(row.getColumnCount().get(), displayWidth - 2 * columnSpace);
        }

        if (row.isVertical()) {
            // Vertical and other rows get half the spacing with integer division; spacing 15 gives
            // 7.
            return new VerticalItemDecoration(columnSpace / 2);
        }

        return new SpacingItemDecoration(columnSpace / 2);
    }

    //content settings
    public int iconRes;
    public float iconAlpha;
    public int iconCornerRadius;

    public Row row;
    public int titleColor;
    public int headerColor;

    public int titleTextSize;
    public boolean isPromoted;
    public boolean showDetails;
    public boolean showDetailsIcon;
    public boolean showOutline;
    public boolean isLinearChannel;
    public boolean isLinearSearch;
    public boolean hideHeader;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it stays subscribed while the
     * fragment is paused.
     */
    public UpdateTracker rowListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerColor = settings.map(AdSettings::getRowHeaderColor).orElse(0);
        titleColor = settings.map(AdSettings::getRowTitleColor).orElse(0);

        showDetails = settings.map(AdSettings::isDetailsEnabled).orElse(false);
        showDetailsIcon = settings.map(AdSettings::isDetailsIconEnabled).orElse(false);
        showOutline = settings.map(AdSettings::isOutlineEnabled).orElse(false);
        isLinearChannel = settings.map(AdSettings::isLinearChannelEnabled).orElse(false);
        isLinearSearch = settings.map(AdSettings::isLinearSearchEnabled).orElse(false);
        // Read from preferences, not settings; when true, setRowEmpty keeps the row shown even
        // when empty.
        hideHeader = preferences.map(PreferenceKeys::isHideHeader).orElse(false);
        titleTextSize = settings.map(AdSettings::getTitleTextSize).orElse(0);
        Boolean showDownArrowBtn = settings.map(AdSettings::isDownArrowEnabled).orElse(false);
        iconRes = settings.map(AdSettings::getRowImageColor).orElse(DEFAULT_VALUE);
        iconAlpha = settings.map(AdSettings::getRowImageAlpha).orElse(0.0f);
        iconCornerRadius = settings.map(AdSettings::getRowImageCornerRadius).orElse(0);
        isPromoted = preferences.map(PreferenceKeys::isPromoted).orElse(false);

        Bundle arguments = getArguments();
        // Without arguments row stays null, so loadRows hides the view and onViewCreated hides the
        // title.
        if (arguments != null) {
            row = (Row) arguments.getSerializable("param_row");
            showTitle = getArguments().getBoolean("param_isEnableTitle");
            rowIndex = getArguments().getInt("param_index");
        }


        // Built after the arguments are read so it gets the row from them, which may be null.
        rowListener = new UpdateTracker(row);

        /// RegisterEventBus
        EventBus.getDefault().register(rowListener);
        // Starting from the global values lets a target set before this fragment existed still
        // match.
        currentRowIndex = RowIndices.getInstance().getRowIndex();
        currentRowPosition = RowIndices.getInstance().getPosition();
        currentRowKey = RowIndices.getInstance().getKey();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }


    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; the fragment's own registration was already
        // removed in onPause.
        EventBus.getDefault().unregister(rowListener);
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, ContentPage contentPage) {
        // Only episode items are recorded as watched, and a click on the info view is not.
        if (contentPage instanceof EpisodeItem && view.getId() != com.connectsdk.R.id.info) {
            EpisodeItem episodeItem = (EpisodeItem) contentPage;

            // Favorites rows record the show by episode id; other rows record the episode itself,
            // except on promoted rows that are not standalone.
            if (row.isFavorites()) {
                App.instance.component.contentManager.addShowToRecentlyWatched(episodeItem.getId());
            } else {
                if (!isPromoted || isStandalone) {
                    App.instance.component.contentManager.addToRecentlyWatched(episodeItem);
                }
            }
        }

        // Every click still reaches the base handling after the watched bookkeeping.
        super.onItemClick(view, contentPage);
    }

    @Override
    public void openItem(ContentPage item) {
        Fragment fragment;

        // Videos open an item card; any other item must be a ContentItem, since it is cast and
        // shown in EpisodeDescriptionFragment.
        if (ItemType.VIDEO.matches(item)) {
            fragment = ItemCardFragment.newInstance((EpisodeItem) item);
        } else {
            ContentItem contentItem = (ContentItem) item;
            fragment = new EpisodeDescriptionFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("param_object", contentItem);
            fragment.setArguments(bundle);
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The child replaces the content of layoutRow and goes on the back stack; onRowsLoaded
        // pops one entry, so a reload closes an opened item.
        transaction.replace(R.id.layoutRow, fragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onPageScrolled(int messageRes, int eventRes) {
        // A detached fragment has no activity, so no prompt is shown.
        if (getActivity() != null) {
            DialogUtils.showLoginPrompt(getActivity(), messageRes, eventRes, new LoginDialogClickListener(this, eventRes));
        }
    }

    @Override
    public void loadRows(int offset) {
        // A missing row, or a connection-only row while offline, hides the whole view instead of
        // loading.
        if (row == null) {
            if (getView() != null) getView().setVisibility(View.GONE);
        } else if (row.requiresConnection() && !Network.isConnected()) {
            if (getView() != null) getView().setVisibility(View.GONE);
        } else {
            RowLoader.Builder rowBuilder = new RowLoader.Builder();
            rowBuilder.setOffset(offset);

            final boolean isPlaylists = row.isPlaylists();
            final boolean isFavorites = row.isFavorites();

            if (isPlaylists || isFavorites) {
                // Playlists and favorites always load with caching off; other rows keep the
                // builder default.
                rowBuilder.setCacheEnabled(false);
            }

            // A first page replaces what an earlier load still on its way adds.
            app.core.api.ResponseCallback loaded = result -> {
                if (offset == 0 && adapter != null) {
                    adapter.items.clear();
                    adapter.loadedCount = 0;
                }
                onRowsLoaded(result);
            };
            // A missing component, content manager or row loader skips the load, so the callback
            // never runs and the row keeps its current state.
            AppComponent component = App.instance.component;
            if (component != null) {
                LocalContentManager contentManager = component.contentManager;

                if (contentManager != null) {
                    // Playlists are checked first, so a row reporting both loads as playlists.
                    if (isPlaylists) {
                        contentManager.loadPlaylists(row, rowBuilder, loaded);
                    } else if (isFavorites) {
                        contentManager.loadFavorites(row, rowBuilder, loaded);
                    } else {
                        RowLoader rowLoader = component.rowLoader;
                        if (rowLoader != null) {
                            rowLoader.load(row, rowBuilder, loaded);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void loadRowData() {
        // Both checks return false for a null row, but row.getThumbnailRatio below needs a
        // non-null row.
        final boolean isSearchRow = isSearchRow(row);
        final boolean isAssetsRow = isAssetsRow(row);

        // Linear mode needs the channel setting, or the search setting on a search row, and the
        // linear channel layout; it never applies on a standalone screen.
        final boolean isLinearRow = (isLinearChannel || (isLinearSearch && isSearchRow)) && !isStandalone &&
            Optional.ofNullable(row)
                .map(Row::getLayout)
                .filter(LayoutFilter.INSTANCE)
                .map(LayoutNameMapper.INSTANCE)
                .map("linear_channel"::equals)
                .orElse(false);

        final Float thumbnailRatio = row.getThumbnailRatio();
        final boolean usePlaceholder = isPromoted;
        final boolean isCompactRow = isCompactRow();

        ListConfig config = new ListConfig();
        config.linearChannel = isLinearRow;
        config.promoted = usePlaceholder;
        config.thumbnailRatio = thumbnailRatio;
        config.row = row;
        config.assetsRow = isAssetsRow;
        config.compactRow = isCompactRow;
        config.assetsLayout = isAssetsRow;
        config.searchRow = isSearchRow;
        // assetsLayout mirrors assetsRow, and highlighted is always false here.
        config.highlighted = false;

        // The adapter is replaced outright, dropping any items it held.
        adapter = ListFactory.create(this, config);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, events reach only the tracker. Register and unregister stay paired with
        // onResume because EventBus rejects registering the same subscriber twice.
        rowListener.active = true;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        rowListener.active = false;
        EventBus.getDefault().register(this);

        UpdateTracker tracker = rowListener;
        // Evaluation stops at the first true check, so a pending full refresh stays set when a
        // type-specific flag already triggered the reload.
        boolean shouldRefresh = tracker.takeIfMatches(UpdateTracker.favoritesChanged, Row::isFavorites)
            || tracker.takeIfMatches(UpdateTracker.recentsChanged, Row::isRecents)
            || tracker.takeIfMatches(UpdateTracker.playlistChanged, Row::isPlaylists)
            || tracker.fullRefreshRequired.getAndSet(false);

        if (shouldRefresh) {
            reload();
        }
    }

    public void setRowEmpty(boolean isEmpty) {
        // With hideHeader on, header and view are always shown and the parent RowHost is not told.
        if (hideHeader) {
            if (headerView != null) headerView.setVisibility(View.VISIBLE);
            if (getView() != null) getView().setVisibility(View.VISIBLE);
            return;
        }

        // With no view yet, only the parent is notified.
        if (getView() != null) {
            if (headerView != null) headerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            if (getView() != null) getView().setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }

        Fragment parent = getParentFragment();
        if (parent instanceof RowHost) {
            ((RowHost) parent).setRowVisible(!isEmpty);
        }
    }

    /**
     * Used as the title's start margin.
     */
    public int getRowPadding() {
        return spacing;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoritesRefresh(FavoritesRefreshEvent event) {
        // Handlers here run only while resumed; in between, the tracker covers the same changes.
        if (row.isFavorites()) {
            reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaylistUpdated(PlaylistEvent event) {
        // Playlist rows reload only when the event marks the playlist as changed.
        if (row.isPlaylists() && event.playlist.changed) {
            reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentsRefresh(RecentsRefreshEvent event) {
        if (row.isRecents()) {
            reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRowsIndicesEvent(RowIndicesEvent rowIndicesEvent) {
        currentRowIndex = RowIndices.getInstance().getRowIndex();
        currentRowPosition = RowIndices.getInstance().getPosition();
        currentRowKey = RowIndices.getInstance().getKey();

        // For example, index 2, position 0 and key "Search" match a row at rowIndex 2 whose source
        // is named "search"; the row must have a source or get() throws.
        if (currentRowIndex == rowIndex && currentRowPosition >= 0 && row.getSource().get().getName().equalsIgnoreCase(currentRowKey)) {
            EventBus.getDefault().post(new RowIndexEvent(currentRowIndex, row.getSource().get().getName()));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Looked up before super.onViewCreated, so they are already set if anything it triggers
        // uses them.
        emptyIconView = view.findViewById(R.id.emptyIconView);
        emptyTextView = view.findViewById(R.id.emptyTextView);
        headerView = view.findViewById(R.id.layoutRowHeader);
        dividerView = view.findViewById(R.id.view_epg_row_divider);

        super.onViewCreated(view, savedInstanceState);
        DeviceUtils.setStartMargin(emptyIconView, spacing);
        TextStyler.applyStyle(emptyTextView, styleConfig.getSecondaryStyle(), titleColor);

        if (row != null && showTitle) {
            bindTitle(view);

            ImageView viewRowImage = view.findViewById(R.id.view_row_image);
            final RoundRectLayout viewRowImageLayout = view.findViewById(R.id.layout_row_image);
            String rowImageUrl = row.getImage().map(Artwork::getUrl).orElse("");

            // An empty or missing image URL hides the image layout.
            if(TextUtils.isEmpty(rowImageUrl)){
                viewRowImageLayout.setVisibility(View.GONE);
            } else {
                // The image height matches the primary text size in pixels, and a missing width or
                // height falls back to that value; e.g. a 300 by 100 image gets aspect ratio 3.0,
                // and one with neither size gets 1.0.
                int defaultHeight = TextStyler.toPixels(styleConfig.getPrimaryStyle().textSize) ;
                int imageWidth = row.getImage().map(Artwork::getWidth).orElse(defaultHeight);
                int imageHeight = row.getImage().map(Artwork::getHeight).orElse(defaultHeight);

                viewRowImageLayout.setVisibility(View.VISIBLE);
                viewRowImageLayout.getLayoutParams().height = defaultHeight;

                DeviceUtils.setMargins(viewRowImageLayout, spacing, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE);

                viewRowImageLayout.setAspectRatio((float) imageWidth / imageHeight);
                viewRowImageLayout.setRoundedBackground(TextStyler.withAlpha(iconRes, iconAlpha), iconCornerRadius);

                App.instance.component.getImageLoader().load(rowImageUrl, viewRowImage);

                // Tapping the row image uses the same PlayClickListener as a plain title.
                viewRowImage.setOnClickListener(new PlayClickListener(this));
            }
        } else {
            // Reached when there is no row or titles are disabled.
            View rowTitle = view.findViewById(R.id.row_title);
            if (rowTitle != null) rowTitle.setVisibility(View.GONE);
        }

        // The divider shows only for the "getvideosegments" endpoint, in any case, with the
        // down-arrow setting on.
        dividerView.setVisibility(row != null && "getvideosegments".equalsIgnoreCase(row.getEndpoint()) &&
            settings.map(AdSettings::isDownArrowEnabled).orElse(false) ? View.VISIBLE : View.GONE);
    }

    public boolean isAssetsRow(Row row) {
        // A null row or a row without a source counts as not an assets row.
        return Optional.ofNullable(row).flatMap(Row::getSource).map(Row.Source::getName).map("assets"::equalsIgnoreCase).orElse(false);
    }

    public boolean isSearchRow(Row row) {
        return Optional.ofNullable(row).flatMap(Row::getSource).map(Row.Source::getName).map("search"::equalsIgnoreCase).orElse(false);
    }

    /**
     * Every path that does not return early ends in setRowEmpty(true), which hides the row:
     * an empty list, or a caught exception. Null data returns without changing visibility.
     */
    public void onRowsLoaded(DataResult<ContentPage> result) {
        try {
            hideLoading();

            // Popping closes an item that openItem pushed, but only while the fragment is
            // attached.
            if (isAdded()) {
                FragmentManager fm = getChildFragmentManager();
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                }
            }

            ResponseData<ContentPage> data = result.getData();
            if (data == null) {
                return;
            }

            // The empty icon is updated for every page with data, and is hidden when no drawable
            // matches the name.
            setIconImage(data.getEmptyIcon());

            List<ContentPage> items = BaseItemListFragment.resolveItems(data, row);
            // Local recents may fill a row the backend answered empty.
            setEmptyText(items.isEmpty() ? data.getEmptyText() : null);
            ArrayList<ContentPage> childItems = new ArrayList<>();

            if (!items.isEmpty()) {

                for (ContentPage item : items) {
                    // Posts are replaced by their first child, childless posts are dropped, and
                    // other items are kept; e.g. [post(a, b), post(), video v] becomes [a, v].
                    if (ItemType.POST.matches(item) && ((ContentItem) item).getChildren().size() > 0) {
                        childItems.add(((ContentItem) item).getChildren().get(0));
                    } else if (!ItemType.POST.matches(item)) {
                        childItems.add(item);
                    }
                }

                Object header = Optional.ofNullable(null).orElse(null);
                if (header != null) {
                    adapter.items.add((ContentItem) header);
                }

                adapter.items.addAll(childItems);
                // loadedCount counts raw items, so in the example above it grows by 3 while 2
                // items are added.
                adapter.loadedCount += items.size();

                // Based on the whole adapter, so earlier pages keep the row visible even when this
                // page adds nothing.
                setRowEmpty(adapter.getItemCount() == 0);

                // E.g. 20 loaded of a total of 50 reports true.
                onMorePagesChanged(adapter.loadedCount < result.getData().getTotal());

                try {
                    adapter.notifyDataSetChanged();

                    if (currentRowIndex == rowIndex && currentRowPosition >= 0 && row.getSource().get().getName().equalsIgnoreCase(currentRowKey)) {
                        EventBus.getDefault().post(new RowIndexEvent(rowIndex, row.getSource().get().getName()));
                    }
                }catch (IllegalStateException e){
                    Timber.w("Can't notify when Recycler View Scrolling");
                }

                // Returning here skips the final setRowEmpty(true) that hides the row.
                return;

            } else {
                Timber.w("list objects for '%s' is empty", row.getEndpoint());
            }

        } catch (DataRequestException | IllegalStateException e) {
            // A failure is passed to the adapter, then the row is hidden by the line below.
            Timber.e(e);
            adapter.pageFailed(e);
        }

        setRowEmpty(true);
    }

    public void bindTitle(View view) {
        TextView textRowTitle = view.findViewById(R.id.row_title);

        DeviceUtils.setMargins(textRowTitle, getRowPadding(), this.spacing, this.spacing, this.spacing);

        if (textRowTitle != null) {
            // Banner rows without a thumbnail ratio skip the title unless linear channel or
            // standalone mode applies.
            boolean hasExtraSpace = row.getThumbnailRatio() == null && row.isBanner();

            String title = (String) Optional.ofNullable(null).orElse(row.getTitle());
            String subTitle = row.getSubtitle();

            if ((!TextUtils.isEmpty(title) || !TextUtils.isEmpty(subTitle))
                && (!hasExtraSpace || isLinearChannel || isStandalone)) {

                if (headerView != null) headerView.setBackgroundColor(headerColor);

                boolean isSearchRow = isSearchRow(row);
                boolean isAssetsRow = isAssetsRow(row);
                // Only the home-row subtitle branch changes this, so ConfigManager.styleRowTitle
                // runs for titles and for search or assets subtitles.
                int appliedColor = recommendedColorCode;

                CharSequence spannable;
                float textFactor = 1;
                if (!TextUtils.isEmpty(title)) {
                    Timber.d("spannable: %s", title);

                    Typeface typeface = App.instance.component.getStyleConfig().getSecondaryStyle().typeface;
                    StyleConfig.TextStyle textStyle = App.instance.component.getStyleConfig().getPrimaryStyle();
                    float textSize = textStyle.textSize;
                    int textColor = ConfigManager.getSettings().map(AdSettings::getRowTitleColor).orElse(0);

                    // The secondary typeface is kept only when the title carries italic or bold
                    // markup; it is applied only if parseStyledText returns null.
                    if (!title.contains("<i>") && !title.contains("<b>")
                        && !title.contains("font-style") && !title.contains("font-weight")) {
                        typeface = textStyle.typeface;
                    }

                    spannable = DialogUtils.parseStyledText(title, textFactor, textSize);

                    // Fallback: style the view directly and render the title as HTML.
                    if (spannable == null) {
                        textRowTitle.setTypeface(typeface);
                        textRowTitle.setTextColor(textColor);
                        textRowTitle.setTextSize(textFactor * textSize);
                        spannable = Html.fromHtml(title);
                    }
                } else {
                    if (isSearchRow || isAssetsRow) {
                        TextStyler.applyStyle(textRowTitle, styleConfig.getPrimaryStyle(), recommendedColorCode);
                    } else {
                        appliedColor = titleColor;
                        TextStyler.applyStyle(textRowTitle, styleConfig.getStyle(StyleConfig.Area.HOME_ROW), titleColor);
                    }

                    // A missing subtitle shows as an empty string.
                    spannable = (CharSequence) Optional.ofNullable(row.getSubtitle())
                        .map(new UpperCaseMapper(this))
                        .orElse("");
                }

                textRowTitle.setText(spannable);

                if (appliedColor == recommendedColorCode) {
                    ConfigManager.styleRowTitle(textRowTitle);
                }

                // Without a details link, a non-grid title plays on tap; otherwise a details icon
                // or arrow opens the section and the title gets TitleClickListener.
                if (row.getDetailsLink() == null && !row.isGrid()) {
                    textRowTitle.setOnClickListener(new PlayClickListener(this));
                } else {
                    final int iconSize = styleConfig.getPrimaryStyle().textSize;

                    if (showDetailsIcon) {
                        // With primary size 24, the icon is 12, while the arrow branch gives
                        // int(14.4) = 14 and top padding 8.
                        int size = iconSize / 2;

                        TextView detailsIconView = view.findViewById(R.id.detailsIconView);

                        TextStyler.applyIconStyle(detailsIconView, styleConfig.getSecondaryStyle(), size);
                        detailsIconView.setPadding(spacing, 0, spacing, 0);
                        detailsIconView.setOnClickListener(new DetailsIconClickListener(this));

                        if (showOutline) {
                            detailsIconView.setBackground(DialogUtils.createRoundedBackground(0, 20.0F, 2, TextStyler.withAlpha(recommendedColorCode, 0.25F)));
                        }
                    } else {
                        final View arrowBtn = view.findViewById(R.id.arrowBtn);

                        int size = (int) (iconSize * 0.6);
                        arrowBtn.getLayoutParams().width = size;
                        arrowBtn.getLayoutParams().height = size;
                        arrowBtn.setPadding(0, iconSize / 3, 0, 0);
                        arrowBtn.setVisibility(View.VISIBLE);
                        arrowBtn.setOnClickListener(new OpenSectionClickListener(this));
                    }
                    textRowTitle.setOnClickListener(new TitleClickListener(this));
                }
            } else {
                // Hidden when there is neither title nor subtitle, or when a banner row takes the
                // extra space.
                textRowTitle.setVisibility(View.GONE);
            }
        }
    }

    public final void setIconImage(String iconName) {
        if (emptyIconView != null) {
            int emptyResId = TextStyler.getDrawableResId(getContext(), iconName);

            // An unknown name yields an id of 0 or less and hides the icon.
            if (emptyResId > 0) {
                emptyIconView.setImageResource(emptyResId);
                emptyIconView.setVisibility(View.VISIBLE);
            } else {
                emptyIconView.setVisibility(View.GONE);
            }
        }
    }

    public final void setEmptyText(String emptyText) {
        if (emptyTextView != null) {
            // Null or empty text hides the view.
            if (!TextUtils.isEmpty(emptyText)) {
                emptyTextView.setText(emptyText);
                emptyTextView.setVisibility(View.VISIBLE);
            } else {
                emptyTextView.setVisibility(View.GONE);
            }
        }
    }
}
