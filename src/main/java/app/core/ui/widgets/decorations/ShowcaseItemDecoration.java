/*
 * Decoration that puts a fixed 8 dp gap after each showcase item, along the scroll direction.
 */
package app.core.ui.widgets.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.TextStyler;

/**
 * Space between the showcase items, along the feed.
 */
public class ShowcaseItemDecoration extends RecyclerView.ItemDecoration {
    public final boolean vertical;
    public final int spacing = TextStyler.dpToPx(8.0F);

    public ShowcaseItemDecoration(boolean vertical) {
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // outRect.set takes left, top, right, bottom. The gap goes on the bottom when vertical and
        // on the right otherwise, and the last item gets it too.
        outRect.set(0, 0, vertical ? 0 : spacing, vertical ? spacing : 0);
    }
}
