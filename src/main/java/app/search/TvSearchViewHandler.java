/*
 * Builds the TV search screen. createView inflates the layout, prefills the field with
 * initialQuery when it is not blank, attaches editor, focus and key listeners, and sizes the
 * header from two dimensions. The section layout starts with selectedItem equal to firstItem, and
 * focusSearch checks that before moving focus to the field. focusReady starts false and is set by
 * a one-shot 100 ms Timer, so the keyboard opens only on focusSearch calls after that delay.
 * SearchResultsFragment.onFooterUpdate reads footer and both flags, and onTopReached moves focus
 * back to the search frame.
 */
package app.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.codes.ui.view.custom.tv.TVFooter;
import com.codes.ui.view.custom.tv.TVSectionLinearLayout;
import com.viva.kidsflix.R;

import androidx.core.content.ContextCompat;

import app.util.TextStyler;
import app.common.Strings;

import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class TvSearchViewHandler implements SearchViewHandler, TVSectionLinearLayout.NavigationListener {
    /**
     * If either flag is set when createView runs, the footer starts hidden, and footer updates are
     * skipped while either is set.
     */
    public boolean hasFooterFlag = false;
    public boolean hasFooterFlag2 = false;
    /**
     * Written from the Timer thread about 100 ms after the first focusSearch call.
     */
    public boolean focusReady = false;
    /**
     * TvEditorActionListener casts this to SearchResultsFragment to run searches.
     */
    public TvSearchListener listener;
    public FrameLayout blurFrame;
    public TVFooter footer;
    public TVSectionLinearLayout sectionLayout;
    public EditText editText;
    public String initialQuery;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tv_search, container, false);
        blurFrame = view.findViewById(R.id.fl_search);
        editText = view.findViewById(R.id.et_search);
        editText.setHint(R.string.search);
        // A blank query is not copied into the field, so the hint stays visible.
        if(initialQuery != null && initialQuery.length() > 0 && !Strings.isBlank(initialQuery)){
            editText.setText(initialQuery);
        }
        editText.setOnEditorActionListener(new TvEditorActionListener(this));
        editText.setOnFocusChangeListener(new RowFocusListener(this));
        editText.setOnKeyListener(new RowKeyListener(this));
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so the selected color goes
        // first. The empty set matches every state and must come last as the fallback.
        background.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(ContextCompat.getColor(view.getContext(), R.color.search_field_focused)));
        background.addState(new int[]{}, new ColorDrawable(ContextCompat.getColor(view.getContext(), R.color.search_field)));
        blurFrame.setBackground(background);
        View menuView = view.findViewById(R.id.menuView);
        ViewGroup.LayoutParams layoutParams = menuView.getLayoutParams();
        // Header height is the search field height plus its top margin; the section layout's
        // header item uses the same value.
        layoutParams.height = getHeaderHeight(menuView.getContext());
        menuView.setLayoutParams(layoutParams);
        footer = view.findViewById(R.id.footerView);
        sectionLayout = view.findViewById(R.id.rows);
        sectionLayout.setNavigationListener(this);
        // selectedItem and firstItem are set to the same value, so focusSearch's equality check
        // passes at start.
        sectionLayout.setSelectedItem(1);
        sectionLayout.setHeaderItemHeight(getHeaderHeight(sectionLayout.getContext()));
        sectionLayout.setFirstItem(1);
        if(hasFooterFlag || hasFooterFlag2){
            footer.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void focusSearch() {
        // Focus goes to the field only while the first item is selected, and the keyboard opens
        // only once focusReady is true.
        if(sectionLayout.selectedItem == sectionLayout.firstItem) {
            boolean requestFocus = editText.requestFocus();
            Timber.d("search focus: %s", requestFocus);
            if(focusReady){
                TextStyler.showKeyboard(editText);
            }
        }
        // Each call made before the timer fires schedules another Timer. Each one sets focusReady
        // and then cancels itself, ending its thread after the single run.
        if(!focusReady){
            Timer t = new Timer();
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    focusReady = true;
                    t.cancel();
                }
            }, 100);
        }
    }

    @Override
    public void hideKeyboard() {
        TextStyler.hideKeyboard(editText);
    }

    public int getHeaderHeight(Context context){
        // getDimension returns pixels as a float, and the sum is truncated; for example 60.6 +
        // 12.8 = 73.4 gives 73.
        float size = context.getResources().getDimension(R.dimen.tv_search_height);
        size += context.getResources().getDimension(R.dimen.tv_search_margin_top);
        return (int) size;
    }

    public interface TvSearchListener{
    }

    @Override
    public void onTopReached(){
        // Called by TVSectionLinearLayout when navigation reaches the top; focus returns to the
        // search frame.
        blurFrame.requestFocus();
    }
}
