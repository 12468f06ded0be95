/*
 * Holds a label and a value with getters only; nothing here assigns them.
 */
package app.common.form;

/** A choice of a form field with options. */
public class FormOption {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
