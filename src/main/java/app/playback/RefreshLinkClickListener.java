/*
 * Click listener that asks the create screen to build its link preview again, calling
 * generateLinkPreview once on every click.
 */
package app.playback;

import android.view.View;

/**
 * Makes the link's preview again.
 */
public final class RefreshLinkClickListener implements View.OnClickListener {
    public final CreatePostFragment fragment;

    public RefreshLinkClickListener(CreatePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.generateLinkPreview();
    }
}
