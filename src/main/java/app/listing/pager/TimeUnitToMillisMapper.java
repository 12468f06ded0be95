package app.listing.pager;

import i.a.i0.g_2;

import java.util.concurrent.TimeUnit;

public final class TimeUnitToMillisMapper implements g_2 {

    public final TimeUnit unit;

    public TimeUnitToMillisMapper(TimeUnit unit) {
        this.unit = unit;
    }

    @Override
    public final Object apply(Object o) {
        Integer num = (Integer) o;
        // Reads the number in unit, e.g. 5 with SECONDS gives 5000 ms.
        return unit.toMillis(num.intValue());
    }
}
