/*
 * Decoration that adds the same horizontal inset on both sides of every item.
 */
package app.core.ui.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same space left and right of every item of a horizontal list.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public SpacingItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both neighbors add space, so adjacent items sit 2 × space apart, while the first and
        // last items get only space at the edges. With space 8, that is 16 between and 8 at each
        // end.
        outRect.left = space;
        outRect.right = space;
    }
}
