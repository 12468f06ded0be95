/*
 * Contract for the search UI that SearchResultsFragment uses: build the view, focus the search
 * field, dismiss the keyboard.
 */
package app.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface SearchViewHandler {

    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void focusSearch();

    void hideKeyboard();
}
