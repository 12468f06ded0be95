/*
 * Maps a ContentPageList to the ContentPage at the host pager's current index; the index is read
 * on each apply call, so it follows later page changes.
 */
package app.listing.pager;

import app.model.ContentPage;
import app.slider.ContentPageList;

import java8.util.function.Function;

public final class PagerCurrentItemMapper implements Function {

    public final FeaturedSliderFragment host;

    public PagerCurrentItemMapper(FeaturedSliderFragment host) {
        this.host = host;
    }

    @Override
    public final Object apply(Object o) {
        ContentPageList pages = (ContentPageList) o;
        return (ContentPage) pages.items.get(host.pager.getCurrentItem());
    }
}
