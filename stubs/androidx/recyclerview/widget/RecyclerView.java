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

import e.x.b.k_2;

import java.util.ArrayList;

public class RecyclerView extends FrameLayout {
    public static final int HORIZONTAL = 0, VERTICAL = 1;

    /** ViewHolder (obfuscated name); l = the adapter position it was bound to. */
    public static class a0 {
        public final View itemView;
        public int l = -1;
        int viewType;

        public a0(View itemView) {
            this.itemView = itemView;
        }
    }

    public static class ViewHolder extends a0 {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** AdapterDataObservable: b = notifyChanged, d = notifyItemRangeInserted, e = notifyItemRangeRemoved. */
    public static class AdapterDataObservable {
        RecyclerView view;

        public void b() {
            if (view != null) {
                view.bindAll();
            }
        }

        public void notifyChanged() {
            b();
        }

        public void d(int start, int count) {
            if (view != null) {
                view.insert(start, count);
            }
        }

        public void e(int start, int count) {
            if (view != null) {
                view.remove(start, count);
            }
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public final AdapterDataObservable l = new AdapterDataObservable();

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        /** getItemCount. */
        public int a() {
            return getItemCount();
        }

        public final void notifyDataSetChanged() {
            l.b();
        }

        /** notifyItemChanged. */
        public final void d(int position) {
            if (l.view != null) {
                l.view.bind(position);
            }
        }
    }

    /** LayoutManager (obfuscated name): R = getPosition. */
    public abstract static class m_2 {
        RecyclerView view;
        int orientation = VERTICAL;
        int spanCount = 1;

        public int R(View child) {
            return view == null ? -1 : view.indexOfChild(child);
        }
    }

    public abstract static class LayoutManager extends m_2 {
    }

    public static class State {
    }

    /** ItemDecoration (obfuscated name): its offsets are added to each item's margins. */
    public abstract static class l_2 {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public abstract static class ItemDecoration extends l_2 {
    }

    /** OnScrollListener: a = onScrollStateChanged (0 idle, 2 settling). */
    public abstract static class q_2 {
        public void a(RecyclerView recyclerView, int newState) {
        }
    }

    private Adapter adapter;
    private m_2 layout;
    private final ArrayList<a0> holders = new ArrayList<>();
    private final ArrayList<l_2> decorations = new ArrayList<>();
    private final ArrayList<q_2> scrollListeners = new ArrayList<>();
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
            adapter.l.view = null;
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.l.view = this;
        }
        removeAllViews();
        holders.clear();
        bindAll();
    }

    public m_2 getLayoutManager() {
        return layout;
    }

    public void setLayoutManager(m_2 layoutManager) {
        layout = layoutManager;
        if (layout != null) {
            layout.view = this;
        }
        bindAll();
    }

    /** addItemDecoration. */
    public void g(l_2 decoration) {
        decorations.add(decoration);
    }

    /** addOnScrollListener. */
    public void h(q_2 listener) {
        scrollListeners.add(listener);
    }

    /** findViewHolderForPosition. */
    public a0 H(int position, boolean checkNewPosition) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    public int getChildAdapterPosition(View child) {
        return indexOfChild(child);
    }

    /** scrollToPosition. */
    public void k0(int position) {
        this.position = position;
        requestLayout();
    }

    /** smoothScrollToPosition: the scroll settles and ends after this pass. */
    public void n0(int position) {
        k0(position);
        for (q_2 listener : new ArrayList<>(scrollListeners)) {
            listener.a(this, 2);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (q_2 listener : new ArrayList<>(scrollListeners)) {
                listener.a(this, 0);
            }
        });
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setItemAnimator(k_2 animator) {
    }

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
            a0 holder = holders.get(position);
            holder.l = position;
            adapter.onBindViewHolder((ViewHolder) holder, position);
        }
    }

    private void create(int position) {
        int type = adapter.getItemViewType(position);
        a0 holder = adapter.onCreateViewHolder(this, type);
        holder.viewType = type;
        holders.add(position, holder);
        addView(holder.itemView, position);
        Rect offsets = new Rect();
        for (l_2 decoration : decorations) {
            decoration.getItemOffsets(offsets, holder.itemView, this, new State());
            MarginLayoutParams lp = (MarginLayoutParams) holder.itemView.getLayoutParams();
            lp.setMargins(lp.leftMargin + offsets.left, lp.topMargin + offsets.top, lp.rightMargin + offsets.right, lp.bottomMargin + offsets.bottom);
            offsets.setEmpty();
        }
    }

    private void renumber() {
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).l = i;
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
        scrollTo(first != null && !v ? first.getLeft() - getPaddingLeft() : 0, first != null && v ? first.getTop() - getPaddingTop() : 0);
    }
}
