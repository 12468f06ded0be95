/*
 * The adapter needs at least two items, or subList throws. For six items A,B,C,D,E,F the pages are
 * B,C,D,E,B,C,D,E, realCount is 4 and wrapPosition is 7, and page 7 shows E just like page 3. The
 * doubled list is a new copy, so the caller's list is left unchanged.
 */
package app.ui.adapter.slider;

import androidx.fragment.app.FragmentManager;

import app.model.ContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A slider that seems endless: the real items (the given list without its first and last entry,
 * which only pad the ends) twice over. Page realCount shows the first item; page wrapPosition
 * shows the same item as page realCount - 1, so the slider jumps between them unseen.
 */
public class InfiniteSliderAdapter extends SliderAdapter {
    public static int DEFAULT_WIDTH = 600;
    public final int realCount;
    public final int wrapPosition;

    public InfiniteSliderAdapter(FragmentManager fragmentManager, List<ContentItem> items) {
        super(fragmentManager, twice(items.subList(1, items.size() - 1)));
        realCount = items.size() - 2;
        wrapPosition = 2 * realCount - 1;
    }

    private static List<ContentItem> twice(List<ContentItem> items) {
        List<ContentItem> all = new ArrayList<>(items);
        all.addAll(items);
        return all;
    }
}
