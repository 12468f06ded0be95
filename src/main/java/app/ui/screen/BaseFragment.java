/*
 * Builds the row's item list through the hook chain that starts at loadRowData, then hooks up the
 * RecyclerView and pull-to-refresh and asks for the first page at offset 0. Settings and style are
 * read in onCreate, and the view is wired in onViewCreated. onResume only rebinds the current
 * items. The item list is shared through three fields that always point to one object. Each hook's
 * default either calls the next name or does nothing, so a subclass can change any step by
 * overriding any link.
 */
package app.ui.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.config.AdSettings;
import app.core.ui.list.ListConfig;
import app.core.ui.list.ListFactory;
import app.core.ui.list.PositionedItemList;
import app.core.ui.widget.decoration.SpacingItemDecoration;
import app.core.util.config.Settings;
import app.model.ContentItem;
import app.model.ContentPage;
import app.ui.list.PagedItemList;
import app.util.StyleConfig;
import app.util.navigation.Navigator;

import com.codes.app.App;
import com.viva.kidsflix.R;

/**
 * Base of the paged list screens and rows: builds the item list, sets up R.id.itemsRecyclerView,
 * loads the first page and the next ones, and routes clicks, selection and login prompts to
 * hooks. The three subclass families (rows, search rows, group lists) name the same hooks
 * differently; each name below leads to the next one, so any of them can be overridden.
 */
public abstract class BaseFragment extends BaseEpisodeFragment implements ListFactory.Listener,
        PagedItemList.Listener, SwipeRefreshLayout.OnRefreshListener {

    public static final int INITIAL_STATE = 0;

    public StyleConfig styleConfig;
    public RecyclerView recyclerView;
    /** The one item list, under the names the subclass families use. */
    public PositionedItemList adapter;
    public PagedItemList itemList;
    public PagedItemList pagedItemList;
    public View rootView;
    public View footerView;
    public TextView titleText;
    public Object colorScheme;
    public int rowPadding;
    public int showStrip;
    public int titleColor;
    public int columnCount;
    public int recommendedColorCode;
    public boolean isStandalone;
    public boolean isLocked;
    public boolean horizontalMode;
    public boolean compactMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        styleConfig = App.instance.component.getStyleConfig();
        // settings and adSettings are optional values from the parent class, so each read has a
        // default: not locked, 0 columns, no strip.
        isLocked = settings.map(Settings::isLocked).orElse(false);
        columnCount = settings.map(Settings::getColumnCount).orElse(0);
        // With no ad settings, or no row title color in them, the title uses the screen's
        // textColor.
        titleColor = adSettings.map(AdSettings::getRowTitleColor).orElse(textColor);
        showStrip = adSettings.map(AdSettings::getStripHeight).orElse(0);
        recommendedColorCode = textColor;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // This stays null when the layout has no R.id.row_title.
        titleText = view.findViewById(R.id.row_title);
        // Read per view rather than once in onCreate, so an override of getRowPadding can depend
        // on the view.
        rowPadding = getRowPadding();
        // All three fields are cleared first, so a list from an earlier view of this fragment is
        // never picked up below.
        adapter = null;
        itemList = pagedItemList = null;
        // A subclass builds its list here and stores it in whichever of the three fields its
        // family uses.
        loadRowData();
        // If more than one field was set, adapter wins, then itemList, then pagedItemList. With
        // none set, list is null and the RecyclerView gets no adapter.
        PagedItemList list = adapter != null ? adapter : itemList != null ? itemList : pagedItemList;
        adapter = (PositionedItemList) list;
        // From here on all three names refer to the same list.
        itemList = pagedItemList = list;
        // Only paged screens become the list's page listener; isPaged is false by default.
        if (list != null && isPaged()) {
            list.pageListener = this;
        }
        recyclerView = view.findViewById(R.id.itemsRecyclerView);
        // Both the RecyclerView and the refresh layout are optional in a subclass layout, and each
        // setup is skipped when its view is missing.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(createLayoutManager());
            recyclerView.addItemDecoration(createItemDecoration());
            // A row embedded in a scrolling parent stops nested scrolling, so drags go to the
            // parent.
            recyclerView.setNestedScrollingEnabled(!isEmbedded());
            // The default goes on to applyOverscanPadding, which does nothing unless overridden.
            applyRecyclerInsets(recyclerView);
            recyclerView.setAdapter(list);
        }
        SwipeRefreshLayout swipeRefresh = view.findViewById(R.id.swipeToRefreshLayout);
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(this);
        }
        bindRowHeader(view);
        // The progress shown here is hidden in onPageLoaded, once the first page arrives.
        showProgress();
        // The first page always starts at offset 0; later pages come through loadPage with the
        // offset the list asks for.
        loadPage(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the items already loaded, without a new request; it does nothing before a list
        // exists.
        refreshContent();
    }

    // List building: loadRowData -> createItemList -> initDataSource.
    public void loadRowData() {
        createItemList();
    }

    public void createItemList() {
        initDataSource();
    }

    public void initDataSource() {
        // Subclasses decide the row's behaviour by overriding isSelectable and hasSubtitle, which
        // feed this config; both are false by default.
        ListConfig config = new ListConfig(null);
        config.selectable = isSelectable();
        config.withSubtitle = hasSubtitle();
        // This fragment is passed as the factory listener, so clicks, long clicks and errors from
        // the items come back to the hooks below.
        adapter = ListFactory.create(this, config);
    }

    public boolean isSelectable() {
        return false;
    }

    public boolean hasSubtitle() {
        return false;
    }

    public boolean isEmbedded() {
        return false;
    }

    public boolean isPaged() {
        return false;
    }

    public void refreshContent() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        // The default is a horizontal row; vertical lists and grids override this.
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        // Items get half the spacing; integer division drops the odd pixel, so a spacing of 16
        // gives 8 and 15 gives 7.
        return new SpacingItemDecoration(spacing / 2);
    }

    public void applyRecyclerInsets(RecyclerView view) {
        applyOverscanPadding(view);
    }

    public void applyOverscanPadding(RecyclerView view) {
    }

    public int getRowPadding() {
        return spacing;
    }

    public void bindRowHeader(View view) {
    }

    /** "See all": the row opens as a screen of its own. */
    public void openSectionFragment() {
    }

    // Paging: loadPage -> loadRows; onRefresh (pull to refresh) and reload start again at offset 0.
    @Override
    public void loadPage(int offset) {
        loadRows(offset);
    }

    public void loadRows(int offset) {
    }

    @Override
    public void onRefresh() {
        // Clearing the items and zeroing loadedCount and hasMore makes the list start over, so
        // rows from before the refresh do not stay on screen while offset 0 loads.
        if (adapter != null) {
            adapter.items.clear();
            adapter.loadedCount = 0;
            adapter.hasMore = false;
            adapter.notifyDataSetChanged();
        }
        // This runs even when there is no list, so a subclass that loads rows without one still
        // reloads.
        loadPage(0);
    }

    public void reload() {
        // reload shares the same reset and first-page request as a pull to refresh.
        onRefresh();
    }

    public void onPageLoaded() {
        hideProgress();
    }

    // Clicks: a subclass may take the click first (handleItemClick -> onItemClick(View) ->
    // onClick); otherwise the info button opens the item's card and any other tap opens the item.
    @Override
    public void onItemClick(View view, ContentItem item) {
        // The subclass chain gets the click first; only when it returns false does the default
        // run. The item is passed on as a ContentPage.
        if (!handleItemClick(view)) {
            onItemClick(view, (ContentPage) item);
        }
    }

    public void onItemClick(View view, ContentPage page) {
        // A null item makes the click do nothing.
        if (page == null) {
            return;
        }
        // A tap on the info button opens the item's card, and a tap anywhere else opens the item.
        if (view.getId() == com.connectsdk.R.id.info) {
            openItem(page);
        } else {
            // The cast to ContentItem selects the openItem overload that plays the item; without
            // it, the card overload would run again.
            openItem((ContentItem) page);
        }
    }

    public boolean handleItemClick(View view) {
        // By default every link returns false, so the click is not consumed here.
        return onItemClick(view);
    }

    public boolean onItemClick(View view) {
        return onClick(view);
    }

    public boolean onClick(View view) {
        return false;
    }

    @Override
    public boolean onItemLongClick(View view) {
        // A long press ends at toggleFavorite, which returns false by default, so the long press
        // is not consumed.
        return onItemMenuClick(view);
    }

    public boolean onItemMenuClick(View view) {
        return toggleFavorite(view);
    }

    public boolean toggleFavorite(View view) {
        return false;
    }

    /** Opens the item's card: openItem(ContentPage) -> openDetail. */
    public void openItem(ContentPage page) {
        openDetail(page);
    }

    /**
     * By default this does nothing, so the info button has no effect until a subclass overrides
     * openDetail.
     */
    public void openDetail(ContentPage page) {
    }

    /** Opens (plays) the item. */
    public void openItem(ContentItem item) {
        // Navigation is left to Navigator; this fragment keeps no state about the opened item.
        Navigator.openItem(item);
    }

    // Login needed: onError -> onLoginRequired -> onPageScrolled (message and event strings).
    @Override
    public void onError(int messageRes, int eventRes) {
        onLoginRequired(messageRes, eventRes);
    }

    public void onLoginRequired(int messageRes, int eventRes) {
        onPageScrolled(messageRes, eventRes);
    }

    public void onPageScrolled(int messageRes, int eventRes) {
    }

    public void showLoginRequired(int messageRes, int eventRes) {
        // This starts the login chain at onError, so an override at any later link still runs.
        onError(messageRes, eventRes);
    }

    // Selection: onSelectionChanged -> onLoadMore -> updateFooter -> showFooter.
    @Override
    public void onSelectionChanged() {
        onLoadMore();
    }

    public void onLoadMore() {
        updateFooter();
    }

    public void updateFooter() {
        showFooter();
    }

    public void showFooter() {
    }

    public void setRowFocused(boolean focused) {
        updateFocus(focused);
    }

    public void updateFocus(boolean focused) {
        // Only gaining focus does something; losing it leaves focus where it is.
        if (focused && recyclerView != null) {
            recyclerView.requestFocus();
        }
    }

    public void scrollToPosition(int position) {
        // Before onViewCreated, or in a layout with no list, the scroll request is dropped.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }
}
