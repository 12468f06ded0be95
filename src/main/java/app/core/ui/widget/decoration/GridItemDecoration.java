/*
 * Item decoration that sets each child's width to an equal share of a fixed width, and adds no
 * offsets.
 */
package app.core.ui.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sizes the items of a grid so that the given number of columns fills the given width.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    public final int columns;
    public final int width;

    public GridItemDecoration(int columns, int width) {
        // Clamping to at least 1 prevents a division by zero in getItemOffsets.
        this.columns = Math.max(1, columns);
        this.width = width;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division: a width of 1000 over 3 columns gives 333 px each, leaving 1 px unused.
        // The layout params are changed directly, and outRect stays zero.
        view.getLayoutParams().width = width / columns;
    }
}
