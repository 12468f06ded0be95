/*
 * A plain holder for one form item's settings, read only through getters and filled from outside
 * data. The booleans default to false and gravity to 0 when absent, and every string stays null.
 */
package core.config.model.form;

import java.util.List;

import app.common.form.FormOption;

/** An item of a form: a field, a text, a button or a spacer (getType()). */
public class FormItem {
    /**
     * A free string; nothing here limits it to the kinds named in the class comment.
     */
    private String type;
    private String name;
    private String text;
    private String hint;
    private String value;
    private String prefill;
    private String error;
    private String action;
    private String style;
    private String fontStyle;
    private String shape;
    /**
     * Kept as raw text with no parsing here, like imeAction, inputType and validation below;
     * whoever reads it must handle null or non-numeric values.
     */
    private String height;
    private String imeAction;
    private String inputType;
    private String validation;
    /**
     * A plain int, so an item with no gravity reads 0.
     */
    private int gravity;
    private boolean optional;
    private boolean password;
    private boolean datePicker;
    private boolean submit;
    private boolean skippable;
    private boolean checkbox;
    /**
     * May be null; hasOptions covers both the null and the empty case.
     */
    private List<FormOption> options;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getHint() {
        return hint;
    }

    public String getValue() {
        return value;
    }

    public String getPrefill() {
        return prefill;
    }

    public String getError() {
        return error;
    }

    public String getAction() {
        return action;
    }

    public String getStyle() {
        return style;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public String getShape() {
        return shape;
    }

    /** Height in dp, as text. */
    public String getHeight() {
        return height;
    }

    public String getImeAction() {
        return imeAction;
    }

    public String getInputType() {
        return inputType;
    }

    public String getValidation() {
        return validation;
    }

    public int getGravity() {
        return gravity;
    }

    public boolean isOptional() {
        return optional;
    }

    public boolean isPassword() {
        return password;
    }

    public boolean isDatePicker() {
        return datePicker;
    }

    public boolean isSubmit() {
        return submit;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public boolean hasCheckbox() {
        return checkbox;
    }

    public boolean hasOptions() {
        // False for a null list and for an empty one, so getOptions can still return null when
        // this is false.
        return options != null && !options.isEmpty();
    }

    public List<FormOption> getOptions() {
        return options;
    }
}
