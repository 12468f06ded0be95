/*
 * Stores the caller's page list by reference, without copying it; subclasses such as SliderAdapter
 * supply the count and the pages from it.
 */
package app.slider;

import androidx.viewpager.widget.PagerAdapter;

import app.model.ContentPage;

import java.util.List;

/**
 * A pager adapter over a list of content pages.
 */
public abstract class ContentPageList extends PagerAdapter {
    public final List<? extends ContentPage> items;

    public ContentPageList(List<? extends ContentPage> items) {
        this.items = items;
    }
}
