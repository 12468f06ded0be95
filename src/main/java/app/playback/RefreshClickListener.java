/*
 * Refresh button handler that delegates to the fragment's openPreview, the same action
 * RetryClickListener performs.
 */
package app.playback;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
    public final CreatePostFragment fragment;

    public RefreshClickListener(CreatePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.openPreview();
    }
}
