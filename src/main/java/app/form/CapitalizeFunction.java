/*
 * Returns the String with its first character upper-cased, e.g. "kids" becomes "Kids"; an empty
 * String throws at charAt(0).
 */
package app.form;

import java8.util.function.Function;

public final class CapitalizeFunction implements Function {

    public static final CapitalizeFunction INSTANCE = new CapitalizeFunction();

    @Override
    public final Object apply(Object value) {
        String text = (String) value;
        return String.valueOf(text.charAt(0)).toUpperCase() + text.substring(1);
    }
}
