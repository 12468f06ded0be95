/*
 * Lists the children of one content group. onAttach takes the group from a parent
 * BaseShowFragment, and onCreate derives parentId, displayMode and sortOrder from it and reads
 * groupType from the arguments. loadPage picks the API call by display mode, and both response
 * handlers feed showItems, which appends to the adapter and updates hasMore. The fragment is
 * registered on the EventBus only while resumed, so a playlist event triggers a full reload.
 * Clicks remove an entry from a playlist, open a detail card in a child container, or open the
 * item and record the group as recently watched.
 */
package app.ui.favorite;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.api.ApiClient;
import app.browsemedia.ApiResponse;
import app.core.api.ApiService;
import app.core.api.ResponseCallback;
import app.core.api.request.ApiRequest;
import app.core.api.request.ResponseHandler;
import app.main.api.listing.ContentListing;
import app.core.api.response.Listing;
import app.core.api.response.PageListing;
import app.core.event.PlaylistEvent;
import app.core.model.ContentGroup;
import app.model.ContentItem;
import app.model.ContentPage;
import app.model.EpisodeItem;
import app.core.model.ItemType;
import app.core.model.WatchableItem;
import app.util.StyleConfig;
import app.showdetail.AssetChangeListener;
import app.ui.show.BaseShowFragment;
import app.core.ui.list.ListConfig;
import app.core.ui.list.ListFactory;
import app.ui.screen.BaseFragment;
import app.listing.pager.ItemCardFragment;
import app.core.AppServices;
import app.core.util.access.AccessGuard;
import app.main.helper.common.DialogUtils;
import app.services.config.Endpoint;
import app.core.util.config.Settings;

import com.codes.app.App;
import com.codes.network.exception.DataRequestException;
import com.viva.kidsflix.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;
import java8.util.stream.StreamSupport;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;


public class GroupListFragment extends BaseFragment  {
    /**
     * Passed as the last argument of the show and collection requests, and used as the empty
     * threshold in showItems.
     */
    public static final int DEFAULT_POSITION = 0;
    public ContentItem group;
    public ItemType displayMode;
    /**
     * Kept as "All" unless a group supplies its own sort order.
     */
    public String sortOrder = "All";
    public String parentId;
    /**
     * Read from the "param_group" argument and sent with every page request; it also gives the row
     * title.
     */
    public ContentGroup groupType = null;

    public boolean requiresLogin;

    public boolean uppercaseTitle;

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean hasSubtitle() {
        return false;
    }

    @Override
    public void refreshContent() {
    }

    @Override
    public void onAttach(Context context) {
        // Only a BaseShowFragment as getParentFragment() supplies the group. Its group is initialized there first if
        // still null, so both fragments then hold the same object.
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        if(parentFragment != null && parentFragment instanceof BaseShowFragment) {
            BaseShowFragment showFragment = (BaseShowFragment) parentFragment;
            if (showFragment.group == null) {
                showFragment.initGroup();
            }
            group = showFragment.group;
        }
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // Together with isLocked, this decides which list config initDataSource uses.
        requiresLogin = settings.map(Settings::isLoginRequired).orElse(false);
        settings.map(Settings::isOverlayEnabled).orElse(false);
        settings.map(Settings::isCustomHeadersEnabled).orElse(false);
        settings.map(Settings::getGridColumns).orElse(0);
        settings.map(Settings::getGridRows).orElse(0);
        uppercaseTitle = settings.map(Settings::isUppercaseTitle).orElse(false);
        Bundle arguments = this.getArguments();
        // Without arguments the method returns before the group is read, so displayMode stays null
        // and loadPage sends no request.
        if (arguments == null) return;
        groupType = (ContentGroup) arguments.getSerializable("param_group");
        // group is set only by onAttach, and only when getParentFragment() was a BaseShowFragment. Otherwise parentId and
        // sortOrder keep their defaults.
        if (group != null) {
            this.parentId = group.getId();
            displayMode = group.getDisplayType();
            sortOrder = group.getSortOrder();
        }
        // A group without a display type, or no group at all, falls back to SHOW.
        if (displayMode == null) {
            displayMode = ItemType.SHOW;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = R.layout.fragment_group_list;
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void openDetail(ContentPage page) {
        Fragment itemCardFragment;
        // For PLAYLIST the card also receives the parent id; both branches cast the page to
        // EpisodeItem.
        if(displayMode == ItemType.PLAYLIST) {
            EpisodeItem item = (EpisodeItem) page;
            itemCardFragment = new ItemCardFragment();
            Bundle args = new Bundle();
            args.putSerializable("param_object", item);
            args.putString("param_parent_id", parentId);
            itemCardFragment.setArguments(args);
        } else {
            itemCardFragment = ItemCardFragment.newInstance((EpisodeItem) page);
        }
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The card replaces the list inside layoutListContainer and is pushed on the child back
        // stack, so Back returns to the list.
        transaction.replace(R.id.layoutListContainer, itemCardFragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onError(int code, int status) {
        // The dialog's button handler opens the login screen.
        DialogUtils.showError(getActivity(), code, status, new LoginClickListener(this, status));
    }

    @Override
    public void openItem(ContentItem item) {
        Timber.d("openObject");
        Timber.d("add to recently watched");
        // The group, not the clicked item, is recorded, and only when the group is a
        // WatchableItem.
        if (group instanceof WatchableItem) {
            Timber.d("added to recently watched: %s", group);
            (App.instance.component.contentManager).addToRecentlyWatched((WatchableItem) group);
        }
        super.openItem(item);
    }

    @Override
    public void loadPage(int position) {
        ApiService api = App.instance.component.api;
        if(api != null && displayMode != null) {
            // The switch uses the enum's ordinal, so reordering ItemType constants changes which
            // request is sent. Ordinals other than these three send nothing.
            switch (displayMode.ordinal()) {
                case 1: {
                    ((ApiClient) api).getShowItems(parentId, "show", groupType, position, sortOrder, DEFAULT_POSITION, this::handleCollectionResponse);
                    break;
                }
                case 5: {
                    ((ApiClient) api).getCollectionItems(parentId, "collection", groupType, position, sortOrder, DEFAULT_POSITION, this::handleCollectionResponse);
                    break;
                }
                case 11: {
                    // This case builds the request by hand against the "assets_playlist" endpoint.
                    // The response is parsed as ContentListing and goes to handleItemsResponse
                    // instead of handleCollectionResponse.
                    ApiClient client = (ApiClient) api;
                    ResponseCallback callback = this::handleItemsResponse;
                    Endpoint endpoint = client.endpoints.find("assets_playlist");
                    ApiRequest request = client.executor.newRequest(endpoint);
                    request.params.put("parent_id", String.valueOf(parentId));
                    request.params.put("parent_type", "playlist");
                    // The adapter position is sent as the start offset, so page 0 comes from
                    // onRefresh and later pages continue from the current size.
                    request.params.put("start", String.valueOf(position));
                    client.applyGroup(groupType, request);
                    ResponseHandler handler = new ResponseHandler<>(ContentListing.class, callback);
                    client.prepareRequest("assets_playlist", request);
                    client.executor.enqueue(request, handler);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void initDataSource() {
        // When login is required or the list is locked, the config is full width and carries
        // requireLogin. Otherwise the base hooks build it, which here gives selectable true, no
        // subtitle and no full width.
        if (requiresLogin || isLocked) {
            ListConfig listConfig = new ListConfig(null);
            listConfig.requireLogin = requiresLogin;
            listConfig.showHeader = false;
            listConfig.headerTitle = null;
            listConfig.requestParams = null;
            listConfig.fullWidth = true;
            listConfig.showFooter = false;
            listConfig.selectable = true;
            listConfig.withSubtitle = false;
            listConfig.collapsible = false;
            adapter = ListFactory.create(this, listConfig);
        } else {
            super.initDataSource();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering in onPause pairs with registering in onResume, keeping registration
        // balanced across repeated pause/resume cycles.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }


    public void handleItemsResponse(ApiResponse<ContentListing> response) {
        // If getData throws, showItems is skipped: the progress is hidden and the error shown.
        try {
            ContentListing playlistItems = response.getData();
            showItems(playlistItems.getItems(), playlistItems.getTotal());
            //assetChangeNotification
            Fragment fragment = getParentFragment();
            // The asset info reaches getParentFragment() only after the items are shown, and only when it is an
            // AssetChangeListener.
            if(fragment != null && fragment instanceof AssetChangeListener) {
                ((AssetChangeListener)fragment).onAssetChanged(playlistItems.getAssetInfo());
            }
        } catch (DataRequestException e) {
            Timber.e(e);
            hideProgress();
            DialogUtils.showError(getActivity(), R.string.data_error_title, R.string.network_problems);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatedPlaylist(PlaylistEvent event) {
        Timber.d("onUpdatedPlaylist");
        // Any playlist update reloads from the start, because onRefresh clears the adapter and
        // requests page 0.
        onRefresh();
    }

    public void handleCollectionResponse(ApiResponse<PageListing> response) {
        try {
            Listing collections = response.getData();
            showItems(collections.getItems(), collections.getTotal());
        } catch (DataRequestException e) {
            Timber.e(e);
            hideProgress();
            DialogUtils.showError(getActivity(), R.string.data_error_title, R.string.network_problems);
        }
    }

    /**
     * An empty page hides the view and leaves the adapter's items and hasMore unchanged.
     */
    public final void showItems(List<? extends ContentPage> contentItemList, int total) {
        // The progress indicator is hidden for every response, including empty ones.
        hideProgress();
        boolean showItems = contentItemList.size() > DEFAULT_POSITION;
        if(showItems) {
            if(getView() != null) {
                getView().setVisibility(View.VISIBLE);
            }
            // SHOW keeps only items passing VideoTypeFilter, each cast to EpisodeItem. PLAYLIST
            // marks every item as a playlist entry before adding all. Other modes add the page as
            // is.
            if(displayMode == ItemType.SHOW) {
                StreamSupport.stream(contentItemList)
                        .filter(VideoTypeFilter.INSTANCE)
                        .map(ContentCaster.INSTANCE)
                        .forEach(new AddToListConsumer(adapter));
            } else if(displayMode == ItemType.PLAYLIST) {
                StreamSupport.stream(contentItemList)
                        .forEach(ItemFlagSetter.INSTANCE);
                adapter.items.addAll(contentItemList);
            } else {
                adapter.items.addAll(contentItemList);
            }
            // hasMore stays true while adapter.size() is below the total reported by the server.
            adapter.hasMore = adapter.size() < total;
            adapter.listener = this;
            adapter.notifyDataSetChanged();
        } else {
            if(getView() != null) {
                getView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(View view, ContentItem item) {
        Timber.d("OnClick");
        int id = view.getId();
        // In PLAYLIST mode this button removes the entry from the playlist named by parentId. In
        // other modes it calls the base openItem directly, skipping both the recently-watched
        // record and the AccessGuard check.
        if (id == R.id.addToPlayListBtn) {
            if (displayMode == ItemType.PLAYLIST) {
                EpisodeItem episodeItem = (EpisodeItem) item;
                Timber.d("Remove %s from playList", episodeItem.getName());
                ((ApiClient) App.instance.component.api).removeFromPlaylist(parentId, episodeItem.getContentId(), episodeItem.getContentType(), new PlaylistDeleteCallback(this));
            } else {
                super.openItem(item);
            }
        } else if (id == com.connectsdk.R.id.info) {
            openDetail(item);
        } else {
            if(item != null && !AccessGuard.isBlocked(requireContext(), item)) {
                openItem(item);
            }
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleView = view.findViewById(R.id.row_title);
        // Layouts without a row_title view skip all title styling.
        if (titleView == null) {
            return;
        }
        String title = groupType != null ? groupType.getTitle() : "";
        // A null groupType gives an empty title, which hides the view.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            return;
        }
        StyleConfig.TextStyle textStyle = App.instance.component.getStyleConfig().getTitleStyle();
        titleView.setText(title != null && uppercaseTitle ? title.toUpperCase() : title);
        titleView.setTypeface(textStyle.typeface);
        titleView.setTextSize(textStyle.size);
        titleView.setTextColor(textStyle.color);

        // Spacing 0 becomes 1, and 1 / 2 is 0, so the padding is all zero. Spacing 10 gives half 5
        // and padding left 20, top 7 (7.5 truncated), right 5, bottom 0.
        int nonZeroSpacing = this.spacing == 0 ? 1 : this.spacing;

        int half = nonZeroSpacing / 2;
        titleView.setPadding(half * 4, (int) (half * 1.5d), half, 0);
        AppServices.applyStyle(titleView);
    }
}
