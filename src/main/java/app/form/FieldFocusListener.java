/*
 * Records which form field last gained focus by copying that field layout's focusIndex into the
 * fragment; losing focus changes nothing, so the last index stays.
 */
package app.form;

import android.view.View;

import com.codes.ui.view.custom.CodesFieldLayout;

public final class FieldFocusListener implements View.OnFocusChangeListener {

    public final AbstractFormFragment fragment;
    public final CodesFieldLayout fieldLayout;

    public FieldFocusListener(AbstractFormFragment fragment, CodesFieldLayout fieldLayout) {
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
