/*
 * Converts an Integer count in the configured TimeUnit to milliseconds, returned as a Long; e.g.
 * with SECONDS, 5 becomes 5000.
 */
package app.listing.pager;

import java8.util.function.Function;

import java.util.concurrent.TimeUnit;

public final class TimeUnitToMillisMapper implements Function {

    public final TimeUnit unit;

    public TimeUnitToMillisMapper(TimeUnit unit) {
        this.unit = unit;
    }

    @Override
    public final Object apply(Object o) {
        Integer num = (Integer) o;
        return unit.toMillis(num.intValue());
    }
}
