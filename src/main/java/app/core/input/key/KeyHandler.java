/*
 * Callbacks for KeyEventDispatcher, one per remote key group, each given the view that received
 * the key; returning true consumes the key.
 */
package app.core.input.key;

import android.view.View;

/** Remote-control keys of a TV screen; each returns whether it handled the key. */
public interface KeyHandler {
    boolean onBackPressed(View view);

    boolean onCancelPressed(View view);

    boolean onDownPressed(View view);

    boolean onExitPressed(View view);

    boolean onGuidePressed(View view);

    boolean onInfoPressed(View view);

    boolean onItemSelected(View view);

    boolean onMenuKey(View view);

    boolean onPlayPressed(View view);

    boolean onSearchPressed(View view);

    boolean onUpPressed(View view);
}
