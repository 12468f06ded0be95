/*
 * Child rows report through these two calls whether they have content and whether an overlay
 * should hide.
 */
package app.ui.screen.section;

/**
 * A fragment whose child rows tell it when they have content to show.
 */
public interface RowHost {
    void setRowVisible(boolean visible);

    void setOverlayHidden(boolean hidden);
}
