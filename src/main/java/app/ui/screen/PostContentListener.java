/*
 * A single-method interface for screens that can rebuild their toolbar on request.
 */
package app.ui.screen;

/** A screen whose toolbar is built from its content; populateToolbar rebuilds it. */
public interface PostContentListener {
    void populateToolbar();
}
