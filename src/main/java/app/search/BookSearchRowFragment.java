package app.search;

import com.codes.app.App;

import app.core.api.ApiClient;

public class BookSearchRowFragment extends BaseRowListFragment {

    public BookSearchRowFragment() {

    }

    @Override
    public void loadPage(int n) {
        // Nothing loads unless services and the API exist, the client is ready, and a key was
        // given. onSearchResult then never runs.
        if (App.instance.services != null && App.instance.services.api != null && ((ApiClient) App.instance.services.api).isReady()) {
            if (key != null) {
                ((ApiClient) App.instance.services.api).search(key, null, null, 0, "search_book"
                        , this::onSearchResult);
            }
        }
    }
}
