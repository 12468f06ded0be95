/*
 * Keyboard action handler for the post form's link field: a Go or Done action asks the fragment to
 * generate a link preview.
 */
package app.playback;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.Objects;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final CreatePostFragment fragment;

    public EditorActionListener(CreatePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Objects.requireNonNull(fragment);
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.generateLinkPreview();
            handled = true;
        }
        // Go and Done consume the action by returning true; any other action id returns false, so
        // the default handling still runs.
        return handled;
    }
}
