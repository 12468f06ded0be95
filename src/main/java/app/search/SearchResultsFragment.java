/*
 * Search results screen that fills up to seven row containers (non-episode, shows, episodes,
 * games, books, stations, channels) with per-type row fragments for a query. onCreate reads the
 * key and filter arguments and picks a TV handler or a search-bar presenter to build the view.
 * onResume runs the argument search once and registers for EventBus content events, which update
 * the TV footer. search chooses which containers show from the comma-separated filter. It gives
 * every row the shared rowListener, so rows can report whether they found results. onPause and
 * onResume hand the current loading row to ShowLoadingConsumer and HideLoadingConsumer and pair
 * the EventBus registration.
 */
package app.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.codes.app.App;
import com.viva.kidsflix.R;

import app.listing.pager.RowItemFragment;
import app.core.ui.row.LoadingRow;
import app.util.StyleConfig;
import app.model.ContentItem;
import app.core.event.content.ContentEvent;
import app.core.AppServices;
import app.core.config.AdSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java8.util.Optional;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultsFragment extends RowItemFragment implements TvSearchViewHandler.TvSearchListener {
    @Nullable
    public String searchKey;
    @Nullable
    public String filter;
    /**
     * Set in onCreate only for a non-empty param_key. onResume runs that search once and clears the flag.
     */
    public boolean pendingSearch = false;
    /**
     * TvSearchViewHandler on television devices, SearchBarPresenter otherwise; chosen in onCreate.
     */
    public SearchViewHandler searchViewHandler;
    /**
     * Reset to false at the start of each search.
     */
    public boolean hasResults = false;
    public Timer timer = null;
    /**
     * One SearchStateHandler bound to this fragment, set as stateListener on every row that search
     * creates.
     */
    public ResultsListener rowListener;
    /**
     * Null until onCreateView; hideEmptyView and ResultsRefreshTask check for that.
     */
    public TextView emptyView;
    public ImageView blurredBackground;
    /**
     * Read from settings in onCreate; when true, onCreateView hides blurredBackground.
     */
    public boolean hideBlur;

    /**
     * rowListener is built here, so it exists before any search hands it to rows.
     */
    public SearchResultsFragment(){
        rowListener = new SearchStateHandler(this);
    }

    /**
     * Takes the current row through RowTypeFilter and then LoadingRowCaster. onPause and onResume act on the
     * result only when a row is present.
     */
    public final Optional<LoadingRow> currentLoadingRow(){
        // Optional.of needs getCurrentRow to return non-null, or it throws NullPointerException.
        return Optional.of(App.instance.component.getCurrentRow())
        .filter(RowTypeFilter.INSTANCE)
        .map(LoadingRowCaster.INSTANCE);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty settings value counts as blur not hidden.
        hideBlur = settings.map(AdSettings::isBlurHidden).orElse(Boolean.FALSE);
        if(getArguments() != null) {
            searchKey = getArguments().getString("param_key");
            // Only a non-empty key marks a pending search; null or "" leaves the flag false.
            if (searchKey != null && searchKey.length() > 0) {
                pendingSearch = true;
            }

            filter = getArguments().getString("param_filter");
        }

        if (App.instance.component.deviceInfo().isTelevision()) {
            TvSearchViewHandler tvHandler = new TvSearchViewHandler();
            // TvEditorActionListener casts this listener back to SearchResultsFragment to run
            // search, so it must be this fragment.
            tvHandler.listener = this;
            tvHandler.initialQuery = searchKey;
            searchViewHandler = tvHandler;
        } else {
            // The presenter gets !pendingSearch, which is true exactly when no non-empty initial
            // key arrived.
            searchViewHandler = new SearchBarPresenter(new ToolBarCallback(this), !pendingSearch, searchKey);
        }
    }

    /**
     * Does nothing before emptyView exists or when getActivity() returns null. The runnable is posted to
     * the UI thread.
     */
    public final void hideEmptyView(){
        if(emptyView != null && getActivity() != null){
            getActivity().runOnUiThread(new HideOverlayRunnable(this));
        }
    }
    /**
     * Uses getView() without a check, so it may run only while the fragment's view exists.
     */
    public final void search(@NonNull String searchKey){
        this.searchKey = searchKey;
        // The previous query's result flag and empty message are cleared before the new rows load.
        hasResults = false;
        hideEmptyView();
        List<String> filters = new ArrayList<>();
        if(filter != null){
            // Filters are lowercased and split on commas, e.g. "Show,Episode" gives
            // ["show","episode"]. An empty filter string splits to [""], which is non-empty and
            // matches no container.
            filters = Arrays.asList(filter.toLowerCase().split(","));
        }

        // The jio backend shows every result in a single row
        if("jio".equals(App.instance.component.getConfig().getApp().getBackend().getName())){
            // A fresh list makes "all" the only entry whatever the filter said. The fixed-size
            // list from Arrays.asList could not take add.
            filters = new ArrayList<>();
            filters.add("all");
        }

        View nonEpisodeContainer = getView().findViewById(R.id.container_non_episodes);
        // No filter, or a filter naming "non_episode", gives the "Videos" episode-search row. A
        // filter with "all" gives a ShowSearchRowFragment titled "Results". Any other filter hides
        // the container.
        if(!filters.isEmpty() && !filters.contains("non_episode")){
            if(!filters.isEmpty() && filters.contains("all")){
                nonEpisodeContainer.setVisibility(View.VISIBLE);
                ShowSearchRowFragment nonEpisodeRow = new ShowSearchRowFragment();
                Bundle nonEpisodeArgs = new Bundle();
                nonEpisodeArgs.putString("param_title", "Results");
                nonEpisodeArgs.putString("param_key", this.searchKey);
                nonEpisodeRow.setArguments(nonEpisodeArgs);
                nonEpisodeRow.stateListener = rowListener;
                FragmentTransaction nonEpisodeTransaction = getChildFragmentManager().beginTransaction();
                // replace swaps out the row left by an earlier search, so repeated searches do not
                // stack rows in one container.
                nonEpisodeTransaction.replace(R.id.container_non_episodes, nonEpisodeRow, null);
                nonEpisodeTransaction.commit();
            } else {
                nonEpisodeContainer.setVisibility(View.GONE);
            }
        } else {
            nonEpisodeContainer.setVisibility(View.VISIBLE);
            BaseRowListFragment nonEpisodeRow = EpisodeSearchRowFragment.newInstance("Videos", this.searchKey, "non_episode");
            nonEpisodeRow.stateListener = rowListener;
            FragmentTransaction nonEpisodeTransaction = getChildFragmentManager().beginTransaction();
            nonEpisodeTransaction.replace(R.id.container_non_episodes, nonEpisodeRow, null);
            nonEpisodeTransaction.commit();
        }

        View showsContainer = getView().findViewById(R.id.container_shows);
        // Each remaining container is hidden only when a filter is set and lacks its type word.
        // With ["show","episode"], shows stays visible and games is hidden. With ["all"], only the
        // non-episode container shows.
        if(!filters.isEmpty() && !filters.contains("show")){
            showsContainer.setVisibility(View.GONE);
        } else {
            showsContainer.setVisibility(View.VISIBLE);
            String showsTitle = getString(R.string.shows);
            ShowsRowFragment showsRow = new ShowsRowFragment();
            Bundle showsArgs = new Bundle();
            showsArgs.putString("param_title", showsTitle);
            showsArgs.putString("param_key", this.searchKey);
            showsRow.setArguments(showsArgs);
            showsRow.stateListener = rowListener;
            FragmentTransaction showsTransaction = getChildFragmentManager().beginTransaction();
            showsTransaction.replace(R.id.container_shows, showsRow, null);
            showsTransaction.commit();
        }

        View episodesContainer = getView().findViewById(R.id.container_episodes);
        // The episodes container matches the filter word "episode".
        if(!filters.isEmpty() && !filters.contains("episode")){
            episodesContainer.setVisibility(View.GONE);
        } else {
            episodesContainer.setVisibility(View.VISIBLE);
            BaseRowListFragment episodesRow = EpisodeSearchRowFragment.newInstance(getString(R.string.episodes), this.searchKey, "episode");
            episodesRow.stateListener = rowListener;
            FragmentTransaction episodesTransaction = getChildFragmentManager().beginTransaction();
            episodesTransaction.replace(R.id.container_episodes, episodesRow, null);
            episodesTransaction.commit();
        }

        View gamesContainer = getView().findViewById(R.id.container_games);
        // The games container matches "game" and uses GamesRowFragment.
        if(!filters.isEmpty() && !filters.contains("game")){
            gamesContainer.setVisibility(View.GONE);
        } else {
            gamesContainer.setVisibility(View.VISIBLE);
            String gamesTitle = getString(R.string.games);
            GamesRowFragment gamesRow = new GamesRowFragment();
            Bundle gamesArgs = new Bundle();
            gamesArgs.putString("param_title", gamesTitle);
            gamesArgs.putString("param_key", this.searchKey);
            gamesRow.setArguments(gamesArgs);
            gamesRow.stateListener = rowListener;
            FragmentTransaction gamesTransaction = getChildFragmentManager().beginTransaction();
            gamesTransaction.replace(R.id.container_games, gamesRow, null);
            gamesTransaction.commit();
        }

        View booksContainer = getView().findViewById(R.id.container_books);
        // The books container matches "book".
        if(!filters.isEmpty() && !filters.contains("book")){
            booksContainer.setVisibility(View.GONE);
        } else {
            booksContainer.setVisibility(View.VISIBLE);
            String booksTitle = getString(R.string.books);
            BookSearchRowFragment booksRow = new BookSearchRowFragment();
            Bundle booksArgs = new Bundle();
            booksArgs.putString("param_title", booksTitle);
            booksArgs.putString("param_key", this.searchKey);
            booksRow.setArguments(booksArgs);
            booksRow.stateListener = rowListener;
            FragmentTransaction booksTransaction = getChildFragmentManager().beginTransaction();
            booksTransaction.replace(R.id.container_books, booksRow, null);
            booksTransaction.commit();
        }

        View stationsContainer = getView().findViewById(R.id.container_stations);
        // The stations container matches "station".
        if(!filters.isEmpty() && !filters.contains("station")){
            stationsContainer.setVisibility(View.GONE);
        } else {
            stationsContainer.setVisibility(View.VISIBLE);
            String stationsTitle = getString(R.string.stations);
            StationsRowFragment stationsRow = new StationsRowFragment();
            Bundle stationsArgs = new Bundle();
            stationsArgs.putString("param_title", stationsTitle);
            stationsArgs.putString("param_key", this.searchKey);
            stationsRow.setArguments(stationsArgs);
            stationsRow.stateListener = rowListener;
            FragmentTransaction stationsTransaction = getChildFragmentManager().beginTransaction();
            stationsTransaction.replace(R.id.container_stations, stationsRow, null);
            stationsTransaction.commit();
        }

        View channelsContainer = getView().findViewById(R.id.container_channels);
        // The channels container matches the filter word "linear", not "channel".
        if(!filters.isEmpty() && !filters.contains("linear")){
            channelsContainer.setVisibility(View.GONE);
        } else {
            channelsContainer.setVisibility(View.VISIBLE);
            BaseRowListFragment channelsRow = EpisodeSearchRowFragment.newInstance("Channels", this.searchKey, "linear");
            channelsRow.stateListener = rowListener;
            FragmentTransaction channelsTransaction = getChildFragmentManager().beginTransaction();
            channelsTransaction.replace(R.id.container_channels, channelsRow, null);
            channelsTransaction.commit();
        }
    }

    /**
     * searchViewHandler is assigned only in onCreate, so onCreate must run before this. The handler's layout
     * must contain preBlurredBackground and emptyView, or the lines below throw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from whichever handler onCreate chose.
        View view = searchViewHandler.createView(inflater, container, savedInstanceState);
        titleText = getString(R.string.search);
        blurredBackground = view.findViewById(R.id.preBlurredBackground);
        if(hideBlur){
            blurredBackground.setVisibility(View.GONE);
        }
        emptyView = view.findViewById(R.id.emptyView);
        // The empty message takes its typeface and size from the app style config and its color
        // from textColor.
        emptyView.setText(R.string.no_content_search);
        TextView text = emptyView;
        StyleConfig.TextStyle style = App.instance.component.getStyleConfig().getTextStyle();
        text.setTypeface(style.typeface);
        text.setTextSize(style.textSize);
        text.setTextColor(textColor);
        AppServices.prepareTextView(emptyView);
        setupToolBar(view);
        // This must follow createView, because the TV handler's focusSearch reads sectionLayout
        // and editText, which are set there.
        searchViewHandler.focusSearch();
        return view;
    }

    /**
     * unregister(this) here pairs with register(this) in onResume. ShowLoadingConsumer here pairs with
     * HideLoadingConsumer there.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // The keyboard is dismissed whenever the screen pauses.
        searchViewHandler.hideKeyboard();
        Optional<LoadingRow> results = currentLoadingRow();
        ShowLoadingConsumer consumer = ShowLoadingConsumer.INSTANCE;
        LoadingRow row = results.orElse(null);
        if(row != null){
            consumer.accept(row);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Optional<LoadingRow> results = currentLoadingRow();
        HideLoadingConsumer consumer = HideLoadingConsumer.INSTANCE;
        LoadingRow row = results.orElse(null);
        if(row != null){
            consumer.accept(row);
        }

        // Registration happens before the pending search, so rows created by it can already raise
        // content events that reach this fragment.
        EventBus.getDefault().register(this);
        // The flag is cleared before searching so a later onResume call does not repeat the argument
        // search. A null or empty key is skipped.
        if(pendingSearch && searchKey != null && searchKey.length() > 0){
            pendingSearch = false;
            search(searchKey);
        }
    }

    /**
     * MAIN thread mode delivers events on the UI thread, so the footer views can be changed
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFooterUpdate(ContentEvent event){
        // Only the TV handler has a footer; other handlers ignore these events.
        if(searchViewHandler instanceof TvSearchViewHandler) {
            TvSearchViewHandler tvHandler = (TvSearchViewHandler) searchViewHandler;
            // Skipped when the footer is missing or either flag is set; createView also hides the
            // footer when a flag is set.
            if (tvHandler.footer != null && !tvHandler.hasFooterFlag && !tvHandler.hasFooterFlag2) {
                ContentItem content = event.content;
                boolean favorite = event.favorite;
                String title = content.getTitle();
                if (content.isUhd()) {
                    // UHD content has its title formatted into the uhd_prefix string.
                    title = tvHandler.footer.getContext().getString(R.string.uhd_prefix, title);
                }
                String desc = content.getSubtitle();
                if (favorite) {
                    // For favorite events, the add/remove favorites text replaces the subtitle.
                    desc = tvHandler.footer.getContext().getString(R.string.tvos_addremovefavorites);
                }
                tvHandler.footer.update(title, desc, false);

                // The footer is made visible after its text is updated.
                tvHandler.footer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Told by each result row whether it found anything.
     */
    public interface ResultsListener{
        /**
         * Receives true when a row found results, false otherwise.
         */
        void onSearchStateChanged(boolean hasResults);
    }

    /**
     * The search bar's callback: queries go to the owner's search.
     */
    public static class ToolBarCallback implements SearchBarPresenter.SearchCallback {
        /**
         * The fragment whose search receives the search bar's queries.
         */
        public final SearchResultsFragment owner;

        public ToolBarCallback(SearchResultsFragment owner) {
            this.owner = owner;
        }
    }
}
