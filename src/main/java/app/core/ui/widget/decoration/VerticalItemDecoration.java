/*
 * Decoration that adds the same vertical inset above and below every item.
 */
package app.core.ui.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same space above and below every item of a vertical list.
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public VerticalItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adjacent items end up 2 × space apart and the list ends get space: with space 6, 12
        // between and 6 at each end.
        outRect.top = space;
        outRect.bottom = space;
    }
}
