/*
 * Opens a choice dialog for a form field that has fixed options. On click it hides the keyboard,
 * turns the item's FormOption list into label/value OptionItems, and shows them with an
 * OptionSelectCallback bound to the field, which writes the picked option back.
 */
package app.form;

import android.view.View;

import com.codes.ui.view.custom.CodesFieldLayout;
import com.viva.kidsflix.R;

import app.main.helper.common.DialogUtils;
import core.config.model.form.FormItem;
import app.common.form.FormOption;
import app.util.OptionItem;

import java.util.ArrayList;

public final class OptionsClickListener implements View.OnClickListener {

    public final AbstractFormFragment fragment;
    public final CodesFieldLayout fieldLayout;
    public final FormItem option;

    public OptionsClickListener(AbstractFormFragment fragment, FormItem option, CodesFieldLayout fieldLayout) {
        this.fragment = fragment;
        this.option = option;
        this.fieldLayout = fieldLayout;
    }

    @Override
    public void onClick(View v) {

        fragment.hideKeyboard();

        // An item without options opens no dialog.
        if (option.getOptions() != null) {

            ArrayList<OptionItem> options = new ArrayList<>();
            for (FormOption option : option.getOptions()) {

                options.add(new OptionItem(option.getLabel(), option.getValue()));
            }

            // Skippable items get a skip entry with a null value at index 0, so it is listed first
            // and clears the field when picked.
            if (option.isSkippable()) {
                options.add(0, new OptionItem(fragment.getString(R.string.skip), null));
            }

            DialogUtils.showOptions(fragment.getContext(), options, new OptionSelectCallback(fieldLayout), R.string.dialog_options_title);
        }
    }

}
