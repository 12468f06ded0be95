/*
 * Gives static access to the configuration object returned by ConfigRepository under its different
 * views, with several second names for the same lookups. It also finds sections by name and
 * applies the configured title and body text styles to a TextView.
 */
package app.core;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.core.config.AdSettings;
import app.core.config.PreferenceKeys;
import app.core.data.model.MenuEntry;
import app.data.ConfigRepository;
import app.model.ContentItem;
import app.services.config.Section;
import app.util.StyleConfig;
import com.codes.app.App;
import core.config.model.Config;

import java8.util.Optional;

/**
 * Static access to the configuration (as its views) and the configured text styles.
 */
public final class AppServices {
    public static Optional<AdSettings> getSettings() {
        return Optional.ofNullable(ConfigRepository.get());
    }

    public static Optional<AdSettings> getAdSettings() {
        // Same as getSettings; settings is a third name for it.
        return getSettings();
    }

    public static Optional<AdSettings> settings() {
        return getSettings();
    }

    public static Optional<PreferenceKeys> getPreferenceKeys() {
        return Optional.ofNullable(ConfigRepository.get());
    }

    public static Optional<PreferenceKeys> getPreferences() {
        // Same as getPreferenceKeys, as is preferences.
        return getPreferenceKeys();
    }

    public static Optional<PreferenceKeys> preferences() {
        return getPreferenceKeys();
    }

    public static Optional<Config> getConfig() {
        return Optional.ofNullable(ConfigRepository.get());
    }

    public static Optional<Config> getInstance() {
        return getConfig();
    }

    /** A copy of the configured menu entries, so callers may add entries of their own. */
    public static List<MenuEntry> getMenuEntries() {
        // The configuration's own list is not exposed, so additions made by a caller stay local to
        // the copy.
        return new ArrayList<>(ConfigRepository.get().menu);
    }

    /** The configured section whose id or section id is that name. */
    public static Optional<Section> findSection(String name) {
        for (Section section : ConfigRepository.get().sections) {
            // Case-insensitive. The section id is matched as text, so a section id of 12 matches
            // "12". The first match wins, and a null name throws.
            if (name.equalsIgnoreCase(section.getId()) || name.equalsIgnoreCase(String.valueOf(section.getSectionId()))) {
                return Optional.ofNullable(section);
            }
        }
        // The same as Optional.empty().
        return Optional.ofNullable(null);
    }

    public static boolean hasParent(Optional<ContentItem> parent) {
        // A null Optional counts as no parent.
        return parent != null && parent.isPresent();
    }

    public static void applyTitleStyle(TextView view) {
        StyleConfig.TextStyle style = styles().getTitleStyle();
        applyFont(view);
        // Unlike styleTextView and applyStyle, this also sets the title size, in sp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.size);
    }

    public static void prepareTextView(TextView view) {
        // Uses the body style, both typeface and size, unlike the other helpers, which use the
        // title typeface.
        StyleConfig.TextStyle style = styles().getBodyStyle();
        setTypeface(view, style.typeface);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.size);
    }

    public static void styleTextView(TextView view) {
        // Sets the typeface only; applyStyle does the same.
        applyFont(view);
    }

    public static void applyStyle(TextView view) {
        applyFont(view);
    }

    /** Sets the configured title typeface, keeping the view's size and colour. */
    public static void applyFont(TextView view) {
        setTypeface(view, styles().getTitleStyle().typeface);
    }

    private static void setTypeface(TextView view, Typeface typeface) {
        // A null typeface leaves the view's current one in place.
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }

    private static StyleConfig styles() {
        // Read from the app component on every call, not cached here.
        return App.instance.component.getStyleConfig();
    }
}
