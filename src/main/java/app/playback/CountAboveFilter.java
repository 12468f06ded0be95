/*
 * Accepts an item list whose data count is strictly above the threshold, e.g. with threshold 5 a
 * list of 6 passes and a list of 5 fails.
 */
package app.playback;

import app.ui.list.PagedItemList;

import java8.util.function.Predicate;

public final class CountAboveFilter implements Predicate {
    public final int threshold;

    @Override
    public final boolean test(Object obj) {
        int threshold = this.threshold;
        PagedItemList itemList = (PagedItemList) obj;
        return itemList.getDataCount() > threshold;
    }

    public CountAboveFilter(int threshold) {
        this.threshold = threshold;
    }
}
