/*
 * Single-method callback that is handed the OptionItem that was picked.
 */
package app.util;

/**
 * Receives the option picked in an options dialog.
 */
public interface OptionSelectListener {
    void onOptionSelected(OptionItem option);
}
