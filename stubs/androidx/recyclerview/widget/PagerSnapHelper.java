// Stand-in for androidx PagerSnapHelper: findSnapView gives the item nearest the scroll offset.
package androidx.recyclerview.widget;

import android.view.View;

public class PagerSnapHelper {
    private RecyclerView recyclerView;

    public void attachToRecyclerView(RecyclerView view) {
        recyclerView = view;
    }

    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        RecyclerView view = recyclerView;
        View snap = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; view != null && i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            // Compares start edges; androidx picks the child centred nearest the list's centre.
            int distance = Math.abs(child.getLeft() - view.getPaddingLeft() - view.getScrollX()) + Math.abs(child.getTop() - view.getPaddingTop() - view.getScrollY());
            if (distance < best) {
                best = distance;
                snap = child;
            }
        }
        return snap;
    }
}
