/*
 * Pager adapter that gives each position a new SlideFragment for its item and adds and removes
 * those fragments through the given manager.
 */
package app.ui.adapter.slider;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.model.ContentItem;
import app.slider.ContentPageList;

import java.util.List;

/**
 * The pages of a slider row: one SlideFragment per item, added to the pager through the row's
 * child fragment manager.
 */
public class SliderAdapter extends ContentPageList {
    public final FragmentManager fragmentManager;

    public SliderAdapter(FragmentManager fragmentManager, List<ContentItem> items) {
        super(items);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment page = SlideFragment.newInstance((ContentItem) items.get(position));
        // commitNow attaches the page to the container at once, before the pager uses the returned
        // object; the container must have an id.
        fragmentManager.beginTransaction().add(container.getId(), page, null).commitNow();
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        // The fragment is removed synchronously, so it is gone before the pager continues.
        fragmentManager.beginTransaction().remove((Fragment) page).commitNow();
    }
}
