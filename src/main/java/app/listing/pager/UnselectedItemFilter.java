package app.listing.pager;

import app.model.ContentItem;
import app.util.content.ItemUtils;

import i.a.i0.n_2;

public final class UnselectedItemFilter implements n_2 {

    public final FeaturedSliderFragment host;

    public UnselectedItemFilter(FeaturedSliderFragment host) {
        this.host = host;
    }

    @Override
    public final boolean test(Object o) {
        ContentItem item = (ContentItem) o;
        // Keeps only items that ItemUtils does not report as current for the host.
        return !ItemUtils.isCurrent(host.requireContext(), item);
    }
}
