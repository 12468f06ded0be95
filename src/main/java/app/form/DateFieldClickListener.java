/*
 * Holds the form fragment and field item given at construction; each click hides the keyboard and
 * opens a date picker on the clicked view's context, handing it that fragment.
 */
package app.form;

import android.view.View;

import app.dialog.TextInputDialog;
import core.config.model.form.FormItem;

/** A click on a date field opens a date picker; the picked date fills the field. */
public final class DateFieldClickListener implements View.OnClickListener {

    public final AbstractFormFragment fragment;
    public final FormItem option;

    public DateFieldClickListener(AbstractFormFragment fragment, FormItem option) {
        this.fragment = fragment;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed before the picker opens, so the two never show at once.
        fragment.hideKeyboard();
        TextInputDialog.showDatePicker(v.getContext(), fragment);
    }
}
