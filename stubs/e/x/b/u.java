// Stand-in for androidx PagerSnapHelper (obfuscated name): a = attachToRecyclerView, c = findSnapView (the item nearest the scroll offset).
package e.x.b;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class u {
    private RecyclerView recyclerView;

    public void a(RecyclerView view) {
        recyclerView = view;
    }

    public View c(RecyclerView.m_2 layoutManager) {
        RecyclerView view = recyclerView;
        View snap = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; view != null && i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            int distance = Math.abs(child.getLeft() - view.getPaddingLeft() - view.getScrollX()) + Math.abs(child.getTop() - view.getPaddingTop() - view.getScrollY());
            if (distance < best) {
                best = distance;
                snap = child;
            }
        }
        return snap;
    }
}
