/*
 * A function over a list of forms that returns the first form whose name matches the stored name,
 * ignoring case, or null if none does.
 */
package core.config;

import java.util.List;

import core.config.model.form.FormConfig;

import java8.util.function.Function;

/**
 * Picks the configured form of a name (ignoring case) from the list of forms; null when none has it.
 */
public final class FormByName implements Function<List<FormConfig>, FormConfig> {
    public final String name;

    public FormByName(String name) {
        this.name = name;
    }

    @Override
    public FormConfig apply(List<FormConfig> forms) {
        for (FormConfig form : forms) {
            // The stored name must be non-null. Forms with a null name simply fail to match, and
            // when names are duplicated the earliest match wins.
            if (name.equalsIgnoreCase(form.getName())) {
                return form;
            }
        }
        return null;
    }
}
