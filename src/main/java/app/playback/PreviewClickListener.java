/*
 * Preview tap handler that passes the current link preview to Navigator.trackSelection, or the
 * post being edited when there is no link preview.
 */
package app.playback;

import android.view.View;

import app.util.navigation.Navigator;
import app.core.model.social.LinkPreview;
import app.core.model.social.Post;

public final class PreviewClickListener implements View.OnClickListener {
    public final CreatePostFragment fragment;

    public PreviewClickListener(CreatePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        LinkPreview linkPreview = fragment.linkPreview;
        // The link preview takes priority; when both it and the edited post are null, the tap does
        // nothing.
        if (linkPreview != null) {
            Navigator.trackSelection(linkPreview);
            return;
        }
        Post post = fragment.editedPost;
        if (post != null) {
            Navigator.trackSelection(post);
        }
    }
}
