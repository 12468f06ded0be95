/*
 * Handles keyboard actions from the search field. The search action passes the field's text to the
 * layout's OnSearchListener and hides the keyboard. Any other action is left to default handling.
 */
package app.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.codes.ui.search.SearchViewLayout;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchViewLayout searchLayout;

    public SearchEditorActionListener(SearchViewLayout searchViewLayout){
        searchLayout = searchViewLayout;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event){
        SearchViewLayout searchViewLayout=searchLayout;
        boolean result = false;
        // The search action is reported as consumed even when no listener is set, and in that case
        // the keyboard stays up.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SearchViewLayout.OnSearchListener listener=searchViewLayout.searchListener;
            if (listener != null) {
                listener.onSearch(textView.getText().toString());
                searchViewLayout.hideKeyboard();
            }
            return true;
        }

        // result is never changed, so every non-search action returns false.
        return result;
    }
}
