/*
 * Shows one configured column, a Row read from the arguments, as a paged RecyclerView list or grid
 * and keeps it in step with app-wide events. Pages are requested in loadPage. It picks the
 * playlists, favorites or generic row loader and passes handleLoadResult as the callback, which
 * appends items to the shared adapter and recomputes hasMore. Pull-to-refresh goes through
 * onRefresh, which sets forceReload so that the next loadPage skips the cache. The fragment
 * registers with EventBus at the end of onViewCreated and unregisters in onDestroyView. Between
 * those calls its subscribers, all on the main thread, mostly insert, remove or redraw adapter
 * rows in place.
 */
package app.playback;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.config.AdSettings;
import app.config.FeatureSettings;
import app.config.JsonHelper;
import app.config.Row;
import app.config.layout.ColumnConfig;
import app.network.DataResult;
import app.data.RowLoader;
import app.core.network.response.PagedResponse;
import app.core.di.component.AppComponent;
import app.core.events.CategoryUpdatedEvent;
import app.event.CommentsCountEvent;
import app.main.events.ui.ContentChangedEvent;
import app.core.event.FavoritesRefreshEvent;
import app.event.NotificationsEvent;
import app.event.PollChoiceEvent;
import app.model.ContentItem;
import app.model.ContentPage;
import app.model.EpisodeItem;
import app.core.model.ItemType;
import app.core.model.social.Category;
import app.model.GroupItem;
import app.core.model.social.Post;
import app.model.poll.PollChoice;
import app.core.account.Network;
import app.playback.fragment.child.PollFragment;
import app.core.ui.widget.decoration.GridItemDecoration;
import app.core.ui.widget.decoration.VerticalItemDecoration;
import app.ui.favorite.BaseItemListFragment;
import app.ui.list.PagedItemList;
import app.ui.sections.SectionsHostFragment;
import app.util.BackgroundLoader;
import app.util.DeviceUtils;
import app.util.ViewUtils;

import com.codes.app.App;
import com.codes.network.exception.DataRequestException;
import com.codes.ui.CODESMainActivity;
import com.viva.kidsflix.R;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java8.util.Optional;
import java8.util.function.Function;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Fragment that lists the items of a single column.
 */
public class ColumnFragment extends BaseItemListFragment {
    // Minimum time between two refreshes of a column that is not the favorites column.
    public static final long STALE_AFTER_MS = TimeUnit.SECONDS.toMillis(30);
    /**
     * Column shown by this fragment, taken from the "key_column" argument in onCreate; loadPage
     * requests nothing while it is null.
     */
    public Row column;
    /**
     * Wall-clock time of the last refresh that passed the staleness check in onRefresh. It starts
     * at 0, so the first refresh always goes through, and only onRefresh writes it, not loadPage.
     */
    public long lastLoadTime = 0;
    /**
     * Feature flag for pull-to-refresh; setupRefreshLayout enables the swipe layout only when both
     * this flag and the column's own pull-to-refresh setting are true.
     */
    public boolean refreshable;
    /**
     * When true, a video click skips the recently-watched record in handleItemClick unless
     * stopOnLoad is also true, and goes straight to the base click handling.
     */
    public boolean restrictVideos;
    /**
     * Read from ad settings in onCreate through StopPlaybackMapper; only handleItemClick reads it.
     */
    public boolean stopOnLoad;
    /**
     * Found in setupRefreshLayout; it stays null on television devices, where that method is not
     * called, and onRefresh then skips clearing the spinner.
     */
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Set by onRefresh and cleared by the next loadPage, which then bypasses the cache for that one
     * request.
     */
    public boolean forceReload = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each flag ends in orElse(FALSE), so a missing feature or ad settings object leaves it
        // false.
        this.refreshable = (Boolean) featureSettings.map(FeatureSettings::isRefreshEnabled).orElse(Boolean.FALSE);
        this.restrictVideos = (Boolean) featureSettings.map(FeatureSettings::isRestrictVideos).orElse(Boolean.FALSE);
        this.stopOnLoad = (Boolean) adSettings.map(StopPlaybackMapper.INSTANCE).orElse(Boolean.FALSE);
        // Without arguments, column stays null.
        if (this.getArguments() != null) {
            this.column = (Row) this.getArguments().getSerializable("key_column");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_column_page, viewGroup, false);
    }

    @Override
    public Row buildRequestParams() {
        return this.column;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        if (this.column.isGrid()) {
            // Grid cells are spaced from the configured column count and the full display width
            // less spacing on both sides, e.g. 1080 px with spacing 16 gives 1048.
            // Resources.getSystem() reports the device display, not this view's width.
            return new GridItemDecoration(this.column.getColumnConfig().getColumnCount(), Resources.getSystem().getDisplayMetrics().widthPixels - (this.spacing * 2));
        }
        return new VerticalItemDecoration(1);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        if (this.column.isGrid()) {
            return new GridLayoutManager(getContext(), this.column.getColumnConfig().getColumnCount());
        }
        // List columns may run in reverse. That setting also decides, in onContentChanged, whether
        // added group items are put at index 0.
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, this.column.isReverseLayout());
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter lets the RecyclerView release its view holders when the view goes
        // away while the fragment itself may remain.
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        // Pairs with the register(this) call made at the end of onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Overridden as a no-op, so the base class's detail handling does not run for this column.
     */
    @Override
    public void openDetail(ContentPage contentPage) {
    }

    @Override
    public void handleItemClick(View view, ContentPage contentPage) {
        // Three cases reach super. The first is an episode in a favorites column clicked anywhere
        // but its info view, which first records its show as recently watched. The second is a
        // video while restrictVideos is off or stopOnLoad is on, which first records the episode
        // itself. The third is any other item except the two consumed below.
        if (this.column.isFavorites() && (contentPage instanceof EpisodeItem) && view.getId() != com.connectsdk.R.id.info) {
            App.instance.component.contentManager.addShowToRecentlyWatched(((EpisodeItem) contentPage).getId());
        } else if (ItemType.VIDEO.matches(contentPage) && (!this.restrictVideos || this.stopOnLoad)) {
            App.instance.component.contentManager.addToRecentlyWatched((EpisodeItem) contentPage);
        } else {
            // Posts in list columns are consumed here and never open; grid columns pass them on.
            if (ItemType.POST.matches(contentPage) && !this.column.isGrid()) {
                return;
            }
            // Poll choices go to PollChoiceEvent listeners instead of being opened.
            if (ItemType.CUE_PACKAGE_POLL_CHOICE.matches(contentPage)) {
                EventBus.getDefault().post(new PollChoiceEvent((PollChoice) contentPage));
                return;
            }
        }
        super.handleItemClick(view, contentPage);
    }

    @Override
    public void openItem(ContentItem contentItem) {
        // Only category items in a column whose config type is "categories", in any case, take
        // this path. A missing config or another type falls through to super.openItem.
        if (ItemType.CATEGORY.matches(contentItem)) {
            Optional types = this.column.getConfig().map(Row.Config::getType);
            if ((Boolean) types.map((Function<String, Boolean>) "categories"::equalsIgnoreCase).orElse(Boolean.FALSE)) {
                // The chosen category is broadcast first. Then one entry is popped from the child
                // back stack of the fragment tagged for the activity's current section, if that
                // section, tag and fragment all exist.
                EventBus.getDefault().post(new CategoryUpdatedEvent((Category) contentItem));
                if (getActivity() instanceof CODESMainActivity) {
                    CODESMainActivity cODESMainActivity = (CODESMainActivity) getActivity();
                    if (cODESMainActivity.currentSection != null && cODESMainActivity.currentSection.getFragmentTag() != null) {
                        Fragment fragment = cODESMainActivity.getSupportFragmentManager().findFragmentByTag(cODESMainActivity.currentSection.getFragmentTag());
                        if (fragment != null) {
                            fragment.getChildFragmentManager().popBackStack();
                        }
                    }
                }
                // Returning here keeps the category from also being opened as an item.
                return;
            }
        }
        super.openItem(contentItem);
    }

    @Override
    public void loadPage(int page) {
        // Nothing is requested when the column is null, or when it needs the network and the
        // device is offline; forceReload then stays set for the next attempt.
        if (this.column != null && (!this.column.requiresNetwork() || Network.isOnline())) {
            RowLoader.Options options = new RowLoader.Options();
            options.setPage(page);
            boolean isPlaylists = this.column.isPlaylists();
            boolean isFavorites = this.column.isFavorites();
            // Bypass the cache when the column demands it or a reload was forced.
            if (this.column.skipsCache() || this.forceReload) {
                // Clearing the flag before the request limits a forced reload to this one call;
                // later pages use the cache again unless the column always skips it.
                this.forceReload = false;
                options.setUseCache(false);
            }
            AppComponent appComponent = App.instance.component;
            // Playlists take priority over favorites, and other columns use the generic row
            // loader. A missing component, content manager or row loader drops the request without
            // a callback.
            if (appComponent != null && appComponent.contentManager != null) {
                if (isPlaylists) {
                    appComponent.contentManager.loadPlaylists(this.column, options, this::handleLoadResult);
                } else if (isFavorites) {
                    appComponent.contentManager.loadFavorites(this.column, options, this::handleLoadResult);
                } else if (appComponent.rowLoader != null) {
                    appComponent.rowLoader.load(this.column, options, this::handleLoadResult);
                }
            }
        }
    }

    /**
     * Needs the fragment view, since requireView throws IllegalStateException without one;
     * onViewCreated calls it only on non-television devices.
     */
    public void setupRefreshLayout() {
        this.swipeRefresh = (SwipeRefreshLayout) requireView().findViewById(R.id.swipeToRefreshLayout);
        if (this.swipeRefresh != null) {
            // Only the enabled case routes swipes to onRefresh.
            if (!this.refreshable || !this.column.isPullToRefresh()) {
                this.swipeRefresh.setEnabled(false);
            } else {
                this.swipeRefresh.setEnabled(true);
                this.swipeRefresh.setOnRefreshListener(this);
            }
            // Grid columns also get the item spacing as padding around the swipe layout.
            if (this.column.isGrid()) {
                ViewUtils.applyPadding(this.swipeRefresh, this.spacing);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Favorites columns reload on every refresh; others reload only when more than
        // STALE_AFTER_MS has passed since the last accepted refresh. E.g. with lastLoadTime 100000
        // and now 120000 the cutoff is 90000, and 100000 is not below it, so nothing reloads; at
        // 131000 the cutoff is 101000 and it does.
        if (this.column.isFavorites()) {
            this.forceReload = true;
            super.onRefresh();
        } else if (this.lastLoadTime < System.currentTimeMillis() - STALE_AFTER_MS) {
            // The time is stored before reloading, so a second swipe within 30 seconds is skipped
            // even while the first load is running.
            this.lastLoadTime = System.currentTimeMillis();
            this.forceReload = true;
            super.onRefresh();
        }
        // The spinner is cleared at once, even for skipped refreshes, so it does not wait for the
        // load to finish.
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefresh;
        if (swipeRefreshLayout != null && swipeRefreshLayout.isEnabled()) {
            this.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // On tablets, a notifications column announces that it is leaving the screen. Every
        // ColumnFragment still registered, this one included until onDestroyView, then rebinds its
        // rows in updateNotifications.
        if (this.column.isNotifications() && DeviceUtils.isTablet()) {
            EventBus.getDefault().post(new NotificationsEvent());
        }
    }

    @Override
    public boolean hasSubtitle() {
        return true;
    }

    @Override
    public boolean isFullWidth() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.setBackgroundColor(Color.TRANSPARENT);
        // Missing ad settings yield 0, whose alpha is 0, so the view keeps its transparent
        // background.
        int backgroundColor = (Integer) adSettings.map(AdSettings::getBackgroundColor).orElse(0);
        Fragment parent = getParentFragment();
        Fragment grandParent = null;
        if (parent != null) {
            grandParent = parent.getParentFragment();
        }
        // Two levels up, a sections host gets only a colour with nonzero alpha, e.g. 0x80FF0000
        // has alpha 128 and is applied. Anywhere else except under a poll, the configured
        // background image is loaded instead if there is one.
        if (grandParent instanceof SectionsHostFragment) {
            if (Color.alpha(backgroundColor) > 0) {
                view.setBackgroundColor(backgroundColor);
            }
        } else if (!(grandParent instanceof PollFragment)) {
            Object settings = adSettings.orElse(null);
            if (settings != null) {
                AdSettings settingsValue = (AdSettings) settings;
                if (getContext() != null) {
                    String backgroundImage = settingsValue.getBackgroundImage(getContext());
                    if (backgroundImage != null) {
                        BackgroundLoader.applyBackground(getContext(), view, backgroundImage);
                    }
                }
            }
        }
        // Television devices get no pull-to-refresh setup, so swipeRefresh stays null there.
        if (!App.instance.component.deviceInfo().isTelevision()) {
            setupRefreshLayout();
        }
        // Under a poll, the list gets bottom padding of the prompt height plus spacing, with
        // clipToPadding off. The last items can then scroll clear of the prompt while rows still
        // draw in the padded area.
        if (parent != null && (parent.getParentFragment() instanceof PollFragment)) {
            this.recyclerView.setClipToPadding(false);
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.poll_choice_prompt_height) + this.spacing;
            ViewGroup viewGroup = this.recyclerView;
            viewGroup.setPadding(viewGroup.getPaddingLeft(), this.recyclerView.getPaddingTop(), this.recyclerView.getPaddingRight(), dimensionPixelSize);
        }
        // Pairs with the unregister(this) call in onDestroyView.
        EventBus.getDefault().register(this);
    }

    /**
     * Callback for every loader chosen in loadPage.
     */
    public void handleLoadResult(DataResult<ContentPage> dataResult) {
        try {
            hideLoading();
            // Pops one child back-stack entry per result, only while the fragment is attached and
            // the stack is not empty.
            if (isAdded() && getChildFragmentManager().getBackStackEntryCount() > 0) {
                getChildFragmentManager().popBackStack();
            }
            // A null response leaves the adapter and hasMore unchanged, and so does getResponse
            // throwing DataRequestException, which is only logged.
            PagedResponse<ContentPage> response = dataResult.getResponse();
            if (response != null) {
                List<ContentPage> resolveItems = BaseItemListFragment.resolveItems(response, this.column);
                Timber.d("onDataReceived: %s", resolveItems.size());
                if (!resolveItems.isEmpty()) {
                    this.adapter.items.addAll(resolveItems);
                    PagedItemList itemList = this.adapter;
                    // hasMore compares the new count with the server total. E.g. 20 existing plus
                    // 20 new is 40 of 55, so paging continues; at 55 of 55 it stops.
                    itemList.hasMore = itemList.getDataCount() < dataResult.getResponse().getTotal();
                    itemList.loadMoreListener = this;
                    // Only the new tail is announced: with 40 items now and 20 added, rows 20 to
                    // 39 are inserted.
                    itemList.notifyItemRangeInserted(itemList.getDataCount() - resolveItems.size(), resolveItems.size());
                    return;
                }
                // An empty page is only logged, and hasMore keeps its earlier value.
                Timber.w("list objects for '%s' is empty", this.column.getName());
            }
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoritesRefresh(FavoritesRefreshEvent event) {
        // Favorites columns reload in full. Other columns only rebind the first row whose guid
        // matches exactly, case-sensitive, and do nothing for an empty guid.
        if (this.column.isFavorites()) {
            onRefresh();
            return;
        }
        PagedItemList itemList = this.adapter;
        if (itemList != null) {
            String guid = event.guid;
            if (!TextUtils.isEmpty(guid)) {
                Iterator iterator = itemList.items.iterator();
                while (iterator.hasNext()) {
                    ContentItem item = (ContentItem) iterator.next();
                    if (guid.equals(item.getGuid())) {
                        int indexOf = itemList.items.indexOf(item);
                        if (indexOf != -1) {
                            itemList.notifyItemChanged(indexOf);
                        }
                        return;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContentChanged(ContentChangedEvent event) {
        // Additions go to the top only in reverse-layout columns, which take group items, or posts
        // columns, which take posts; any other column or item type adds nothing.
        if (event.added) {
            if (this.column.isReverseLayout()) {
                ContentItem contentItem = event.item;
                if (contentItem instanceof GroupItem) {
                    GroupItem groupItem = (GroupItem) contentItem;
                    // Copying through JSON keeps later changes to the event's object out of this
                    // list, and each fragment receiving the event gets its own instance.
                    com.google.gson.Gson gson = JsonHelper.getGson();
                    // Deep copy through JSON.
                    GroupItem copy = gson.fromJson(gson.toJson(groupItem), GroupItem.class);
                    PagedItemList itemList = this.adapter;
                    itemList.items.add(0, copy);
                    itemList.notifyItemRangeInserted(0, 1);
                    this.recyclerView.smoothScrollToPosition(0);
                }
            } else if (this.column.isPosts()) {
                Timber.d("onContentChanged: %s, type %s", event.added, this.column.getType());
                ContentItem contentItem = event.item;
                if (contentItem instanceof Post) {
                    Post post = (Post) contentItem;
                    com.google.gson.Gson gson = JsonHelper.getGson();
                    ContentItem copy = gson.fromJson(gson.toJson(post), Post.class);
                    // A null result from the copy drops the post.
                    if (copy == null) {
                        return;
                    }
                    ColumnConfig columnConfig = this.column.getColumnConfig();
                    // In grid columns, a post with child items is forced to the square layout, on
                    // itself and on its first child. A post without items takes the column's
                    // layout when its column config differs from the column's.
                    if (!copy.getItems().isEmpty()) {
                        if (this.column.isGrid()) {
                            copy.setLayout("square");
                            copy.getItems().get(0).setLayout("square");
                        }
                    } else if (!columnConfig.equals(copy.getColumnConfig())) {
                        copy.setLayout(columnConfig.getLayout());
                    }
                    // grid_posts columns keep only posts that carry items; this check runs after
                    // the layout changes.
                    if (copy.getItems().isEmpty() && "grid_posts".equals(this.column.getType())) {
                        return;
                    }
                    PagedItemList itemList = this.adapter;
                    itemList.items.add(0, copy);
                    itemList.notifyItemRangeInserted(0, 1);
                    // Scrolls to the top so the new entry is in view.
                    this.recyclerView.smoothScrollToPosition(0);
                }
            }
        } else {
            Timber.d("onContentChanged: %s, type %s", event.added, this.column.getType());
            PagedItemList itemList = this.adapter;
            List items = itemList.items;
            // Removal matches guids ignoring case, unlike onFavoritesRefresh. A null item or an
            // empty guid removes nothing, and only the first match is removed.
            String guid = event.item == null ? null : event.item.getGuid();
            int index = -1;
            if (!TextUtils.isEmpty(guid)) {
                Iterator iterator = items.iterator();
                while (iterator.hasNext()) {
                    ContentItem item = (ContentItem) iterator.next();
                    if (guid.equalsIgnoreCase(item.getGuid())) {
                        index = items.indexOf(item);
                        break;
                    }
                }
            }
            if (index >= 0) {
                itemList.items.remove(index);
                itemList.notifyItemRangeRemoved(index, 1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNotifications(NotificationsEvent event) {
        // Every row is rebound, since the event names no item.
        this.adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCommentsCount(CommentsCountEvent event) {
        Timber.d("Updated Comments");
        String postGuid = event.postGuid;
        // Every post whose guid matches gets event.count added to its comment count, e.g. 3 plus 2
        // shows 5, and each such row is rebound.
        for (int i = 0; i < this.adapter.getItemCount(); i++) {
            ContentItem item = this.adapter.getItem(i);
            if ((item instanceof Post) && item.getGuid().equals(postGuid)) {
                ((Post) item).getComments().setCount(((Post) item).getComments().getCount() + event.count);
                this.adapter.notifyItemChanged(i);
            }
        }
        this.adapter.getItem(0);
        // The post's own column (loaded by the post's id) lists its comments too, so it loads again.
        if (postGuid.equals(this.column.getParams().get("id"))) {
            super.onRefresh();
        }
    }
}
