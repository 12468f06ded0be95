/*
 * Holds row indexes and a header height that callers set, and intercepts one key. D-pad up while
 * the selected row is at or before the first row goes to the navigation listener instead of the
 * normal focus search. The layout never changes these values itself, so callers must keep
 * selectedItem current through setSelectedItem.
 */
package com.codes.ui.view.custom.tv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * TV container of rows: keeps the selected row, and tells its navigation listener when D-pad up
 * leaves the first row. A section listener hears when the section's content changes.
 */
public class TVSectionLinearLayout extends LinearLayout {

    public interface NavigationListener {
        void onTopReached();
    }

    public interface SectionListener {
        void onSectionUpdate();
    }

    /**
     * Plain row indexes and a height with no range checks; they start at 0 until a setter runs.
     */
    public int selectedItem;
    public int firstItem;
    public int headerItemHeight;
    public NavigationListener navigationListener;

    public TVSectionLinearLayout(Context context) {
        this(context, null);
    }

    public TVSectionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigationListener(NavigationListener listener) {
        navigationListener = listener;
    }

    public void setSelectedItem(int item) {
        selectedItem = item;
    }

    public void setFirstItem(int item) {
        firstItem = item;
    }

    public void setHeaderItemHeight(int height) {
        headerItemHeight = height;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of D-pad up counts. With selectedItem 0 and firstItem 0, the listener
        // is told and the event is consumed. With selectedItem 2, or with no listener set, the key
        // goes on to the usual dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                && selectedItem <= firstItem && navigationListener != null) {
            navigationListener.onTopReached();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
