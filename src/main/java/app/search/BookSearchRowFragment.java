/*
 * Book search row. loadPage sends a "search_book" query for key only when the component exists and
 * its API exists and is ready. The reply goes to onSearchResult.
 */
package app.search;

import com.codes.app.App;

public class BookSearchRowFragment extends BaseRowListFragment {

    public BookSearchRowFragment() {

    }

    @Override
    public void loadPage(int page) {
        if (App.instance.component != null && App.instance.component.api != null && App.instance.component.api.isReady()) {
            if (key != null) {
                App.instance.component.api.search(key, null, null, 0, "search_book"
                        , this::onSearchResult);
            }
        }
    }
}
