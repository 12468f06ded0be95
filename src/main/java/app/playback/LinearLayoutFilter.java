/*
 * GridLayoutManager passes as well, being a subclass, while null and other managers fail. Placed
 * before LinearLayoutCaster, it keeps that cast from throwing.
 */
package app.playback;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java8.util.function.Predicate;

/**
 * Accepts only LinearLayoutManager instances.
 */
public final class LinearLayoutFilter implements Predicate {
    public static final LinearLayoutFilter INSTANCE = new LinearLayoutFilter();

    @Override
    public final boolean test(Object obj) {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) obj;
        return layoutManager instanceof LinearLayoutManager;
    }
}
