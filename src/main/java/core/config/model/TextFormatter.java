/*
 * Returns null, and any text without a '<', unchanged; any text containing '<' is rendered with
 * Html.fromHtml in legacy mode.
 */
package core.config.model;

import android.text.Html;

/**
 * Turns a config text into display text: HTML markup is rendered, plain text stays as it is.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    public static CharSequence format(String text) {
        if (text == null || !text.contains("<")) {
            return text;
        }
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }
}
