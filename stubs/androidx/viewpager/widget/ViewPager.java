// Stand-in for androidx ViewPager: shows its adapter's current page and tells the page listener of each change.
package androidx.viewpager.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class ViewPager extends FrameLayout {
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    private Scroller mScroller;
    private PagerAdapter adapter;
    private int current;
    private Object page;
    private int pagePosition;
    private OnPageChangeListener listener;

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
        setCurrentItem(item, false);
    }

    /** A smooth move settles, and reports SCROLL_STATE_IDLE, after this pass. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean selected = item != current;
        current = item;
        populate();
        OnPageChangeListener l = listener;
        if (l == null || !selected) {
            return;
        }
        if (smoothScroll) {
            l.onPageScrollStateChanged(SCROLL_STATE_SETTLING);
        }
        // onPageScrolled is never reported here; androidx calls it as the pages move.
        l.onPageSelected(item);
        if (smoothScroll) {
            new Handler(Looper.getMainLooper()).post(() -> l.onPageScrollStateChanged(SCROLL_STATE_IDLE));
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        listener = pageChangeListener;
    }

    /** Pages are not animated here. */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
    }

    /**
     * Only the current page is instantiated here; androidx also keeps one page on each side of it
     * by default.
     */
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
