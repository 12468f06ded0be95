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
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * i2 is the number of characters just inserted, not the total length. A deletion reports 0 and
     * hides the clear button even while text remains.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if(searchLayout.clearButton != null){
            searchLayout.clearButton.setVisibility(i2 > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
