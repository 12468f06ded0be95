/*
 * Abstract base for fragments that show a paged item list. onCreate copies display settings into
 * public fields, and onViewCreated builds the adapter, binds the RecyclerView, hooks up pull to
 * refresh and loads the first page. The overridable hooks (isSelectable, hasSubtitle,
 * isCollapsible, isFullWidth, buildRequestParams, createLayoutManager) are read while the adapter
 * and layout are built, so subclasses change the list by overriding them. Clicks go from
 * onItemClick to handleItemClick, which opens either a detail view or the item itself. The static
 * resolveItems picks which items a row shows.
 */
package app.ui.favorite;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.api.response.Listing;
import app.core.event.FeaturedItemEvent;
import app.model.ContentItem;
import app.model.ContentPage;
import app.util.StyleConfig;
import app.core.ui.list.ListConfig;
import app.core.ui.list.ListFactory;
import app.ui.list.PagedItemList;
import app.ui.screen.BaseEpisodeFragment;
import app.core.ui.widget.decoration.SpacingItemDecoration;
import app.core.util.access.AccessGuard;
import app.config.Row;
import app.core.util.config.Settings;
import app.core.util.layout.LayoutConfig;
import app.util.navigation.Navigator;

import com.codes.app.App;
import com.viva.kidsflix.R;

import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.List;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import timber.log.Timber;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseItemListFragment extends BaseEpisodeFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        PagedItemList.Listener,
        ListFactory.Listener {

    /**
     * Fallback for columnCount when settings holds no value.
     */
    public static final int DEFAULT_VALUE = 0;
    public StyleConfig styleConfig;

    public RecyclerView recyclerView;
    public PagedItemList adapter;
    public boolean isLocked;
    public boolean isFilterEnabled;
    public int columnCount;
    public int spacing;
    public RecyclerView.LayoutManager layoutManager;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        styleConfig = App.instance.component.getStyleConfig();
        // Each setting falls back to a fixed default when settings is empty; spacing 0 later
        // yields a zero item decoration.
        spacing = settings.map(Settings::getSpacing).orElse(0);
        isLocked = settings.map(Settings::isLocked).orElse(false);
        isFilterEnabled = settings.map(Settings::isFilterEnabled).orElse(false);
        settings.map(Settings::isCustomHeadersEnabled).orElse(false);
        settings.map(Settings::isOverlayEnabled).orElse(false);
        columnCount = settings.map(Settings::getColumnCount).orElse(DEFAULT_VALUE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the adapter must exist before setupRecyclerView binds it, and onRefresh runs
        // last so the first page lands in a bound adapter.
        initDataSource();
        recyclerView = view.findViewById(R.id.itemsRecyclerView);
        setupRecyclerView(recyclerView);
        setupSwipeRefresh();
        onRefresh();
    }

    public void initDataSource() {
        // Hook results are gathered before the config is filled, so a subclass override takes
        // effect for every field that depends on it.
        boolean fullWidth = isFullWidth();
        boolean selectable = isSelectable();
        boolean withSubtitle = hasSubtitle();
        boolean collapsible = isCollapsible();
        Row requestParams = buildRequestParams();
        // Header and footer are off and login is not required on this path; requestParams may be
        // null when buildRequestParams is not overridden.
        ListConfig listConfig = new ListConfig(null);
        listConfig.requireLogin = false;
        listConfig.showHeader = false;
        listConfig.headerTitle = null;
        listConfig.requestParams = requestParams;
        listConfig.fullWidth = fullWidth;
        listConfig.showFooter = false;
        listConfig.selectable = selectable;
        listConfig.withSubtitle = withSubtitle;
        listConfig.collapsible = collapsible;
        // The fragment is passed as the listener, so adapter callbacks reach onItemClick and
        // onError here.
        adapter = ListFactory.create(this, listConfig);
    }

    public void setupRecyclerView(RecyclerView recyclerView) {
        // The layout manager is kept in a field so subclasses can reach it after binding.
        layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setHasFixedSize(true);
        // Keeps up to 40 off-screen item views attached instead of rebinding them.
        recyclerView.setItemViewCacheSize(40);
        recyclerView.setDrawingCacheEnabled(true);
        // The adapter is bound after the layout manager and decoration, so the first layout
        // already uses both.
        recyclerView.setAdapter(adapter);
    }

    /** Pull to refresh, where the layout has a swipeToRefreshLayout, reloads through S. */
    public void setupSwipeRefresh() {
        SwipeRefreshLayout swipeRefreshLayout = requireView().findViewById(R.id.swipeToRefreshLayout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        // Each item gets half the configured spacing: 10 becomes 5, and integer division turns 1
        // into 0.
        return new SpacingItemDecoration(spacing / 2);
    }

    public boolean isSelectable() {
        return false;
    }

    public boolean hasSubtitle() {
        return false;
    }

    public boolean isCollapsible() {
        return false;
    }

    public RecyclerView.LayoutManager createLayoutManager(){
        // Default is a horizontal, non-reversed row; grids or vertical lists need an override.
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
    }

    public Row buildRequestParams() {
        // Null means the list config carries no request parameters.
        return null;
    }

    public boolean isFullWidth() {
        return false;
    }
    @Override
    public void onDestroyView() {
        // recyclerView is null if onViewCreated never ran. The adapter is detached before super.onDestroyView.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        Timber.d("onRefresh");
        // The adapter is emptied and redrawn before the reload, so stale items are not shown while
        // page 0 is in flight.
        if (adapter != null) {
            adapter.items.clear();
            adapter.notifyDataSetChanged();
        }
        // Always restarts at position 0; subclasses decide how pages are fetched in loadPage.
        loadPage(0);
    }

    @Override
    public void onItemClick(View v, ContentItem item) {
        handleItemClick(v, (ContentPage) item);
    }

    @Override
    public void onError(int code, int status) {
    }

    public void handleItemClick(View v, ContentPage item) {
        Timber.d("OnClick");
        int id = v.getId();
        // A tap on the info view opens the detail view even for a null item; any other tap opens
        // the item only when it is non-null and AccessGuard does not block it.
        if (id == com.connectsdk.R.id.info) {
            openDetail(item);
        } else {
            if(item != null && !AccessGuard.isBlocked(requireContext(), (ContentItem) item)) {
                openItem((ContentItem) item);
            }
        }
    }

    public abstract void openDetail(ContentPage page);

    public abstract void loadPage(int position);

    public void openItem(ContentItem item) {
        Timber.d("openObject");
        Navigator.openItem(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Items are redrawn on every resume except in SHOWCASES layout mode.
        if (adapter != null && App.instance.component.getLayoutConfig().getMode() != LayoutConfig.Mode.SHOWCASES) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Branches are checked in order, so a row that is both recent and filtered takes the recent
     * branch. A filtered row passes its "id" parameter into the mapping chain. Only the plain
     * branch returns the listing's items unchanged.
     */
    public static List<ContentPage> resolveItems(Listing<ContentPage> content, Row row) {
        List<ContentPage> items;
        if (row.isRecent()) {
            items = App.instance.component.contentManager.mergeWithLocalRecents(content.getItems());
        } else if (row.isFiltered()) {
            String showId = (String) row.getParams().get("id");
            items = (List) StreamSupport.stream(content.getItems())
                    .filter(MediaItemFilter.INSTANCE)
                    .map(MediaCastMapper.INSTANCE)
                    .map(new StringSetterMapper(showId))
                    .collect(Collectors.toList());
        } else {
            items = content.getItems();
            // A featured row also announces its featured page on the default EventBus, but only
            // when that value is non-null; the returned items are unchanged.
            if (row.isFeatured()) {
                Object featured = content.getFeatured().value;
                if(featured != null) {
                    ContentPage featuredItem = (ContentPage) featured;
                    EventBus.getDefault().post(new FeaturedItemEvent(featuredItem));
                }

            }
        }
        return items;
    }
}
