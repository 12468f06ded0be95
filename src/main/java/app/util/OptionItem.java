/*
 * Pair of display text and value, both final and set once in the constructor.
 */
package app.util;

/** An option of a choice dialog: the text shown and the value it stands for (null for "skip"). */
public class OptionItem {
    public final String text;
    public final String value;

    public OptionItem(String text, String value) {
        this.text = text;
        this.value = value;
    }
}
