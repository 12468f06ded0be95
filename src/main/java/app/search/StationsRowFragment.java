package app.search;

import com.codes.app.App;

public class StationsRowFragment extends BaseRowListFragment {

    /**
     * api is queried with no null check. Nothing is sent while the API is unavailable or
     * key is null, and page is ignored.
     */
    @Override
    public void loadPage(int page){
        if(App.instance.component.api.isAvailable()){
            if(key != null) {
                App.instance.component.api.search(key, null, null, 0,
                "search_station", this::onSearchResult);
            }
        }
    }
}
