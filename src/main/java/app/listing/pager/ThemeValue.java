package app.listing.pager;

import app.core.ui.ThemeConfig;
import app.data.ConfigRepository;

import java8.util.function.Function;
import i.a.s;

/**
 * Reads one value of the theme configuration.
 */
public final class ThemeValue {
    public static <R> s<R> of(Function<ThemeConfig, R> getter) {
        return s.<ThemeConfig>h(ConfigRepository.get()).f(getter);
    }
}
