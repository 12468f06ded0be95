/*
 * Applies a getter to the current configuration; a null configuration or a null result gives an
 * empty Optional instead of an exception.
 */
package app.listing.pager;

import app.core.ui.ThemeConfig;
import app.data.ConfigRepository;

import java8.util.function.Function;
import java8.util.Optional;

/**
 * Reads one value of the theme configuration.
 */
public final class ThemeValue {
    public static <R> Optional<R> of(Function<ThemeConfig, R> getter) {
        return Optional.<ThemeConfig>ofNullable(ConfigRepository.get()).map(getter);
    }
}
