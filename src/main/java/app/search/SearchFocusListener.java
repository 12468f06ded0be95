/*
 * Reacts to focus changes on the search layout's text field. Gaining focus asks the input method
 * to show the soft keyboard implicitly. Losing focus hides the keyboard and, when the field is
 * empty, reports an empty search to the layout's listener.
 */
package app.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.codes.ui.search.SearchViewLayout;

public final class SearchFocusListener implements View.OnFocusChangeListener {

    public final SearchViewLayout searchLayout;

    public SearchFocusListener(SearchViewLayout searchLayout){
        this.searchLayout = searchLayout;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus){
        SearchViewLayout searchViewLayout=searchLayout;
        if(hasFocus) {
            // With no editText yet, gaining focus does nothing.
            if(searchViewLayout.editText != null) {
                InputMethodManager imm = (InputMethodManager) searchViewLayout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchViewLayout.editText,InputMethodManager.SHOW_IMPLICIT);
            }
        }
        else {
            searchViewLayout.hideKeyboard();
            // The cast means this listener may only be attached to an EditText.
            EditText editText=(EditText)view;
            String string=editText.getText().toString();
            // Only an empty field reports. For example, "cat" losing focus just hides the
            // keyboard, while an empty field fires onSearch("").
            if(TextUtils.isEmpty(string)) {
                SearchViewLayout.OnSearchListener listener=searchViewLayout.searchListener;
                if(listener != null)
                    listener.onSearch(string);
            }
        }
    }
}
