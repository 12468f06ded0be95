/*
 * Picks from a ContentPageList the ContentPage at the index the host pager shows, reading that
 * index fresh each time apply runs.
 */
package app.listing.pager;

import app.model.ContentPage;
import app.slider.ContentPageList;

import java8.util.function.Function;

public final class PagerSelectedItemMapper implements Function {

    public final FeaturedSliderFragment host;

    public PagerSelectedItemMapper(FeaturedSliderFragment host) {
        this.host = host;
    }

    @Override
    public final Object apply(Object o) {
        ContentPageList pages = (ContentPageList) o;
        return (ContentPage) pages.items.get(host.pager.getCurrentItem());
    }
}
