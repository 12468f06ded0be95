package core.config;

import java.util.List;

import core.config.model.form.FormConfig;

import i.a.i0.g_2;

/**
 * Picks the configured form of a name (ignoring case) from the list of forms; null when none has it.
 */
public final class FormByName implements g_2<List<FormConfig>, FormConfig> {
    public final String name;

    public FormByName(String name) {
        this.name = name;
    }

    @Override
    public FormConfig apply(List<FormConfig> forms) {
        for (FormConfig form : forms) {
            if (name.equalsIgnoreCase(form.getName())) {
                return form;
            }
        }
        return null;
    }
}
