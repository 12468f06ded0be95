/*
 * Click handler that empties the search layout's text field and then hides whichever view was
 * clicked; the layout is fixed at construction.
 */
package app.search;

import android.view.View;

import com.codes.ui.search.SearchViewLayout;

public final class ClearClickListener implements View.OnClickListener {
    public final SearchViewLayout layout;

    @Override
    public final void onClick(View view){
        SearchViewLayout searchViewLayout=layout;
        searchViewLayout.editText.setText("");
        view.setVisibility(View.GONE);
    }

    public ClearClickListener(SearchViewLayout searchViewLayout){
        this.layout=searchViewLayout;
    }
}
