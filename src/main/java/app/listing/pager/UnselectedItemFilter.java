/*
 * Predicate that keeps content items which ItemUtils does not report as current, using the host's
 * context; requireContext throws if the host is not attached.
 */
package app.listing.pager;

import app.model.ContentItem;
import app.util.content.ItemUtils;

import java8.util.function.Predicate;

public final class UnselectedItemFilter implements Predicate {

    public final FeaturedSliderFragment host;

    public UnselectedItemFilter(FeaturedSliderFragment host) {
        this.host = host;
    }

    @Override
    public final boolean test(Object o) {
        ContentItem item = (ContentItem) o;
        return !ItemUtils.isCurrent(host.requireContext(), item);
    }
}
