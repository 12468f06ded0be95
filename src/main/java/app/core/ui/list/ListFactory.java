/*
 * Static factory for list adapters, plus the Listener contract the owning screen implements. Only
 * onItemClick is required; the other callbacks default to no-ops.
 */
package app.core.ui.list;

import android.view.View;

import app.model.ContentItem;

/**
 * Builds the item list (adapter) of a list screen.
 */
public final class ListFactory {

    /** The screen that owns a list: it receives the clicks, long clicks and selection changes. */
    public interface Listener {
        void onItemClick(View view, ContentItem item);

        /**
         * The default returns false, reporting the long click as not handled.
         */
        default boolean onItemLongClick(View view) {
            return false;
        }

        default void onSelectionChanged() {
        }

        /** Login is required: the message and event string resources. */
        default void onError(int code, int status) {
        }
    }

    /**
     * Returns a new list on every call, wired to the given host and config.
     */
    public static PositionedItemList create(Listener host, ListConfig config) {
        return new PositionedItemList(host, config);
    }
}
