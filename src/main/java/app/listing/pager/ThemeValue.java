package app.listing.pager;

import app.core.ui.ThemeConfig;
import app.data.ConfigRepository;

import i.a.i0.g_2;
import i.a.s;

/**
 * Reads one value of the theme configuration.
 */
public final class ThemeValue {
    public static <R> s<R> of(g_2<ThemeConfig, R> getter) {
        return s.<ThemeConfig>h(ConfigRepository.get()).f(getter);
    }
}
