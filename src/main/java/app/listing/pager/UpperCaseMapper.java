/*
 * Upper-cases a label only when the host shows details and otherwise returns it unchanged;
 * toUpperCase uses the default locale.
 */
package app.listing.pager;

import java8.util.function.Function;

public final class UpperCaseMapper implements Function {

    public final RowListFragment host;

    public UpperCaseMapper(RowListFragment host) {
        this.host = host;
    }

    @Override
    public final Object apply(Object o) {
        String label = (String) o;
        return host.showDetails ? label.toUpperCase() : label;
    }
}
