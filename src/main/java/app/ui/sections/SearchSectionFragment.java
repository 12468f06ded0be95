/*
 * Search screen built on a column group. onCreate reads the query and filter from the arguments
 * and sets the child container. onViewCreated wires the SearchViewLayout, fills it with the query
 * and calls runSearch. A non-empty query is sent with the filter and section id to the API through
 * SearchResultCallback; an empty one hands the section captured in onCreate to
 * SearchSectionConsumer. showSearchSection stores a section and updates or creates the results
 * page tagged "SearchSectionPageFragment_SEARCH".
 */
package app.ui.sections;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.codes.app.App;
import com.codes.ui.search.SearchViewLayout;
import com.viva.kidsflix.R;

import app.network.DefaultApiClient;
import app.services.config.Section;
import app.playback.ColumnGroupFragment;
import app.ui.screen.column.SearchSectionPageFragment;
import app.util.TextStyler;

import java8.util.Optional;

public class SearchSectionFragment extends ColumnGroupFragment
        implements SearchViewLayout.OnSearchListener
{

    public static final int REQUEST_CODE = 0;

    /**
     * The last text searched; onSearch compares against it to skip repeated queries.
     */
    public String query;
    public String filter;

    public SearchViewLayout searchView;
    /**
     * Replaced in onCreate from the current section.
     */
    public Optional<Section> sectionResult = Optional.empty();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            query = bundle.getString("param_key");
            filter = bundle.getString("param_filter");
        }

        sectionResult = Optional.ofNullable(section);
        // The child container id that showSearchSection passes to replaceFragment.
        containerId = R.id.columns_content;
    }

    /** Puts a results page showing the current section under the tag. */
    @Override
    public void replaceFragment(int id, String tag, boolean addToBackStack) {
        SearchSectionPageFragment page = new SearchSectionPageFragment();
        Bundle args = new Bundle();
        // The page always gets this fragment's current section, whatever id and tag are passed.
        args.putSerializable("param_pager_section", section);
        page.setArguments(args);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction().replace(id, page, tag);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_column_search_section, container, false);
    }

    /**
     * Stores the section and retitles the toolbar. Only when isAdded() is true does it update the
     * "SearchSectionPageFragment_SEARCH" page, or add it if none exists.
     */
    public final void showSearchSection(Section section) {
        this.section = section;
        titleText = section.getTitle();
        populateToolbar();
        if (isAdded()) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag("SearchSectionPageFragment_SEARCH");
            if (fragment instanceof SearchSectionPageFragment) {
                ((SearchSectionPageFragment) fragment).updateSection(this.section);
            } else {
                replaceFragment(containerId, "SearchSectionPageFragment_SEARCH", true);
            }
        }
    }

    public final void runSearch() {
        // TextUtils.isEmpty treats null and "" alike, so a missing query argument falls through to
        // the local section; the search branch dereferences section for its id.
        if (!TextUtils.isEmpty(query)) {
            showProgress();
            ((DefaultApiClient) App.instance.component.api).search(query, filter, section.getSectionId(), new SearchResultCallback(this));
        } else {
            SearchSectionConsumer consumer = new SearchSectionConsumer(this);
            Object value = sectionResult.orElse(null);
            if (value != null) {
                consumer.accept(value);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populateToolbar();
        showDefaultGroup();

        searchView = view.findViewById(R.id.searchView);
        searchView.setOnSearchListener(this);
        if (TextStyler.isLight(backgroundColor)) {
            searchView.setCloseImageResource(R.drawable.ic_close_black_24dp);
            searchView.setSearchImageResource(R.drawable.ic_search_black_24dp);
        }
        searchView.setEditText(query);

        // Runs after the listener is set and the text filled, so a query from the arguments is
        // searched as soon as the view exists.
        runSearch();
    }

    @Override
    public void onSearch(String query) {
        // Submitting the same text again does nothing; a new query is stored before runSearch so
        // the request uses it.
        if (!query.equals(this.query)) {
            this.query = query;
            runSearch();
        }
    }
}
