/*
 * Holds static layout limits read from the loaded configuration and two null-tolerant text
 * helpers.
 */
package app.common;

import app.data.ConfigRepository;

/**
 * Text helpers and the layout limits of the configuration (cast type, row and group counts).
 */
public final class Strings {
    public static Integer castOverride;
    public static int castType;
    public static Integer firstRowIndex;

    public static int getRowCount(boolean tableMode, boolean limited) {
        // Both flags are ignored; the count comes straight from the configuration, as in
        // maxGroupCount.
        return ConfigRepository.get().maxRows;
    }

    public static int maxGroupCount(boolean shadow, boolean limited) {
        return ConfigRepository.get().maxGroups;
    }

    public static boolean isBlank(String text) {
        // Null, empty and whitespace-only text all count as blank.
        return text == null || text.trim().isEmpty();
    }

    public static String truncate(String text, int length) {
        // Null or short text comes back unchanged; truncate("abcdef", 3) gives "abc".
        return text == null || text.length() <= length ? text : text.substring(0, length);
    }
}
