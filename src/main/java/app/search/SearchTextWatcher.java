/*
 * Keeps the layout's clear button in step with the field's text. Only onTextChanged acts; the
 * before and after hooks are empty.
 */
package app.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.codes.ui.search.SearchViewLayout;

public class SearchTextWatcher implements TextWatcher {

    public final SearchViewLayout searchLayout;

    public SearchTextWatcher(SearchViewLayout searchLayout){
        this.searchLayout = searchLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * The clear button shows while the field holds any text.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Without a clear button nothing happens. Typing "a" gives length 1 and shows the button;
        // deleting back to "" hides it.
        if(searchLayout.clearButton != null){
            searchLayout.clearButton.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
