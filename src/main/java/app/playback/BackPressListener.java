/*
 * Connects an edit text's back press to CreatePostFragment. Each back press calls
 * generateLinkPreview on the fragment given to the constructor.
 */
package app.playback;

import com.codes.ui.view.custom.BackPressHandledEditText;

/**
 * Leaving the link field with back makes the link's preview.
 */
public final class BackPressListener implements BackPressHandledEditText.OnBackPressedListener {
    public final CreatePostFragment fragment;

    public BackPressListener(CreatePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackPressed() {
        fragment.generateLinkPreview();
    }
}
