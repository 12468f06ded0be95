/*
 * Applies a choice from an options dialog to a form field. An option with a value shows its label
 * and stores the value as the field's parameter; a null value only clears the shown text.
 */
package app.form;

import com.codes.ui.view.custom.CodesFieldLayout;

import app.util.OptionItem;
import app.util.OptionSelectListener;

public final class OptionSelectCallback implements OptionSelectListener {

    public final CodesFieldLayout fieldLayout;

    public OptionSelectCallback(CodesFieldLayout fieldLayout) {
        this.fieldLayout = fieldLayout;
    }

    @Override
    public void onOptionSelected(OptionItem option) {

        if (option.value != null) {
            fieldLayout.setText(option.text);

            fieldLayout.setParameterValue((String) option.value);
        } else {
            fieldLayout.setText(null);
        }
    }

}
