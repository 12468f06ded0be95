/*
 * Copies the field layout's focusIndex into the fragment when focus arrives; losing focus changes
 * nothing, so the fragment keeps the last focused field until another one takes focus.
 */
package app.form;

import android.view.View;

import com.codes.ui.view.custom.CodesFieldLayout;

/** A multi-line field that gains focus becomes the form's current field. */
public final class TextViewFocusListener implements View.OnFocusChangeListener {

    public final AbstractFormFragment fragment;
    public final CodesFieldLayout fieldLayout;

    public TextViewFocusListener(AbstractFormFragment fragment, CodesFieldLayout fieldLayout) {
        this.fragment = fragment;
        this.fieldLayout = fieldLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.focusIndex = fieldLayout.focusIndex;
        }
    }
}
