/*
 * Base for one embedded, paged row of search results. onCreate reads title, key and video type
 * from the arguments and builds the Row request. Subclasses implement loadPage and send replies to
 * onSearchResult, which appends items to the shared itemList, sets whether more pages exist and
 * shows or hides the row. Each outcome is reported to stateListener as true or false, so the
 * owning search screen can track whether anything was found. The title is styled in onViewCreated
 * but stays GONE until a non-empty page arrives.
 */
package app.search;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.codes.app.App;
import com.codes.network.exception.DataRequestException;
import com.viva.kidsflix.R;

import app.ui.list.PagedItemList;
import app.core.ui.list.ListConfig;
import app.core.ui.list.ListFactory;
import app.core.ui.list.PositionedItemList;

import app.ui.screen.BaseFragment;

import app.util.StyleConfig;
import app.core.AppServices;
import app.main.helper.common.DialogUtils;
import app.config.Row;
import app.model.ContentPage;
import app.network.DataResult;

import java8.util.Optional;

import java.util.List;

import timber.log.Timber;

public abstract class BaseRowListFragment extends BaseFragment
{
    /**
     * Flag value passed in the search Row.Param built in onCreate.
     */
    public static final int DEFAULT_FLAG = 0;
    public String title;
    public String key;
    public String videoType;
    /**
     * Built in onCreate and used as ListConfig.row in horizontal or compact mode, so
     * createItemList gets null if it runs before onCreate.
     */
    public Row rowRequest;
    public TextView titleView;
    public View rowHeader;
    /**
     * Told true after a non-empty page and false after an empty or failed one; when null, no one
     * is told.
     */
    public SearchResultsFragment.ResultsListener stateListener;
    
    public BaseRowListFragment() {
        super();
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        if (this.getArguments() != null) {
            this.title = this.getArguments().getString("param_title");
            this.key = this.getArguments().getString("param_key");
            // A missing video type leaves the field unchanged, which is null on a new instance.
            if (this.getArguments().getString("param_video_type") != null) {
                this.videoType = this.getArguments().getString("param_video_type");
            }
        }
        this.rowRequest = new Row();
        this.rowRequest.addParam(new Row.Param("search", "rows", BaseRowListFragment.DEFAULT_FLAG));
    }
    
    /**
     * A non-empty page is appended and shown. An empty page or a DataRequestException falls
     * through to the hiding code at the end.
     */
    public void onSearchResult(final DataResult<? extends ContentPage> dataResult) {
        try {
            // Runs before the data is read, so it also runs for empty and failed replies.
            this.onPageLoaded();
            final List items = dataResult.getData().getItems();
            if (items.size() > 0) {
                if (this.getView() != null) {
                    this.getView().setVisibility(View.VISIBLE);
                }
                if (this.titleView != null) {
                    this.titleView.setVisibility(View.VISIBLE);
                }
                // Items are appended, so each page adds to those already held instead of replacing
                // them.
                this.itemList.items.addAll(items);
                final PagedItemList itemList = this.itemList;
                // Compares the running count with the server total. With a total of 45 and a first
                // page of 20, size is 20 and hasMore is true; once all 45 are held it becomes
                // false.
                itemList.hasMore = (itemList.size() < dataResult.getData().getTotal());
                this.itemList.pageListener = this;
                this.itemList.notifyDataSetChanged();
                // The list cannot be empty here, so this passes false and shows the header and
                // view.
                this.updateEmptyState(this.itemList.size() == 0);
                if (this.stateListener != null) {
                    this.stateListener.onSearchStateChanged(true);
                }
                return;
            }
            Timber.w("list objects for search show is empty");
        }
        catch (DataRequestException ex) {
            ex.printStackTrace();
        }
        // Reached for an empty page or a failed read: the row is hidden and the listener hears
        // false.
        if (this.getView() != null) {
            this.getView().setVisibility(View.GONE);
        }
        this.updateEmptyState(true);
        if (this.stateListener != null) {
            this.stateListener.onSearchStateChanged(false);
        }
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_row_list, viewGroup, false);
    }
    
    @Override
    public void onLoginRequired(final int messageRes, final int eventRes) {
        // eventRes is also handed to the click listener as its eventResId.
        DialogUtils.showLoginPrompt(this.getActivity(), messageRes, eventRes, new BaseLoginClickListener(this, eventRes));
    }
    
    @Override
    public boolean isEmbedded() {
        return true;
    }
    
    /**
     * Does nothing here; the episode and show rows override it to open an item card.
     */
    @Override
    public void openItem(final ContentPage contentPage) {
    }
    
    @Override
    public boolean isPaged() {
        return true;
    }
    
    @Override
    public void createItemList() {
        // Horizontal or compact mode builds a one-line strip tied to rowRequest; every other mode
        // uses the inherited list.
        if (this.horizontalMode || this.compactMode) {
            final ListConfig config = new ListConfig(null);
            config.horizontal = true;
            config.gridLayout = false;
            config.header = null;
            config.row = this.rowRequest;
            config.showTitles = true;
            config.autoPlay = false;
            config.showDividers = false;
            config.loadMore = true;
            config.showFavorites = false;
            this.itemList = ListFactory.create(this, config);
            return;
        }
        super.createItemList();
    }
    
    @Override
    public void onSelectionChanged() {
        // posts the selected item when the list keeps a selection
        final Optional selected = Optional.ofNullable(this.itemList).filter(SearchItemFilter.INSTANCE).map(ItemCaster.INSTANCE).map(item -> ((PositionedItemList) item).getSelectedItem());
        final PostContentEventConsumer consumer = PostContentEventConsumer.INSTANCE;
        final Object value = selected.orElse(null);
        if (value != null) {
            consumer.accept(value);
        }
    }
    
    /**
     * true hides both the header and the view (GONE), and false shows them. When the view is null, rowHeader
     * is left untouched too.
     */
    public void updateEmptyState(final boolean empty) {
        if (this.getView() != null) {
            final int visibility = empty ? View.GONE : View.VISIBLE;
            if (this.rowHeader != null) {
                this.rowHeader.setVisibility(visibility);
            }
            // visibility2 always equals visibility, so the view gets the same state as the header.
            int visibility2;
            if (empty) {
                visibility2 = View.GONE;
            }
            else {
                visibility2 = View.VISIBLE;
            }
            if (this.getView() != null) {
                this.getView().setVisibility(visibility2);
            }
        }
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.rowHeader = view.findViewById(R.id.layoutRowHeader);
        final StyleConfig.TextStyle textStyle = App.instance.component.getStyleConfig().getRowTitleStyle();
        // All styling is skipped when the layout has no row_title view.
        if ((this.titleView = view.findViewById(R.id.row_title)) != null) {
            this.titleView.setText(this.title);
            this.titleView.setTypeface(textStyle.typeface);
            this.titleView.setTextSize(textStyle.textSize);
            // colorScheme and titleColor are inherited; without a color scheme the title is white.
            if (colorScheme != null) {
                this.titleView.setTextColor(titleColor);
            }
            else {
                this.titleView.setTextColor(Color.WHITE);
            }
            this.titleView.setPadding(this.rowPadding, this.rowPadding, this.rowPadding, this.rowPadding);
            AppServices.applyTitleStyle(this.titleView);
            // Kept hidden until onSearchResult receives items and makes it visible.
            this.titleView.setVisibility(View.GONE);
        }
    }
}
