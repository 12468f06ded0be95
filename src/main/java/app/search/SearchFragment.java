/*
 * Section screen that runs a section search and shows the rows of the section the server returns.
 * onCreate reads the key and filter arguments. onViewCreated installs an empty placeholder
 * Section, styles the toolbar and the SearchViewLayout, puts the key into the field and calls
 * loadRows. Each onSearch from the layout replaces the key and calls loadRows again. loadRows
 * clears the old child rows and calls searchSection with a SearchResponseCallback, which later
 * swaps in the returned section, rebuilds toolbar and rows, and ends loading.
 */
package app.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.codes.app.App;
import com.codes.ui.search.SearchViewLayout;
import com.viva.kidsflix.R;

import app.ui.screen.SectionFragment;
import app.util.TextStyler;
import app.services.config.Section;
import app.core.config.data.SectionInfo;

import timber.log.Timber;

import java8.util.Optional;

public class SearchFragment extends SectionFragment implements SearchViewLayout.OnSearchListener{
    private static final int DEFAULT_INDEX = 0;

    @Nullable
    public String searchKey;

    @Nullable
    public String filter;

    public SearchViewLayout searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, searchKey and filter stay null, so loadRows does nothing until the
        // user searches.
        if(getArguments() != null) {
            searchKey = getArguments().getString("param_key");
            filter = getArguments().getString("param_filter");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_row_search_section, container, false);
    }

    /**
     * A null or empty searchKey does nothing, so no loading state starts. Old rows are cleared
     * only when the view, the section and its items all exist.
     */
    public final void loadRows(){
        if(!TextUtils.isEmpty(searchKey)){
            startLoading();
            Timber.d("clearRows");
            if(getView() != null && section != null && section.getItems() != null){
                clearRows();
            }

            // The section's search type, with "search" as the fallback value.
            String searchType = Optional.ofNullable(section).map(Section::getSearchType).orElse("search");
            // The callback's finishLoading ends the loading state that startLoading began here.
            App.instance.component.api.searchSection(searchKey, filter, searchType, new SearchResponseCallback(this));
        }
    }

    /**
     * Clear all the existing rows for the SectionFragment
     */
    protected void clearRows(){
        // The size is read once. commit() schedules each removal to run later rather than at once,
        // and every non-null child fragment gets its own remove transaction.
        int size = getChildFragmentManager().getFragments().size();
        for(int i = DEFAULT_INDEX; i< size; i++){
            Fragment fragment = (Fragment) getChildFragmentManager().getFragments().get(i);
            if(fragment != null){
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // searchView is assigned in onViewCreated, which runs before onResume.
        searchView.requestFocus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A placeholder Section keeps section non-null before the first response arrives, and
        // loadRows reads its search type.
        section = new Section();
        section.setInfo(new SectionInfo());
        titleText = getString(R.string.search);
        populateToolbar();
        searchView = view.findViewById(R.id.searchView);
        searchView.setOnSearchListener(this);
        // Dark close and search icons are used when TextStyler says textColor needs them.
        if(TextStyler.useDarkIcons(textColor)){
            searchView.setCloseImageResource(R.drawable.ic_close_black_24dp);
            searchView.setSearchImageResource(R.drawable.ic_search_black_24dp);
        }
        // The field shows the argument key before the first load starts.
        searchView.setEditText(searchKey);
        loadRows();
    }

    @Override
    public void onSearch(String text) {
        // An empty text leaves the old rows in place, since loadRows skips empty keys.
        // SearchFocusListener sends exactly that empty text when an empty field loses focus.
        searchKey = text;
        loadRows();
    }
}
