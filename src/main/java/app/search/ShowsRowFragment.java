/*
 * Show result row: loadPage sends a "search_show" query for key, ignoring page, when api and key
 * are non-null.
 */
package app.search;

import com.codes.app.App;

public class ShowsRowFragment extends BaseRowListFragment{
    @Override
    public void loadPage(int page){
        if(App.instance.component.api != null
           && key != null){
            App.instance.component.api.search(key, null, null, 0, "search_show",
                        this::onSearchResult);
        }
    }
}
