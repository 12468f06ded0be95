/*
 * Builds a horizontal search row in code: an icon, a single-line query field whose keyboard shows
 * a search action, and a clear button that starts hidden. Behaviour comes from four listeners,
 * each handed this layout, which reach the public fields and searchListener through it. Callers
 * register for submitted queries with setOnSearchListener and can swap the two icons or fill the
 * field.
 */
package com.codes.ui.search;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.search.ClearClickListener;
import app.search.SearchEditorActionListener;
import app.search.SearchFocusListener;
import app.search.SearchTextWatcher;
import app.util.TextStyler;

import com.viva.kidsflix.R;

/**
 * Search box: a search icon, the query field (IME action search) and a clear button that shows
 * while text is being typed.
 */
public class SearchViewLayout extends LinearLayout {

    /**
     * Callback for a submitted query; onSearchCleared defaults to doing nothing, so implementers
     * need only onSearch.
     */
    public interface OnSearchListener {
        void onSearch(String text);

        default void onSearchCleared() {
        }
    }

    public EditText editText;
    public View clearButton;
    public ImageView searchIcon;
    public OnSearchListener searchListener;

    public SearchViewLayout(Context context) {
        this(context, null);
    }

    public SearchViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        searchIcon = new ImageView(context);
        searchIcon.setImageResource(android.R.drawable.ic_menu_search);
        addView(searchIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        editText.setId(R.id.et_search);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Zero width with weight 1 makes the field take all the width left between the two icons.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        ImageView clear = new ImageView(context);
        clear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clear.setVisibility(View.GONE);
        // clearButton is set before the listeners below are created and handed this layout.
        clearButton = clear;
        addView(clear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        clearButton.setOnClickListener(new ClearClickListener(this));
        editText.setOnFocusChangeListener(new SearchFocusListener(this));
        editText.setOnEditorActionListener(new SearchEditorActionListener(this));
        editText.addTextChangedListener(new SearchTextWatcher(this));
    }

    public void setOnSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    /**
     * clearButton is declared as a View; the cast holds only while it is still the ImageView made
     * in the constructor.
     */
    public void setCloseImageResource(int resId) {
        ((ImageView) clearButton).setImageResource(resId);
    }

    public void setSearchImageResource(int resId) {
        searchIcon.setImageResource(resId);
    }

    /** Fills the field with the query, the cursor at its end. */
    public void setEditText(String text) {
        editText.setText(text);
        // Moving the selection to the text length puts the cursor after the last character, so
        // typing continues the query.
        editText.setSelection(editText.length());
    }

    public void hideKeyboard() {
        TextStyler.hideKeyboard(editText);
    }
}
