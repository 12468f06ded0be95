/*
 * Gives fixed layout sizes, converting dp values to pixels through TextStyler on every call.
 */
package app.core;

import app.util.TextStyler;

/**
 * Fixed layout sizes of the app.
 */
public final class AppSetup {

    private AppSetup() {
    }

    /** Height in px of a row header; large is the tall variant. */
    public static int getHeaderHeight(boolean large) {
        return TextStyler.dpToPx(large ? 90 : 60);
    }
}
