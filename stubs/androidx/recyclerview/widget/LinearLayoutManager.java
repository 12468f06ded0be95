// Stand-in for androidx LinearLayoutManager: the orientation of its RecyclerView's list.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0, VERTICAL = 1;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    /**
     * Ignores offset; androidx places the item that far in.
     */
    public void scrollToPositionWithOffset(int position, int offset) {
        if (view != null) {
            view.scrollToPosition(position);
        }
    }
}
