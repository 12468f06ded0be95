/*
 * Retry button handler that calls the fragment's openPreview, the same as RefreshClickListener.
 */
package app.playback;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final CreatePostFragment fragment;

    public RetryClickListener(CreatePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.openPreview();
    }
}
