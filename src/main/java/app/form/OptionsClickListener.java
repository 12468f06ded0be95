package app.form;

import android.view.View;

import com.codes.ui.view.custom.CodesFieldLayout;
import com.viva.kidsflix.R;

import app.common.DialogUtils;
import app.common.form.FormField;
import app.common.form.FormOption;
import app.util.DialogOption;

import java.util.ArrayList;

public final class OptionsClickListener implements View.OnClickListener {

    public final AbstractFormFragment fragment;
    public final CodesFieldLayout fieldLayout;
    public final FormField option;

    public OptionsClickListener(AbstractFormFragment fragment, FormField option, CodesFieldLayout fieldLayout) {
        this.fragment = fragment;
        this.option = option;
        this.fieldLayout = fieldLayout;
    }

    @Override
    public void onClick(View v) {

        fragment.hideKeyboard();

        if (option.getOptions() != null) {

            ArrayList<DialogOption> options = new ArrayList<>();
            for (FormOption option : option.getOptions()) {

                options.add(new DialogOption(option.getLabel(), option.getValue()));
            }

            if (option.isSkippable()) {
                options.add(0, new DialogOption(fragment.getString(R.string.skip), null));
            }

            DialogUtils.showOptions(fragment.getContext(), options, new OptionSelectCallback(fieldLayout), R.string.dialog_options_title);
        }
    }

}
