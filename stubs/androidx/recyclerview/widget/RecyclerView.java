// Stand-in for androidx RecyclerView: binds a holder for every item of its adapter and lays all item views out as a list or grid, without recycling.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class RecyclerView extends FrameLayout {
    public static final int HORIZONTAL = 0, VERTICAL = 1;
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_SETTLING = 2;

    /** ViewHolder; mPosition = the adapter position it was bound to. */
    public static class ViewHolder {
        public final View itemView;
        public int mPosition = -1;
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public static class AdapterDataObservable {
        RecyclerView view;

        public void notifyChanged() {
            if (view != null) {
                view.bindAll();
            }
        }

        public void notifyItemRangeInserted(int start, int count) {
            if (view != null) {
                view.insert(start, count);
            }
        }

        public void notifyItemRangeRemoved(int start, int count) {
            if (view != null) {
                view.remove(start, count);
            }
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        protected final AdapterDataObservable mObservable = new AdapterDataObservable();

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Rebinds every item before returning; androidx marks the holders invalid and rebinds them
         * in the next layout pass.
         */
        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }

        public final void notifyItemChanged(int position) {
            if (mObservable.view != null) {
                mObservable.view.bind(position);
            }
        }

        /**
         * Makes and binds every inserted item at once; androidx creates holders only for the items
         * a layout pass brings on screen.
         */
        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            mObservable.notifyItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            mObservable.notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    public abstract static class LayoutManager {
        RecyclerView view;
        int orientation = VERTICAL;
        int spanCount = 1;

        public int getPosition(View child) {
            return view == null ? -1 : view.indexOfChild(child);
        }
    }

    public static class State {
    }

    /** Its offsets are added to each item's margins. */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }

    /** This RecyclerView does not animate. */
    public abstract static class ItemAnimator {
    }

    private Adapter adapter;
    private LayoutManager layout;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    int position;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.mObservable.view = null;
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.mObservable.view = this;
        }
        removeAllViews();
        holders.clear();
        bindAll();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        layout = layoutManager;
        if (layout != null) {
            layout.view = this;
        }
        bindAll();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public ViewHolder findViewHolderForPosition(int position, boolean checkNewPosition) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    public int getChildAdapterPosition(View child) {
        return indexOfChild(child);
    }

    public void scrollToPosition(int position) {
        this.position = position;
        requestLayout();
    }

    /** The scroll settles and ends after this pass. */
    public void smoothScrollToPosition(int position) {
        scrollToPosition(position);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, SCROLL_STATE_SETTLING);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                listener.onScrollStateChanged(this, SCROLL_STATE_IDLE);
            }
        });
    }

    /**
     * Ignored here; androidx uses it to skip a full relayout when items change.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setItemAnimator(ItemAnimator animator) {
    }

    /**
     * Ignored: nothing is cached, since every item keeps its own bound holder.
     */
    public void setItemViewCacheSize(int size) {
    }

    private int count() {
        return adapter == null || layout == null ? 0 : adapter.getItemCount();
    }

    /** Adds new holders at start (each item view is a child before it is bound). */
    void insert(int start, int count) {
        for (int i = start; i < start + count; i++) {
            create(i);
            bind(i);
        }
        renumber();
    }

    void remove(int start, int count) {
        for (int i = 0; i < count && start < holders.size(); i++) {
            holders.remove(start);
            removeViewAt(start);
        }
        renumber();
    }

    /** Rebinds every holder, making new ones where the count or a view type changed. */
    void bindAll() {
        int n = count();
        while (holders.size() > n) {
            remove(holders.size() - 1, 1);
        }
        for (int i = 0; i < n; i++) {
            if (i < holders.size() && holders.get(i).viewType != adapter.getItemViewType(i)) {
                remove(i, 1);
            }
            if (i >= holders.size()) {
                create(i);
            }
            bind(i);
        }
    }

    @SuppressWarnings("unchecked")
    void bind(int position) {
        if (position >= 0 && position < holders.size()) {
            ViewHolder holder = holders.get(position);
            holder.mPosition = position;
            adapter.onBindViewHolder(holder, position);
        }
    }

    private void create(int position) {
        int type = adapter.getItemViewType(position);
        ViewHolder holder = adapter.onCreateViewHolder(this, type);
        holder.viewType = type;
        holders.add(position, holder);
        addView(holder.itemView, position);
        Rect offsets = new Rect();
        // Each decoration's offsets are added into the item's margins once, when its holder is
        // made; androidx keeps them apart from the layout params and asks the decorations again on
        // each layout, so here a decoration added later never reaches items that already exist.
        for (ItemDecoration decoration : decorations) {
            decoration.getItemOffsets(offsets, holder.itemView, this, new State());
            MarginLayoutParams lp = (MarginLayoutParams) holder.itemView.getLayoutParams();
            lp.setMargins(lp.leftMargin + offsets.left, lp.topMargin + offsets.top, lp.rightMargin + offsets.right, lp.bottomMargin + offsets.bottom);
            offsets.setEmpty();
        }
    }

    private void renumber() {
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).mPosition = i;
        }
    }

    private boolean vertical() {
        return layout == null || layout.orientation == VERTICAL;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean v = vertical();
        int spans = layout == null ? 1 : Math.max(1, layout.spanCount);
        int acrossSpec = v ? widthSpec : heightSpec;
        int acrossPad = v ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int cell = (MeasureSpec.getSize(acrossSpec) - acrossPad) / spans;
        int along = 0, across = 0, line = 0;
        // Measures every item, since all are children; androidx measures only those needed to fill
        // the visible area.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int marginAcross = v ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
            int marginAlong = v ? lp.topMargin + lp.bottomMargin : lp.leftMargin + lp.rightMargin;
            int a = spans > 1 ? MeasureSpec.makeMeasureSpec(Math.max(0, cell - marginAcross), MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(acrossSpec, acrossPad + marginAcross, v ? lp.width : lp.height);
            int b = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), marginAlong, v ? lp.height : lp.width);
            child.measure(v ? a : b, v ? b : a);
            line = Math.max(line, (v ? child.getMeasuredHeight() : child.getMeasuredWidth()) + marginAlong);
            across = Math.max(across, ((v ? child.getMeasuredWidth() : child.getMeasuredHeight()) + marginAcross) * spans);
            if (i % spans == spans - 1 || i == getChildCount() - 1) {
                along += line;
                line = 0;
            }
        }
        int width = v ? across + acrossPad : along + getPaddingLeft() + getPaddingRight();
        int height = v ? along + getPaddingTop() + getPaddingBottom() : across + acrossPad;
        setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        boolean v = vertical();
        int spans = layout == null ? 1 : Math.max(1, layout.spanCount);
        int cell = (v ? right - left - getPaddingLeft() - getPaddingRight() : bottom - top - getPaddingTop() - getPaddingBottom()) / spans;
        int along = v ? getPaddingTop() : getPaddingLeft(), line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int x = (v ? getPaddingLeft() + (i % spans) * cell : along) + lp.leftMargin;
            int y = (v ? along : getPaddingTop() + (i % spans) * cell) + lp.topMargin;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            line = Math.max(line, v ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            if (i % spans == spans - 1) {
                along += line;
                line = 0;
            }
        }
        View first = position > 0 && position < getChildCount() ? getChildAt(position) : null;
        // Moves the view itself with scrollTo; androidx keeps scrollX and scrollY at zero, offsets
        // the children instead and ignores scrollTo.
        scrollTo(first != null && !v ? first.getLeft() - getPaddingLeft() : 0, first != null && v ? first.getTop() - getPaddingTop() : 0);
    }
}
