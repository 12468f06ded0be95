/*
 * Builds and drives the search bar. createView inflates the layout, lets the owning fragment set
 * up its toolbar, colors and wires the SearchViewLayout, and fills in the initial query. Submitted
 * queries go to SearchResultsFragment.search. createView must run before focusSearch or
 * hideKeyboard, which both use searchView.
 */
package app.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.codes.ui.search.SearchViewLayout;
import com.viva.kidsflix.R;

import app.ui.screen.ToolBarFragment;
import app.util.TextStyler;
import app.common.Strings;
import app.core.AppServices;
import app.core.config.AdSettings;

public class SearchBarPresenter implements SearchViewHandler, SearchViewLayout.OnSearchListener
{
    public SearchCallback callback;
    public SearchViewLayout searchView;
    public String initialQuery;
    public boolean autoFocus;
    
    public SearchBarPresenter(final SearchCallback callback, final boolean autoFocus, final String initialQuery) {
        super();
        this.callback = callback;
        this.autoFocus = autoFocus;
        this.initialQuery = initialQuery;
    }
    
    @Override
    public View createView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View view = layoutInflater.inflate(R.layout.search_fragment, viewGroup, false);
        if (this.callback != null) {
            // The callback is cast to SearchResultsFragment.ToolBarCallback. Any other
            // SearchCallback throws ClassCastException here and in onSearch.
            final ToolBarFragment owner = ((SearchResultsFragment.ToolBarCallback)this.callback).owner;
            owner.setupToolBar(view);
        }
        (this.searchView = view.findViewById(R.id.searchView)).setBackgroundColor((int)AppServices.getAdSettings().map(AdSettings::isLightBackground).map(BoolToColorMapper.INSTANCE).orElse(0));
        this.searchView.setOnSearchListener(this);
        if (this.autoFocus) {
            TextStyler.showKeyboard(this.searchView);
        }
        // A null or empty query, or anything Strings.isBlank accepts, leaves the field as
        // inflated.
        if (this.initialQuery != null && this.initialQuery.length() > 0 && !Strings.isBlank(this.initialQuery)) {
            this.searchView.setEditText(this.initialQuery);
        }
        return view;
    }
    
    @Override
    public void focusSearch() {
        // Focus is requested only when autoFocus was set at construction.
        if (this.autoFocus) {
            this.searchView.requestFocus();
        }
    }

    @Override
    public void hideKeyboard() {
        TextStyler.hideKeyboard(this.searchView);
    }
    
    @Override
    public void onSearch(final String query) {
        if (this.callback != null) {
            // Without a callback the query is dropped.
            final SearchResultsFragment owner = ((SearchResultsFragment.ToolBarCallback)this.callback).owner;
            owner.search(query);
        }
    }
    
    @Override
    public void onSearchCleared() {
    }
    
    public interface SearchCallback
    {
    }
}
