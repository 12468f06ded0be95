/*
 * Game result row: loadPage sends a "search_game" query for key and ignores page, but only when
 * the API exists, is available and key is non-null.
 */
package app.search;

import com.codes.app.App;

public class GamesRowFragment extends BaseRowListFragment {
    @Override
    public void loadPage(int page){
        if(App.instance.component != null && App.instance.component.api != null
        && App.instance.component.api.isAvailable()
        && key != null){
            App.instance.component.api.search(key, null, null, 0, "search_game",
            this::onSearchResult);
        }
    }
}
