// Stand-in for androidx ViewPager: shows its adapter's current page and tells the page listener (i_2) of each change; w = setCurrentItem.
package androidx.viewpager.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class ViewPager extends FrameLayout {
    /** OnPageChangeListener: K = onPageScrollStateChanged, b = onPageScrolled, P = onPageSelected. */
    public interface i_2 {
        void K(int state);

        void b(int position, float positionOffset, int positionOffsetPixels);

        void P(int position);
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    private Scroller u;
    private PagerAdapter adapter;
    private int current;
    private Object page;
    private int pagePosition;
    private i_2 listener;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(PagerAdapter newAdapter) {
        clearPage();
        if (adapter != null) {
            adapter.pager = null;
        }
        adapter = newAdapter;
        current = 0;
        if (adapter != null) {
            adapter.pager = this;
            populate();
        }
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        w(item, false);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        w(item, smoothScroll);
    }

    /** setCurrentItem(item, smoothScroll): a smooth move settles, and reports state 0, after this pass. */
    public void w(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean selected = item != current;
        current = item;
        populate();
        i_2 l = listener;
        if (l == null || !selected) {
            return;
        }
        if (smoothScroll) {
            l.K(2);
        }
        l.P(item);
        if (smoothScroll) {
            new Handler(Looper.getMainLooper()).post(() -> l.K(0));
        }
    }

    public void setOnPageChangeListener(i_2 pageChangeListener) {
        listener = pageChangeListener;
    }

    /** setPageTransformer: pages are not animated here. */
    public void y(boolean reverseDrawingOrder, PageTransformer transformer) {
    }

    void populate() {
        if (page != null && pagePosition == current && current < adapter.getCount()) {
            return;
        }
        clearPage();
        current = Math.max(0, Math.min(current, adapter.getCount() - 1));
        if (adapter.getCount() > 0) {
            pagePosition = current;
            page = adapter.instantiateItem(this, current);
        }
    }

    private void clearPage() {
        if (page != null) {
            adapter.destroyItem(this, pagePosition, page);
            page = null;
        }
    }
}
