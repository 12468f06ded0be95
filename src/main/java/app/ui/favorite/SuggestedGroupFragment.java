/*
 * A GroupListFragment that also shows a horizontal row of suggested items from the same response.
 * It inflates a layout holding a second RecyclerView and builds its adapter after the main list is
 * set up. loadPage passes a suggestion limit from preferences for show and collection groups.
 * handleCollectionResponse first updates the main list through the parent, then replaces the
 * suggested row's contents.
 */
package app.ui.favorite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.api.ApiClient;
import app.browsemedia.ApiResponse;
import app.core.api.ApiService;
import app.core.api.response.PageListing;
import app.model.ContentItem;
import app.core.model.ItemType;
import app.util.StyleConfig;
import app.core.ui.list.ListConfig;
import app.core.ui.list.ListFactory;
import app.ui.list.PagedItemList;
import app.core.ui.widget.decoration.SpacingItemDecoration;
import app.core.AppServices;
import app.core.config.PreferenceKeys;

import com.codes.app.App;
import com.codes.network.exception.DataRequestException;
import com.viva.kidsflix.R;

import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.List;

import timber.log.Timber;

public class SuggestedGroupFragment extends GroupListFragment {
    public PagedItemList suggestedAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int fragmentLayout = R.layout.fragment_list_with_suggested;
        return inflater.inflate(fragmentLayout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super.onViewCreated already issues the first loadPage, and suggestedAdapter is set only after that
        // returns. handleCollectionResponse dereferences it.
        super.onViewCreated(view, savedInstanceState);
        // The same login-or-locked rule that GroupListFragment.initDataSource uses for its config.
        boolean loginRequired = requiresLogin || isLocked;
        ListConfig listConfig = new ListConfig(null);
        listConfig.requireLogin = loginRequired;
        listConfig.showHeader = false;
        listConfig.headerTitle = null;
        listConfig.requestParams = null;
        listConfig.fullWidth = true;
        listConfig.showFooter = false;
        listConfig.selectable = true;
        listConfig.withSubtitle = false;
        listConfig.collapsible = false;
        suggestedAdapter = ListFactory.create(this, listConfig);
        RecyclerView recyclerView = view.findViewById(R.id.suggestedRecyclerView);
        int orientation = LinearLayoutManager.HORIZONTAL;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), orientation, /* reverseLayout= */false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        int horizontalSpacing = spacing;
        // The suggested row gets the full spacing, while the main list's default decoration gets
        // half.
        recyclerView.addItemDecoration(new SpacingItemDecoration(horizontalSpacing));
        recyclerView.setAdapter(suggestedAdapter);
        StyleConfig.TextStyle textStyle = App.instance.component.getStyleConfig().getTitleStyle();
        TextView suggestedTitle = view.findViewById(R.id.suggestedTitle);
        if(suggestedTitle != null) {
            // In PLAYLIST mode the title text is cleared, but the style and padding are still
            // applied.
            if(displayMode == ItemType.PLAYLIST) {
                suggestedTitle.setText("");
            }
            suggestedTitle.setTypeface(textStyle.typeface);
            suggestedTitle.setTextSize(textStyle.size);
            suggestedTitle.setTextColor(textStyle.color);
            // Example: spacing 10 gives 20 px left and right and 10 px top and bottom.
            int horizontalPadding = spacing * 2;
            int verticalPadding = spacing;
            suggestedTitle.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            AppServices.applyStyle(suggestedTitle);
        }
    }

    @Override
    public void loadPage(int position) {
        // Defaults to 0, the same value GroupListFragment passes in the same argument position.
        int suggestedCountLimit = preferences.map(PreferenceKeys::getSuggestedLimit).orElse(0);
        ApiService api = App.instance.component.api;
        if(api != null && displayMode != null) {
            switch (displayMode.ordinal()) {
                case 1: {
                    ((ApiClient) api).getShowItems(parentId, "show", groupType, position, sortOrder, suggestedCountLimit, this::handleCollectionResponse);
                    break;
                }
                case 5: {
                    ((ApiClient) api).getCollectionItems(parentId, "collection", groupType, position, sortOrder, suggestedCountLimit, this::handleCollectionResponse);
                    break;
                }
                default:
                    // Other modes fall back to the parent, which handles the playlist request and
                    // ignores the rest.
                    super.loadPage(position);
            }
        }
    }

    @Override
    public void handleCollectionResponse(ApiResponse<PageListing> response) {
        // The parent handles the main list and its error dialog first, so a DataRequestException
        // here is only logged.
        super.handleCollectionResponse(response);
        try {
            List<ContentItem> suggestedItems= response.getData().getSuggestedItems();
            boolean showItems = suggestedItems.size() > DEFAULT_POSITION;
            // Unlike the main list, suggestions are replaced rather than appended; an empty list
            // leaves the previous suggestions shown.
            if(showItems) {
                suggestedAdapter.items.clear();
                suggestedAdapter.items.addAll(suggestedItems);
                suggestedAdapter.notifyDataSetChanged();
            }
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }
}
